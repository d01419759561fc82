package com.applovin.mediation.ads;

import com.applovin.impl.sdk.StandInFullscreenAd;

/** Stand-in for the AppLovin MAX SDK's interstitial ad; see StandInFullscreenAd. */
public class MaxInterstitialAd extends StandInFullscreenAd {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId);
    }
}
