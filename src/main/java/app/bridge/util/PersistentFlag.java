/*
 * Reads the enableFlag boolean, which defaults to true when absent. Any failure while waiting on
 * the preferences future also gives true.
 */
package app.bridge.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * A boolean kept in the given preferences; true until set otherwise.
 */
public class PersistentFlag {
    private static final String KEY = "enableFlag";
    private final Future<SharedPreferences> prefs;

    public PersistentFlag(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    public Boolean get() {
        try {
            // A value stored under this key with another type makes getBoolean throw; that is
            // caught, and the result is true.
            return prefs.get().getBoolean(KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.TRUE;
        }
    }
}
