/*
 * Reads start-up switches from the manifest constants and works out the device's country and time
 * zone offset. queryLocation answers through its callback synchronously, before it returns.
 */
package com.common.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.UserApp;

import java.util.Locale;

/**
 * Switches of the app's start: the splash screen is on unless the app's constants turn it off.
 */
public class ConfigSwitch {

    public static boolean isSplashEnabled() {
        // True when the key is absent, so only an explicit "false" turns the splash off.
        return ConstantReader.getAdsContantValueBool("SplashEnabled", true);
    }

    /**
     * Whether the ad providers are held back at start (ProviderHookUtils); off unless the app's
     * constants turn it on.
     */
    public static boolean isEnabled() {
        return ConstantReader.getAdsContantValueBool("ProviderHookEnabled", false);
    }

    /**
     * The country of the device, as an upper-case ISO code: the mobile network's, else the SIM's,
     * else the locale's. onFail when none is known.
     */
    public static void queryLocation(LocationCallback callback) {
        String country = null;
        // Needs curApp. Without a telephony service the locale alone decides.
        TelephonyManager tm = (TelephonyManager) UserApp.curApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The registered network's country, so it follows roaming. It can be "" with no
            // signal, in which case the SIM's country is used.
            country = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        if (TextUtils.isEmpty(country)) {
            callback.onFail("country unknown");
        } else {
            // Telephony gives lower-case codes, so "us" becomes "US". Locale.US keeps the case
            // mapping independent of the device locale.
            callback.onSuccess(country.toUpperCase(Locale.US));
        }
    }

    public interface LocationCallback {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    /**
     * The device's time zone offset from UTC now, in hours (e.g. 8.0, -3.5).
     */
    public static float getZoneOffset() {
        // The offset at the current time includes daylight saving. Dividing milliseconds by
        // 3600000 gives hours, so 28800000 gives 8.0 and -12600000 gives -3.5.
        return java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
