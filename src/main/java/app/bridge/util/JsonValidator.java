/*
 * Checks a JSON object's entries in key order and stops at the first bad key or value, logging it.
 * A null object is invalid; an empty object is valid.
 */
package app.bridge.util;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks properties before they are stored or sent: keys are non-empty and at most 100 characters,
 * values are strings, numbers, booleans, dates, objects or arrays.
 */
public class JsonValidator {
    public static boolean isValid(JSONObject properties) {
        if (properties == null) {
            return false;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Length counts UTF-16 chars, so a 100-character key passes and a 101-character key
            // fails.
            if (key == null || key.length() == 0 || key.length() > 100) {
                LogUtil.warn("NDStatistic.JsonValidator", "Invalid property name: " + key);
                return false;
            }
            // An explicit JSON null comes back as JSONObject.NULL, which matches none of the
            // allowed types and so fails.
            Object value = properties.opt(key);
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Date || value instanceof JSONObject || value instanceof JSONArray)) {
                LogUtil.warn("NDStatistic.JsonValidator", "Invalid value of property " + key + ": " + value);
                return false;
            }
        }
        return true;
    }
}
