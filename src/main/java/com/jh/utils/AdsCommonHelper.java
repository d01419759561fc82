/*
 * A lazily created singleton that passes background tasks to the bidding kit's shared thread pool,
 * so they run off the calling thread. getInstance uses double-checked locking on a volatile field,
 * so only one instance is ever published.
 */
package com.jh.utils;

import com.jh.biddingkit.utils.AdsThreadUtils;

/**
 * Runs the ads core's background work.
 */
public class AdsCommonHelper {
    private static volatile AdsCommonHelper instance;

    public static AdsCommonHelper getInstance() {
        if (instance == null) {
            synchronized (AdsCommonHelper.class) {
                if (instance == null) {
                    instance = new AdsCommonHelper();
                }
            }
        }
        return instance;
    }

    /** Runs the task off the calling thread. */
    public void startAsyncTask(Runnable task) {
        AdsThreadUtils.runOnThreadPool(task);
    }
}
