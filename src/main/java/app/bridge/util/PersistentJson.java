/*
 * Stores and loads one JSON object as a string under superProperties, blocking on the preferences
 * future each time. Missing or unparsable text, or any failure reaching the preferences, gives a
 * new empty object. Commit failures are printed.
 */
package app.bridge.util;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object kept as text in the given preferences; an empty object until committed.
 */
public class PersistentJson {
    private static final String KEY = "superProperties";
    private final Future<SharedPreferences> prefs;

    public PersistentJson(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    public JSONObject get() {
        try {
            String text = prefs.get().getString(KEY, null);
            // Every call parses the text again, so changes to the returned object persist only
            // after commit.
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void commit(JSONObject value) {
        try {
            prefs.get().edit().putString(KEY, value == null ? null : value.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
