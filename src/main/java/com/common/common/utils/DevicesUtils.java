package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.common.common.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts.
 */
public class DevicesUtils {

    /**
     * The device's Android id; null when it cannot be read. The flag asks for a fresh read; the id
     * does not change, so both answers are the same.
     */
    public static String getDeviceId(boolean refresh) {
        UserApp app = UserApp.curApp();
        if (app == null) {
            return null;
        }
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The same id, in the form the cloud save calls. */
    public static String getDeviceId() {
        return getDeviceId(false);
    }

    /** Total memory of the device in bytes; -1 when unknown. */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Name of the game-log upload of this device now: "<device id>_<yyyyMMddHHmmss>". */
    public static String getGameLogFileName() {
        return getDeviceId(false) + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
