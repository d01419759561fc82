package com.common.common;

import android.app.Application;

import com.adv.core.AdsManager;

/**
 * Minimal form (ads issue): only the members the ads files call. The app's Application: it starts
 * the ads core and keeps whether interstitials may show (an ad click blocks them).
 */
public class UserApp extends Application {
    private static boolean allowShowInter = true;

    @Override
    public void onCreate() {
        super.onCreate();
        UserAppHelper.app = this;
        AdsManager.getInstance().init(this);
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }
}
