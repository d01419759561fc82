package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stand-in for the AppLovin MAX SDK's ad formats. An adaptive banner here is 50 dp high, 90 dp on
 * screens 600 dp wide or more.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    private MaxAdFormat() {
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        Context context = activity;
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        return getAdaptiveSize(widthDp, context);
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, widthDp >= 600 ? 90 : 50);
    }
}
