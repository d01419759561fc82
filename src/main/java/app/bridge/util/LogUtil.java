/*
 * Three static log levels under the caller's tag. Only info checks the enabled switch, which
 * StatLogger.setShowLog sets.
 */
package app.bridge.util;

import android.util.Log;

/**
 * Log lines of the analytics package. Info lines are written only while enabled is set; warnings
 * and errors always.
 */
public class LogUtil {
    /**
     * Public and mutable, so any code can turn info logging on or off.
     */
    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
