/*
 * Serializes String-keyed maps to JSON through one shared Gson instance and a map Type built once
 * when the class loads.
 */
package app.bridge;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonHelper {
    public static Gson gson = new Gson();
    public static Type mapType = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    public static String toJson(HashMap<String, Object> json) {
        return gson.toJson(json, mapType);
    }
}
