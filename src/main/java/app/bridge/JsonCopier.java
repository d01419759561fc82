/*
 * Copies each top-level entry of source into dest, overwriting equal keys, and turns Date values
 * into strings with DateFormats.getDateFormat(). Arrays are rebuilt so that Dates directly inside
 * them are formatted too, while nested objects and Dates inside nested arrays are copied
 * unchanged.
 */
package app.bridge;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCopier {

    // copies all entries, formatting Date values as strings
    public static void copyJson(JSONObject source, JSONObject dest) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            if (value instanceof Date) {
                dest.put(key, DateFormats.getDateFormat().format((Date) value));
            } else if (value instanceof JSONArray) {
                //some list data need to format
                JSONArray jsonArray = new JSONArray();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    Object object = array.get(i);
                    if (object instanceof Date) {
                        jsonArray.put(DateFormats.getDateFormat().format((Date) object));
                    } else {
                        jsonArray.put(object);
                    }
                }
                dest.put(key, jsonArray);
            } else {
                dest.put(key, value);
            }
        }
    }
}
