/*
 * Two static methods write at info and warn level under the tag that ConfigFileUtils uses for its
 * debug lines.
 */
package app.bridge;

import android.util.Log;

/**
 * Log lines of the online config.
 */
class ConfigLogger {
    private static final String TAG = "COM-OnlineConfig";

    static void info(String msg) {
        Log.i(TAG, msg);
    }

    static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
