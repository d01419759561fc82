package com.applovin.impl.sdk;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in fill of the AppLovin MAX SDK (not served by any registry): every load of a non-empty
 * unit id fills with one of these. The revenue of each fill is taken from NEXT_REVENUES when a
 * test has queued one, else DEFAULT_REVENUE; the network is NETWORK_NAME.
 */
public final class StandInAd implements MaxAd {
    public static final double DEFAULT_REVENUE = 0.001;
    public static final Deque<Double> NEXT_REVENUES = new ArrayDeque<>();
    public static String NETWORK_NAME = "AppLovin";
    private static int count;

    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final String creativeId;

    private StandInAd(String adUnitId, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.creativeId = "creative-" + (++count);
    }

    public static StandInAd fill(String adUnitId) {
        Double next = NEXT_REVENUES.poll();
        return new StandInAd(adUnitId, NETWORK_NAME, next != null ? next : DEFAULT_REVENUE);
    }

    /** The error of a load that cannot fill: an empty unit id. */
    public static MaxError noFill() {
        return new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No fill";
            }
        };
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getRevenuePrecision() {
        return "exact";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + networkName + ", revenue=" + revenue + "}";
    }
}
