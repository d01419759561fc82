/*
 * The two runSafely overloads run the same guarded call, one for the l type and one for
 * SimpleSafeRunnable. handleThrowable is the logging body for the l type only. Because the catch
 * takes Throwable, errors are routed to onThrows as well as exceptions.
 */
package app.bridge;

import android.util.Log;

import io.bidmachine.rendering.internal.l;
import io.bidmachine.utils.SimpleSafeRunnable;

/**
 * The default run and onThrows of BidMachine's safe runnables: run calls onRun and hands anything
 * it throws to onThrows, which logs it.
 */
public final class RunnableHelper {
    private static final String TAG = "RunnableHelper";

    private RunnableHelper() {
    }

    public static void runSafely(l runnable) {
        try {
            runnable.onRun();
        } catch (Throwable th) {
            runnable.onThrows(th);
        }
    }

    public static void runSafely(SimpleSafeRunnable runnable) {
        try {
            runnable.onRun();
        } catch (Throwable th) {
            runnable.onThrows(th);
        }
    }

    /**
     * The message names the failing class by its simple name and carries the throwable's stack, at
     * warn level.
     */
    public static void handleThrowable(l runnable, Throwable th) {
        Log.w(TAG, runnable.getClass().getSimpleName() + " failed", th);
    }
}
