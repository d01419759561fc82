package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's creative-review listener. */
public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
