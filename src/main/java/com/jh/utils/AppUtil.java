package com.jh.utils;

import com.common.common.BaseActivityHelper;

/**
 * App-level lookups of the ads core.
 */
public class AppUtil {

    public static int getRealPlatId(int platId) {
        return AdsUtil.getInstance().getRealPlatId(platId);
    }

    public static boolean isMaxBannerRealPlatId(int platId) {
        return AdsUtil.getInstance().isMaxId(platId);
    }

    /** An online parameter as it was read at launch. */
    public static String getOnlineParamsFormLaunch(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }

    /** Whether the platform is an AdMob banner of the own mediation. */
    public static boolean isAdmobBannerRealPlatId(int platId) {
        return getRealPlatId(platId) == com.jh.adapters.AdmobBannerAdapter.ADPLAT_ID;
    }
}
