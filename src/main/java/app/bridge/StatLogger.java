/*
 * Debug output depends on one static switch, while errors always go out. setShowLog also sets
 * LogUtil.enabled, so both loggers stay in step.
 */
package app.bridge;

import android.util.Log;

import app.bridge.util.LogUtil;

/**
 * Log switch of the statistics: debug lines are written only while shown; the analytics package
 * (app.bridge.util.LogUtil) follows the same switch.
 */
public class StatLogger {
    private static boolean showLog = false;

    public static void setShowLog(boolean show) {
        showLog = show;
        LogUtil.enabled = show;
    }

    public static void debug(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unconditional: error lines ignore the switch.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
