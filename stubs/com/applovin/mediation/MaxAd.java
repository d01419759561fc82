package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's filled ad (not served by any registry): the values the
 * framework reads from a fill.
 */
public interface MaxAd {
    String getAdUnitId();

    String getCreativeId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
