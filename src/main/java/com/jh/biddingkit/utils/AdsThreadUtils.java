/*
 * Static helpers that run a task either on a shared cached thread pool or on the main looper.
 */
package com.jh.biddingkit.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the ads core runs its work: a shared background pool, or the main thread.
 */
public class AdsThreadUtils {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so tasks do not queue behind
     * each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUIThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. Running inline there
        // keeps the task in order with the caller's code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
