/*
 * Measures named durations in one shared instance. startTimer or startTimerAt records a start time
 * in milliseconds under a name. finishTimer computes the elapsed time, reports it as a
 * "dbt_performance" event with the name and "_duration_ms", and then forgets the name.
 * getIntervalBetween compares two recorded start times without removing either.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceTimer {
    ConcurrentHashMap<String, Long> startTimes;

    private static PerformanceTimer instance;

    private PerformanceTimer() {
    }

    /**
     * Creates the instance and its map lazily on the first call; calling initTimes again later
     * discards every pending timer.
     */
    public static PerformanceTimer getInstance() {
        if (null == instance) {
            instance = new PerformanceTimer();
            instance.initTimes();
        }
        return instance;
    }

    public void finishTimer(String timerName) {
        if (!TextUtils.isEmpty(timerName) && this.startTimes.containsKey(timerName)) {
            Long elapsed = this.getElapsed(timerName);
            // A missing or non-positive elapsed time is not reported, but the name is still
            // removed below.
            if (null != elapsed && elapsed > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", timerName);
                params.put("_duration_ms", elapsed);
                AnalyticsTracker.reportEvent("dbt_performance", params, 1);
            }
            this.startTimes.remove(timerName);
        }
    }

    public void startTimerAt(String timerName, long startTime) {
        if (!TextUtils.isEmpty(timerName)) {
            this.startTimes.put(timerName, startTime);
        }
    }

    public Long getElapsed(String timerName) {
        // Unlike the start methods, null names are not screened here, and
        // ConcurrentHashMap.containsKey throws NullPointerException for null.
        if (this.startTimes.containsKey(timerName)) {
            long startTime = this.startTimes.get(timerName).longValue();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 0) {
                return elapsed;
            }
        }
        return null;
    }

    public void initTimes() {
        this.startTimes = new ConcurrentHashMap<>();
    }

    public void startTimer(String timerName) {
        if (!TextUtils.isEmpty(timerName)) {
            this.startTimes.put(timerName, System.currentTimeMillis());
        }
    }

    public Long getIntervalBetween(String startName, String endName) {
        if (this.startTimes.containsKey(startName) && this.startTimes.containsKey(endName)) {
            long start = this.startTimes.get(startName).longValue();
            long interval = this.startTimes.get(endName).longValue() - start;
            // Returns the absolute difference: start times of 1000 and 400 give 600 in either
            // order.
            return interval > 0 ? interval : -interval;
        }
        return null;
    }
}
