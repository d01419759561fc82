/*
 * Both reportEvent forms turn their properties into a HashMap<String, Object> and end in
 * trackEvent, which calls BaseActivityHelper.onNewEvent once per count.
 */
package app.bridge;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Events reported by pages and screens, handed to the framework's analytics
 * (BaseActivityHelper.onNewEvent).
 */
public class AnalyticsTracker {
    private static final String TAG = "COM-AnalyticsTracker";

    /** The properties come as a JSON object text; text that is not one is reported empty. */
    public static void reportEvent(String eventName, String eventMap, int count) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            // Malformed text throws in the constructor before any key is copied, so params stays
            // empty and the event is still sent.
            JSONObject json = new JSONObject(eventMap);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their JSON types; a nested object stays a JSONObject and an array a
                // JSONArray.
                params.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Logger.LogD(TAG, "event properties are not a JSON object: " + eventMap);
        }
        trackEvent(eventName, params, count);
    }

    /** The properties as a map of any values. */
    public static void reportEvent(String eventName, HashMap<String, ?> params, int count) {
        // Copied into a map typed for Object values, so the caller's map itself is not the one
        // passed on.
        trackEvent(eventName, new HashMap<String, Object>(params), count);
    }

    /** The event is reported count times. */
    public static void trackEvent(String eventName, HashMap<String, Object> params, int count) {
        // A count of 0 or less sends nothing; the same params map is reused for every call in the
        // loop.
        for (int i = 0; i < count; i++) {
            BaseActivityHelper.onNewEvent(eventName, params);
        }
    }
}
