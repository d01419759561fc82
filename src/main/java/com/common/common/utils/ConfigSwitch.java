package com.common.common.utils;

import com.common.common.ConstantReader;

/**
 * Switches of the app's start: the splash screen is on unless the app's constants turn it off.
 */
public class ConfigSwitch {

    public static boolean isSplashEnabled() {
        return ConstantReader.getAdsContantValueBool("SplashEnabled", true);
    }
}
