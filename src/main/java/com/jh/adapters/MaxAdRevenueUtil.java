/*
 * Maps a paid MAX impression to the pid it is reported under, passing the fill's network name and
 * placement, the slot config and its union unit ids to the bidding report manager.
 */
package com.jh.adapters;

import com.applovin.mediation.MaxAd;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.BiddingReportManager;

/**
 * Revenue reports of MAX fills: the pid a paid impression is reported under.
 */
public class MaxAdRevenueUtil {

    /** The report pid of the fill; "" without an ad or a slot. */
    public static String getReportPid(MaxAd ad, DAUAdzBaseConfig config, boolean explore) {
        if (ad == null || config == null) {
            return "";
        }
        return BiddingReportManager.getInstance().getMaxBiddingReportPid(ad.getNetworkName(), ad.getNetworkPlacement(), config, config.adzUnionIdVals, explore);
    }
}
