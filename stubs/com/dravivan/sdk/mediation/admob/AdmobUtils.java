package com.dravivan.sdk.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.zmaticoo.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: helpers of its AdMob mediation adapter (event descriptions, the SDK error as an AdMob
 * error, the mediation extras as a map).
 */
public class AdmobUtils {
    public static final String ERROR_DOMAIN = "com.dravivan.sdk";

    public static String getAdTypeDes(int adType, String placementId) {
        return getAdTypeDes(adType, placementId, "");
    }

    public static String getAdTypeDes(int adType, String placementId, String ext) {
        return "adType=" + adType + " placementId=" + placementId + ext;
    }

    public static AdError createAdError(ComponentError error) {
        return new AdError(error.getErrorCode(), error.getMessage(), ERROR_DOMAIN);
    }

    public static Map<String, Object> readFromLocalExtra(Bundle extras) {
        Map<String, Object> map = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }
        return map;
    }
}
