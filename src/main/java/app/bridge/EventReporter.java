/*
 * A lazily created singleton. Its record and report methods take event data and discard it. The
 * only state that changes is the initialized flag, which isBizEnabled returns.
 */
package app.bridge;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.HashMap;

/**
 * 事件上报辅助类，各上报方法为空实现。
 */
public class EventReporter {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile EventReporter instance;

    /**
     * Set only by initialize and never cleared.
     */
    private static boolean initialized;

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, stops two threads from each creating one.
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * context and requestQueue are not used.
     */
    public static EventReporter initialize(Context context, RequestQueue requestQueue) {
        getInstance();
        initialized = true;
        return instance;
    }

    public static void recordEvent(String eventName, String details, int count) {
    }

    public static void recordEventWithDuration(String eventName, String details, int count, long timestamp) {
    }

    public static void recordDuration(String eventName, long duration) {
    }

    public static void recordCount(String eventName, int count) {
    }

    public static void recordPair(String key, String value) {
    }

    public static void recordError(String error) {
    }

    public void flush() {
    }

    /**
     * A business may report once the reporter is initialized.
     */
    public boolean isBizEnabled(String bizName) {
        // bizName is ignored, so every business gets the same answer.
        return initialized;
    }

    public void report(HashMap<String, Object> data) {
    }
}
