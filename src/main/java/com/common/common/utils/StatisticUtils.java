/*
 * Passes framework analytics events to BaseActivityHelper.onNewEvent, copying the parameters
 * first.
 */
package com.common.common.utils;

import com.common.common.BaseActivityHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the framework's helpers, handed to BaseActivityHelper.onNewEvent.
 */
public class StatisticUtils {

    /**
     * platforms names the analytics platforms the event is meant for; all go the same way here.
     */
    public static void onNewEvent(String eventId, Map<String, Object> params, int[] platforms) {
        onNewEvent(eventId, params);
    }

    public static void onNewEvent(String eventId, Map<String, Object> params) {
        // The new HashMap detaches the passed map from the caller's, so later changes on either
        // side do not reach the other; null stays null.
        BaseActivityHelper.onNewEvent(eventId, params == null ? null : new HashMap<>(params));
    }
}
