package com.jh.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.common.BaseActivityHelper;

/**
 * App-level lookups of the ads core.
 */
public class AppUtil {

    /** An online parameter as it was read at launch. */
    public static String getOnlineParamsFormLaunch(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }

    /** Whether an app can be installed from the store: true while it is not installed yet. */
    public static boolean canOnlineInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static int getRealPlatId(int platId) {
        return AdsUtil.getInstance().getRealPlatId(platId);
    }

    /** Whether the platform is an AdMob banner of the own mediation. */
    public static boolean isAdmobBannerRealPlatId(int platId) {
        return getRealPlatId(platId) == com.jh.adapters.AdmobBannerAdapter.ADPLAT_ID;
    }

    /** No banner of the own mediation serves through AppLovin MAX. */
    public static boolean isMaxBannerRealPlatId(int platId) {
        return false;
    }
}
