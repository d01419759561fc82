/*
 * Debug logging under a fixed tag, plus parsing of a JSON config string into a flat map.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StatisticUtils {
    private static final String TAG = "COM-StatisticUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The uatt properties of a config value: the entries of its JSON object; empty for an empty
     * value or one that is not a JSON object.
     */
    public static Map<String, Object> getUattProps(String configValue) {
        Map<String, Object> props = new HashMap<>();
        // Null or empty input returns an empty, mutable map without logging anything.
        if (TextUtils.isEmpty(configValue)) {
            return props;
        }
        try {
            JSONObject json = new JSONObject(configValue);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their org.json types, so nested objects stay JSONObject and arrays
                // stay JSONArray rather than maps or lists.
                props.put(key, json.get(key));
            }
        } catch (Exception e) {
            // Parsing fails before any entry is copied, so a string that is not an object, such as
            // "[1]", gives an empty map.
            log("uatt config is not a JSON object: " + configValue);
        }
        return props;
    }
}
