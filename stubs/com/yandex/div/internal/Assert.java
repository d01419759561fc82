package com.yandex.div.internal;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. While enabled, a failed assertion throws AssertionError. */
public final class Assert {
    private static boolean enabled;

    private Assert() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void fail(String message, Throwable cause) {
        throw new AssertionError(message, cause);
    }
}
