/*
 * Measures time since the process started, reading both ends from the same elapsed-realtime clock,
 * which keeps counting during deep sleep.
 */
package app.bridge;

import android.os.Process;
import android.os.SystemClock;

/**
 * How long this run of the app has been going, in milliseconds.
 */
public class ActiveTimeTracker {
    private static final ActiveTimeTracker instance = new ActiveTimeTracker();

    public static ActiveTimeTracker getInstance() {
        return instance;
    }

    public long getActiveDuration() {
        // max turns a negative difference into 0.
        return Math.max(0L, SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
