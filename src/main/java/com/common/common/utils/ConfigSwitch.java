package com.common.common.utils;

import com.common.common.ConstantReader;

/**
 * Switches of the app's start: the splash screen is on unless the app's constants turn it off.
 */
public class ConfigSwitch {

    public static boolean isSplashEnabled() {
        return ConstantReader.getAdsContantValueBool("SplashEnabled", true);
    }

    /**
     * The device's time zone offset from UTC now, in hours (e.g. 8.0, -3.5).
     */
    public static float getZoneOffset() {
        return java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
