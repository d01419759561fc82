/*
 * Collects small rules of the ads core plus one piece of shared state. Platform ids are folded to
 * their base id before MAX checks. Show timeouts and banner settings come from slot fields and
 * online parameters. Revenue is checked against a per-platform ceiling, and a MAX fill is packed
 * into a MaxPriceBean. The singleton also keeps the time of the last answer per slot and platform;
 * recordReqInter writes it and canReqInterAd reads it to space out repeated requests.
 */
package com.jh.utils;

import com.applovin.mediation.MaxAd;
import com.common.common.BaseActivityHelper;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdzBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.AdsShowManager;
import app.bridge.PriceUtil;

/**
 * Small rules of the ads core: show timeouts, banner placement from online parameters, the
 * revenue filter and the scene zone of a report.
 */
public class AdsUtil {
    private static volatile AdsUtil instance;

    public static AdsUtil getInstance() {
        if (instance == null) {
            synchronized (AdsUtil.class) {
                if (instance == null) {
                    instance = new AdsUtil();
                }
            }
        }
        return instance;
    }

    /** The MAX platform's id. */
    public static final int MAX_PLAT_ID = 760;

    /**
     * The platform id without its variant: a variant id is the platform id with two digits added
     * (76001 is a variant of 760).
     */
    public int getRealPlatId(int platId) {
        // Integer division drops the last two digits: 76001 / 100 = 760. Ids below 10000, such as
        // 760 itself, are returned unchanged.
        return platId >= 10000 ? platId / 100 : platId;
    }

    public boolean isMaxId(int platId) {
        return getRealPlatId(platId) == MAX_PLAT_ID;
    }

    /** The show timeout of a slot in ms: its showOutTime in seconds, 2 s when unset. */
    public int getShowOutTime(double showOutTime) {
        // Fractions are kept to the millisecond, so 1.5 gives 1500 ms. A value of 0 or below falls
        // back to 2000 ms.
        return showOutTime > 0 ? (int) (showOutTime * 1000) : 2000;
    }

    /** A report about a show names the zone the game asked for when a shared pool served it. */
    public void updateSceneAdzCode(Map<String, Object> params, int upType, String adzCode) {
        String sceneAdzCode = AdsShowManager.getInstance().getExpectAdzCode(adzCode);
        // The key is added only when a scene zone exists and differs from the served zone. A
        // report for a slot that served its own zone therefore carries no sceneAdzCode.
        if (sceneAdzCode != null && !sceneAdzCode.equals(adzCode)) {
            params.put("sceneAdzCode", sceneAdzCode);
        }
    }

    /** Space under the banner in px, online parameter "banner_bottom_margin", 0 when unset. */
    public static int getAdmobBannerBottomMargin() {
        return PriceUtil.toInt(BaseActivityHelper.getOnlineConfigParams("banner_bottom_margin"), 0);
    }

    /** Share of the screen width the banner asks for, online parameter "admob_banner_scale", 1 when unset; 100 means the fixed banner size. */
    public static double getAdmobBannerScale() {
        double scale = PriceUtil.toDouble(BaseActivityHelper.getOnlineConfigParams("admob_banner_scale"), 1.0);
        // A parsed value of 0 or below is treated as unset, so the result is always positive.
        return scale > 0 ? scale : 1.0;
    }

    /**
     * The revenue filter of a slot: priceFilterMap gives per platform id the highest revenue one
     * impression may believably bring; a higher one is not reported. No entry, no limit.
     */
    public static boolean canReportPurchase(double revenue, int platId, Map<String, Double> priceFilterMap) {
        if (priceFilterMap == null) {
            return true;
        }
        Double max = priceFilterMap.get(String.valueOf(platId));
        // A ceiling of 0 or below means no limit, and a revenue equal to the ceiling still passes.
        // Example: with a ceiling of 0.5, a revenue of 0.5 passes and 0.51 is filtered. Lookup
        // uses the decimal platform id, such as "760", as the key.
        return max == null || max <= 0 || revenue <= max;
    }

    /**
     * The plat a MAX fill's revenue is filtered under: the exchange's sub plat 805 for exchange
     * fills, MAX's 760 for any other network.
     */
    public static int getAdzPlatByName(String networkName) {
        return AdsNetWorkNameUtil.isMaxApplovinExchange(networkName) ? 805 : MAX_PLAT_ID;
    }

    /**
     * Price result of a MAX fill. The winner (its network, placement, revenue and platform) is the
     * one bidder whose price is known; its adzPlat is the price plat. No other bid is known, so
     * the second prices are 0.
     */
    public MaxPriceBean getMaxPriceBean(MaxAd ad, DAUAdzBaseConfig config, boolean explore, int platformId, int adzPlat, double revenue) {
        // A null ad gives an empty success list rather than no list, so readers of the bean always
        // get a list.
        List<HashMap<String, Object>> plats = new ArrayList<>();
        if (ad != null) {
            HashMap<String, Object> plat = new HashMap<>();
            plat.put("network_name", ad.getNetworkName());
            plat.put("network_placement", ad.getNetworkPlacement());
            plat.put("revenue", revenue);
            plat.put("platformId", platformId);
            plats.add(plat);
        }
        MaxPriceBean bean = new MaxPriceBean();
        bean.setMaxPriceSuccessPlat(plats);
        bean.setPriceAdzPlat(adzPlat);
        return bean;
    }

    // ------------------------------------------------------------ platforms of the own mediation

    private final Map<String, Long> lastAnswerTimes = new java.util.concurrent.ConcurrentHashMap<>();

    /** No platform of the own mediation serves the framework's API ads. */
    public boolean isApiAdsPlat(int platId) {
        return false;
    }

    /** Records when the platform last answered a request of the slot. */
    public void recordReqInter(int platId, String adzId) {
        // The key is adzId, an underscore, then the platform id, so the same platform in two slots
        // keeps two separate times. A later answer overwrites the earlier one.
        lastAnswerTimes.put(adzId + "_" + platId, System.currentTimeMillis());
    }

    /**
     * A platform may be requested again reqInter seconds after its last answer in the slot; 0 is
     * no wait.
     */
    public boolean canReqInterAd(int platId, int type, String adzId, int reqInter) {
        Long last = lastAnswerTimes.get(adzId + "_" + platId);
        // reqInter is in seconds and is widened to long before multiplying. Example: with reqInter
        // 30 and a last answer 20 s ago, 20000 < 30000, so the result is false. A platform with no
        // recorded answer is always allowed.
        return reqInter <= 0 || last == null || System.currentTimeMillis() - last >= reqInter * 1000L;
    }
}
