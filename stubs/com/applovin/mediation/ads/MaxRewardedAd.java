package com.applovin.mediation.ads;

import com.applovin.impl.sdk.StandInFullscreenAd;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AppLovin MAX SDK's rewarded ad: one instance per unit id; see StandInFullscreenAd. */
public class MaxRewardedAd extends StandInFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }
}
