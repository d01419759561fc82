/*
 * Helper that the AdMob adapters use to pick one unit id; it returns null for a missing config or
 * an empty adIdVals.
 */
package com.jh.adapters;

import android.text.TextUtils;

import com.jh.config.DAUAdPlatDistribConfig;

/**
 * The AdMob unit id of a platform: the first comma-separated value of its adIdVals.
 */
final class AdmobIds {
    private AdmobIds() {
    }

    static String unitId(DAUAdPlatDistribConfig config) {
        if (config == null || TextUtils.isEmpty(config.adIdVals)) {
            return null;
        }
        // Surrounding spaces are trimmed: " a1 , a2" gives "a1".
        return config.adIdVals.split(",")[0].trim();
    }
}
