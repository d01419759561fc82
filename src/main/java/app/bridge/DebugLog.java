/*
 * Logging helpers that write to Logcat or print stack traces only while TaskExecutor.isEnabled()
 * returns true; otherwise every call does nothing.
 */
package app.bridge;

import android.util.Log;

public class DebugLog {
    public static void e(String tag, Object msg) {
        if (TaskExecutor.isEnabled()) {
            // When logging is enabled, msg must be non-null, because toString is called on it.
            Log.e(tag, msg.toString());
        }
    }

    public static void d(String tag, String message, Object... args) {
        if (TaskExecutor.isEnabled()) {
            Log.d(tag, String.format(message, args));
        }
    }

    public static void logException(Exception e) {
        if (TaskExecutor.isEnabled()) {
            e.printStackTrace();
        }
    }
}
