package com.common.common.utils;

import android.util.Log;

import java.util.Map;

/**
 * Minimal form (ads issue): only the members the ads files call. Events are only logged here.
 */
public class StatisticUtils {

    public static void onNewEvent(String eventId, Map<String, Object> params, int[] platforms) {
        Log.d("StatisticUtils", eventId + " " + params);
    }
}
