/*
 * Keeps one launcher type per process in a static field: init reads it from the opening intent,
 * and apply can replace it and copies it back onto an intent.
 */
package app.bridge;

import android.content.Intent;

/**
 * The launcher type ("LauncherType" extra) a screen was opened with, kept so that it can be put
 * back on the intent when the screen resets.
 */
public class LauncherTypeHelper {
    public static final String KEY = "LauncherType";
    private static String launcherType;

    public static void init(Intent intent) {
        // A null intent, or one without the extra, clears the kept type.
        launcherType = intent == null ? null : intent.getStringExtra(KEY);
    }

    public static void apply(Intent intent, String type) {
        if (type != null) {
            launcherType = type;
        }
        if (intent != null && launcherType != null) {
            intent.putExtra(KEY, launcherType);
        }
    }
}
