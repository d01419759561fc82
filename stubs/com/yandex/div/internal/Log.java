package com.yandex.div.internal;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. Logs to android.util.Log while enabled. */
public final class Log {
    private static boolean enabled;

    private Log() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void e(String tag, String message, Throwable th) {
        android.util.Log.e(tag, message, th);
    }
}
