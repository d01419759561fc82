package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserApp;

import java.util.UUID;

/**
 * Device values the framework sends to its servers.
 */
public class DevicesUtils {
    private static String deviceId;

    /**
     * The app's id for this device: made once (a random UUID without dashes) and kept in the
     * preferences.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences prefs = UserApp.curApp().getSharedPreferences("DevicesUtils", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * The same id; no hardware id is read, whatever allowReal says.
     */
    public static String getDeviceId(boolean allowReal) {
        return getDeviceId();
    }
}
