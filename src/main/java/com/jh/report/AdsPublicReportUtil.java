/*
 * Static helpers only. newMediationAdsReportParamsMap copies seven config fields into a fresh map,
 * and newMediationEventReportParamsMap adds the platform id to it. handleAdsLevel keeps one
 * counter per event name in a shared map.
 */
package com.jh.report;

import com.common.common.utils.StatisticUtils;
import com.jh.config.DAUAdzBaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parts of the ad reports: the slot's identity in every report and event, and the ad
 * level counters (how many interstitial shows, clicks ... so far), each step sent as an event.
 */
public class AdsPublicReportUtil {
    /**
     * Counts live in memory only, for the life of the process, keyed by the event name.
     */
    private static final Map<String, Integer> levels = new HashMap<>();

    public static HashMap<String, Object> newMediationAdsReportParamsMap(DAUAdzBaseConfig config) {
        HashMap<String, Object> params = new HashMap<>();
        // A null config yields an empty map, and the event variant then holds platId alone.
        if (config == null) {
            return params;
        }
        params.put("adzId", config.adzId);
        params.put("adzCode", config.adzCode);
        params.put("adzType", config.adzType);
        params.put("adzUnionType", config.adzUnionType);
        params.put("setId", config.setId);
        params.put("flowGroupId", config.flowGroupId);
        params.put("rotaId", config.rotaId);
        return params;
    }

    public static HashMap<String, Object> newMediationEventReportParamsMap(DAUAdzBaseConfig config, int platId) {
        HashMap<String, Object> params = newMediationAdsReportParamsMap(config);
        params.put("platId", platId);
        return params;
    }

    public static void handleAdsLevel(String levelKey) {
        int level;
        synchronized (levels) {
            // The increment happens under the lock, so two concurrent calls get distinct levels:
            // the first call for a key sends level 1, the next 2. The event goes out after the
            // lock is released.
            Integer old = levels.get(levelKey);
            level = (old == null ? 0 : old) + 1;
            levels.put(levelKey, level);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        StatisticUtils.onNewEvent(levelKey, params, new int[]{1});
    }
}
