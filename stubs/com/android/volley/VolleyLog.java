package com.android.volley;

import android.util.Log;

/** Stand-in for Volley's log helper. */
public class VolleyLog {
    public static String TAG = "Volley";

    public static void wtf(String format, Object... args) {
        Log.e(TAG, String.format(java.util.Locale.US, format, args));
    }
}
