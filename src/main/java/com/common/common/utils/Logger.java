/*
 * Thin wrappers over android.util.Log that write each line at once under the given or the
 * framework's tag.
 */
package com.common.common.utils;

import android.util.Log;

/**
 * The framework's log: debug lines under the caller's tag.
 */
public class Logger {

    /** Whether debug lines are shown. */
    public static boolean showLog;

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * A debug line under the framework's own tag.
     */
    public static void LogD(String msg) {
        Log.d("COM-Logger", msg);
    }

    public static void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A debug line that release builds keep as well.
     */
    public static void noRemoveLogD(String tag, String msg) {
        // Makes the same call as LogD(tag, msg); the two methods differ only in name.
        Log.d(tag, msg);
    }
}
