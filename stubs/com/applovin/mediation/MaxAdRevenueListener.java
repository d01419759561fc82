package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's paid-revenue listener. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
