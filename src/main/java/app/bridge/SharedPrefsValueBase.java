/*
 * Wraps one key of a SharedPreferences that loads asynchronously. Every get and commit blocks on
 * the future until the preferences are ready, and failures are printed rather than thrown.
 */
package app.bridge;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One value kept under a fixed key in preferences that may still be loading (the future).
 */
public class SharedPrefsValueBase<T> {
    private final Future<SharedPreferences> preferences;
    private final String key;

    public SharedPrefsValueBase(Future<SharedPreferences> preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * The stored value; null when none is stored or the preferences cannot be read.
     */
    @SuppressWarnings("unchecked")
    public T get() {
        try {
            // The cast is unchecked, so a stored value of another type fails only where the caller
            // uses it as T.
            return (T) preferences.get().getAll().get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the value; null removes it.
     */
    public void commit(T value) {
        try {
            SharedPreferences.Editor editor = preferences.get().edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            // commit writes synchronously on the calling thread.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
