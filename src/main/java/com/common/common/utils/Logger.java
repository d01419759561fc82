package com.common.common.utils;

import android.util.Log;

/**
 * The framework's log: debug lines under the caller's tag.
 */
public class Logger {

    /** Whether detailed logs (prices and the like) are written. */
    public static boolean showLog = false;

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
