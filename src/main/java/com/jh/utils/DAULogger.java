/*
 * Writes ads-core log lines under one tag. LogDByDebug and LogDByAdMobDebug stay silent until
 * setDebug(true) is called; LogD and LogE always write.
 */
package com.jh.utils;

import android.util.Log;

/**
 * Log of the ads core. Debug lines are written only while debug logging is on (in a debuggable
 * app; the ads core sets it at start).
 */
public class DAULogger {
    private static final String TAG = "DAU-Ads";
    /**
     * Starts false, so debug lines logged before setDebug is called are dropped, not kept for
     * later.
     */
    private static boolean debug = false;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void LogDByDebug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    /** Debug lines of the AdMob mediation adapters. */
    public static void LogDByAdMobDebug(String msg) {
        LogDByDebug(msg);
    }

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
