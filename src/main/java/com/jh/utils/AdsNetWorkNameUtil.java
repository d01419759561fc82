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
}
