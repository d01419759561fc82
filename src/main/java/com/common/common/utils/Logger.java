package com.common.common.utils;

import android.util.Log;

/**
 * The framework's log: debug lines under the caller's tag.
 */
public class Logger {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
