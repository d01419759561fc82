package com.applovin.mediation.ads;

import com.applovin.impl.sdk.StandInFullscreenAd;

/** Stand-in for the AppLovin MAX SDK's app-open ad; see StandInFullscreenAd. */
public class MaxAppOpenAd extends StandInFullscreenAd {
    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId);
    }
}
