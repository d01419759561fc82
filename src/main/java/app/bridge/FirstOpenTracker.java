/*
 * Stores the wall-clock time of the first call in its own preferences file and returns that stored
 * value on every later call, across launches. The method is synchronized, so concurrent first
 * calls in one process agree on a single time.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time the app was first opened: stored on the first call and returned from then on.
 */
public class FirstOpenTracker {
    private static final FirstOpenTracker instance = new FirstOpenTracker();

    public static FirstOpenTracker getInstance() {
        return instance;
    }

    public synchronized long getFirstOpenTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FirstOpenTracker", Context.MODE_PRIVATE);
        long time = prefs.getLong("first_open_time", 0L);
        // 0 means nothing is stored yet. apply writes in the background, but the new value is
        // already in the in-memory preferences for the next read.
        if (time == 0L) {
            time = System.currentTimeMillis();
            prefs.edit().putLong("first_open_time", time).apply();
        }
        return time;
    }
}
