/*
 * Base record of one ad slot, read through public fields. The per-format subclasses add only
 * constructors, except the splash one, which can also set hotsplash.
 */
package com.jh.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad slot of the ad config: its zone (adzType, adzCode), the union that serves it
 * (adzUnionType 1 AdMob, 3 AppLovin MAX, others the framework's own mediation) with that union's
 * unit ids, the request rule and the platforms it distributes to.
 */
public class DAUAdzBaseConfig {
    public String adzId;
    public String adzCode;
    public int adzType;
    public int adzUnionType;
    public String adzUnionIdVals;
    public String AdType;
    public int reqOpzRule;
    public int playinters;
    public int hotsplash;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String timesLimit;
    /**
     * The maps and lists start empty, not null, so readers can iterate a fresh config without
     * checks.
     */
    public Map<String, Double> priceFilterMap = new HashMap<>();
    public HashMap<String, String> customParams = new HashMap<>();
    public double showOutTime;
    /**
     * Plain doubles. BannerController reads skipOutTime as seconds and multiplies it by 1000 for
     * the adapter timeout.
     */
    public double skipOutTime;
    public double banRefreshTime;
    public double banCloseTime;
    public double bidAdvanceTime;
    public boolean hasOfflineAds;
    /**
     * BannerController copies this list and orders it by priority to decide which platform to
     * request next.
     */
    public List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
    public List<DAUAdPlatDistribConfig> outAdPlatDistribConfigs = new ArrayList<>();
    /** Own mediation: the banner's price-explore platforms. */
    public List<DAUAdPlatDistribConfig> exploreAdPlatDistribConfigs = new ArrayList<>();
    /** Own mediation: the cluster bidding platforms, each at its cluster's price. */
    public List<DAUAdPlatDistribConfig> bidAdPlatDistribConfigs = new ArrayList<>();

    /**
     * Leaves adzType at 0 and adzCode null. The two-argument form sets only those two fields.
     */
    public DAUAdzBaseConfig() {
    }

    public DAUAdzBaseConfig(int adzType, String adzCode) {
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}
