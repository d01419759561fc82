package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /** True on a large or extra-large screen. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The device id (see getDeviceId). */
    public static String XT(boolean refresh) {
        return getDeviceId(refresh);
    }

    /** The country code of the SIM, else of the network, else of the locale; "" when none. */
    public static String VrnN(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            if (!TextUtils.isEmpty(telephony.getSimCountryIso())) {
                return telephony.getSimCountryIso();
            }
            if (!TextUtils.isEmpty(telephony.getNetworkCountryIso())) {
                return telephony.getNetworkCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }

    /** The id of the device's time zone, e.g. "Europe/Berlin". */
    public static String DTE(Context context) {
        return TimeZone.getDefault().getID();
    }
}
