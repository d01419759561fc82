/*
 * Reads the launch count from the private preferences file "LaunchCounter" and adds one only on
 * the first call in a process, tracked by a flag on the single shared instance.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches: the stored count goes up once per process, on the first call.
 */
public class LaunchCounter {
    private static final LaunchCounter instance = new LaunchCounter();
    private boolean counted;

    public static LaunchCounter getInstance() {
        return instance;
    }

    public synchronized long getLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LaunchCounter", Context.MODE_PRIVATE);
        long count = prefs.getLong("launch_count", 0L);
        if (!counted) {
            counted = true;
            // With nothing stored, the first call reads 0, stores 1 and returns 1.
            count++;
            prefs.edit().putLong("launch_count", count).apply();
        }
        return count;
    }
}
