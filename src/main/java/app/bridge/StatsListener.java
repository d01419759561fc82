/*
 * Callback receiving a String-keyed map of long metrics and a single duration.
 */
package app.bridge;

import java.util.Map;

public interface StatsListener {
    void onMetrics(Map<String, Long> metricsMap);

    void onDuration(long duration);
}
