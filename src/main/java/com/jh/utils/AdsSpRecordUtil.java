/*
 * Keeps two counters in a private SharedPreferences file that survives restarts. Each reward or
 * close adds one to its key, and getCount reads a key back. All access goes through the ads core's
 * context, so before that context is set, reads return 0 and increments are dropped.
 */
package com.jh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.sdk.DAUAdzManager;

/**
 * Stored counts of rewarded videos the player earned and closed.
 */
public class AdsSpRecordUtil {
    private static final String PREFS = "dau_ads_record";
    public static final String VIDEO_REWARD_COUNT = "video_reward_count";
    public static final String VIDEO_CLOSE_COUNT = "video_close_count";

    public static void recordVideoAdReward() {
        increase(VIDEO_REWARD_COUNT);
    }

    public static void recordVideoAdClose() {
        increase(VIDEO_CLOSE_COUNT);
    }

    public static int getCount(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    private static void increase(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a getCount that follows already sees the new count.
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = DAUAdzManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
