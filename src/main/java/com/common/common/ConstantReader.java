/*
 * Reads the application's manifest meta-data through the package manager on every call and
 * converts a value to int, boolean or String. The given default is returned when the app has not
 * been created yet, the package cannot be read, or the key is missing.
 */
package com.common.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's build-time constants: the application's meta-data in the manifest.
 */
public class ConstantReader {

    /**
     * Null before UserApp.onCreate sets curApp. metaData itself is null when the manifest declares
     * none, and every caller checks for that.
     */
    private static Bundle constants() {
        UserApp app = UserApp.curApp();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAdsContantValueInt(String key, int defValue) {
        Bundle constants = constants();
        if (constants == null || !constants.containsKey(key)) {
            return defValue;
        }
        Object value = constants.get(key);
        try {
            // Manifest numbers arrive as Number, so a Float 1.9 truncates to 1. Text is trimmed
            // and parsed, so " 5 " gives 5, while "abc" falls back to defValue.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getAdsContantValueBool(String key, boolean defValue) {
        Bundle constants = constants();
        if (constants == null || !constants.containsKey(key)) {
            return defValue;
        }
        Object value = constants.get(key);
        // Text gives true only for "true" in any case; any other text gives false, not defValue.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value).trim());
    }

    public static String getAdsContantValueString(String key, String defValue) {
        Bundle constants = constants();
        if (constants == null || !constants.containsKey(key)) {
            return defValue;
        }
        // A present key never yields defValue: the number 1 gives "1", and a key whose value is
        // null gives "null".
        return String.valueOf(constants.get(key));
    }
}
