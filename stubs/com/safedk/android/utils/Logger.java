package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for the SafeDK ad-monitoring SDK's logger (no registry serves it). */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
