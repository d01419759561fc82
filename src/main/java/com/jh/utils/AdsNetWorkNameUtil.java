/*
 * Classifies the network names and adapter class names that AdMob and MAX report for a fill. The
 * AdMob check is an exact, case-sensitive match, and null matches only null. The MAX checks ignore
 * case and are false for null.
 */
package com.jh.utils;

import android.text.TextUtils;

/**
 * Names of the networks that serve a fill, as the SDKs report them.
 */
public class AdsNetWorkNameUtil {
    /** Adapter class name of a fill served by AdMob itself rather than a mediated network. */
    public static final String ADMOB_MAIN_CLASS_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    public static boolean isAdmobMainClassName(String adapterClassName) {
        return TextUtils.equals(adapterClassName, ADMOB_MAIN_CLASS_NAME);
    }

    /** Network name of a MAX fill served by AppLovin's own bidding. */
    public static final String MAX_APPLOVIN = "AppLovin";
    /** Network name of a MAX fill served by AppLovin's exchange. */
    public static final String MAX_APPLOVIN_EXCHANGE = "APPLOVIN_EXCHANGE";

    public static boolean isMaxApplovin(String networkName) {
        return MAX_APPLOVIN.equalsIgnoreCase(networkName);
    }

    public static boolean isMaxApplovinExchange(String networkName) {
        return MAX_APPLOVIN_EXCHANGE.equalsIgnoreCase(networkName);
    }

    /** AppLovin and its exchange are MAX's main networks; the others are mediated under it. */
    public static boolean isMaxMainNetWorkName(String networkName) {
        // For example, "applovin_exchange" matches the exchange check and so counts as a main
        // network. Any mediated network name, or null, gives false.
        return isMaxApplovin(networkName) || isMaxApplovinExchange(networkName);
    }
}
