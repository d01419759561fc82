/*
 * Holds the state and bookkeeping that every platform adapter shares. The request state goes from
 * START to REQUEST when a request starts, to SUCCESS or FAIL through the notify methods, and back
 * to START on a close. Subclasses call the notify methods, which set the state and send a report,
 * and override them to also tell their controller. Every report passes through report, which
 * merges the slot's ids, the platform id, the upType and any extra values into one map for
 * AdsReportManager. NumUtil counters are keyed by slot, platform and kind and feed the show share
 * and the limits.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.jh.view.NatGameAdContainer;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.AdsReportManager;
import app.bridge.ExploreRateSettings;
import app.bridge.PriceUtil;

/**
 * Base of the adapters that serve one platform (adPlatConfig) of a slot (adzConfig) in the
 * framework's own mediation. It keeps the request state (STATE_START, REQUEST, SUCCESS, FAIL),
 * the request timeout, the price the platform brings (its configured price, or for a bidding
 * platform its bid), the second prices a show is compared with, and sends the platform's reports
 * (the same upTypes as the managers' reports). A platform bids when its customParams name a
 * "bidType" (S2S, C2S or BKS); otherwise it sits in the waterfall (WTF) at its configured price.
 * Subclasses load and show through the SDK and tell the outcome through the notify methods.
 */
public abstract class DAUAdsAdapter {
    /**
     * The four values of mState: START before a request or after a close, REQUEST while a request
     * runs, SUCCESS once loaded, FAIL after a failure or timeout.
     */
    public static final int STATE_START = 0;
    public static final int STATE_REQUEST = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    /** How long a loaded ad stays usable, in ms. */
    protected static final long MAX_CACHE_TIME = 30 * 60 * 1000L;

    protected Context ctx;
    protected DAUAdzBaseConfig adzConfig;
    public DAUAdPlatDistribConfig adPlatConfig;
    /**
     * Volatile because a banner request runs off the main thread while the answers and timeouts
     * run on it.
     */
    protected volatile int mState = STATE_START;
    /**
     * Set by a subclass's timeout task; setNewConfig clears it at the next request.
     */
    protected volatile boolean isTimeOut;
    protected volatile boolean isBidTimeOut;
    protected volatile boolean isReceiveBidResult;
    /** The lowest bid the platform may win with: its configured price. */
    protected double floorPrice;
    /**
     * Set through setMaxSecondPrice and setMaxSecondPriceBackUp; this class only stores these
     * values.
     */
    public double second_max_bid_price;
    public double second_max_bid_price_backup;
    /** How many 30 s steps the next reload waits. */
    public int reLoadTime;
    /**
     * True from reLoad until its delayed run starts or stopLoad cancels it.
     */
    public volatile boolean reloading;

    /**
     * One main-looper handler serves reLoad and the explore monitor, so stopLoad's
     * removeCallbacksAndMessages(null) also cancels a pending explore monitor.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper());
    /**
     * The default request timeout is 10000 ms (10 s), and it is also the explore monitor's delay.
     */
    private int reqOutTime = 10000;
    /**
     * The bid, which getAdPrice reads only when the platform bids.
     */
    private double bidAdPrice;
    private double explorePrice;
    private int showType;
    private long showBannerTime;
    private long successTime;
    private String creativeId;
    private boolean hasContinueExplore;
    private ExploreRateSettings platExtraParam;
    private final List<HashMap<String, Object>> maxPriceSuccessPlat = new ArrayList<>();
    private volatile boolean exploreMonitorFired;
    private FullScreenViewUtil fullScreenViewUtil;
    /**
     * Kept as a single instance so that removeCallbacks can find and cancel it.
     */
    private final Runnable exploreMonitorRunnable = new Runnable() {
        @Override
        public void run() {
            exploreMonitorFired = true;
            onExploreMonitorTimeOut();
        }
    };

    // ------------------------------------------------------------ platform and price

    public DAUAdPlatDistribConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public int getAdPlatId() {
        // The platform getters answer 0 when no platform config is set.
        return adPlatConfig == null ? 0 : adPlatConfig.platId;
    }

    public int getAdGroupId() {
        return adPlatConfig == null ? 0 : adPlatConfig.groupId;
    }

    public int getAdPriority() {
        return adPlatConfig == null ? 0 : adPlatConfig.priority;
    }

    public double getAdPriorityPercent() {
        // Priority and percent are each scaled by 100 and then added; for example, priority 1 and
        // percent 2 give 100 + 200 = 300.
        return adPlatConfig == null ? 0 : adPlatConfig.priority * 100 + adPlatConfig.percent * 100;
    }

    /** Shows so far divided by the platform's share, lowest first. */
    public Double getShowNumPercent() {
        // The key is adzId_platId_2, the show count kept by setNumCount(2); for example, 12 shows
        // at percent 3 give 4.0.
        double shows = NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + 2);
        return shows / adPlatConfig.percent;
    }

    public AdsBidType getBiddingType() {
        // The bidType value is matched against the AdsBidType names ignoring case; an absent,
        // empty or unknown value, or no platform config, falls back to WTF.
        String bidType = adPlatConfig == null ? null : adPlatConfig.customParams.get("bidType");
        if (!TextUtils.isEmpty(bidType)) {
            for (AdsBidType type : AdsBidType.values()) {
                if (type.name().equalsIgnoreCase(bidType)) {
                    return type;
                }
            }
        }
        return AdsBidType.WTF;
    }

    public boolean isBidding() {
        return getBiddingType() != AdsBidType.WTF;
    }

    public boolean isC2SBidding() {
        return getBiddingType() == AdsBidType.C2S;
    }

    /** A C2S platform loads its ad to learn its bid, so its bid and its ad come together. */
    public boolean isPreLoadBid() {
        return false;
    }

    /**
     * A C2S platform's request both bids and loads.
     */
    public boolean isRequestAndLoad() {
        return isC2SBidding();
    }

    public boolean isRequestingC2SInstanceAds() {
        return isC2SBidding() && mState == STATE_REQUEST;
    }

    /** Platforms served through AppLovin MAX. */
    public boolean isMaxPlat() {
        return AdsUtil.getInstance().isMaxId(getAdPlatId());
    }

    public double getConfigAdPrice() {
        return adPlatConfig == null ? 0 : adPlatConfig.price;
    }

    /**
     * The platform's price: its bid when it bids; else, for an explore request made at a floor,
     * that floor (the ad it fills is worth it); else its configured price.
     */
    public double getAdPrice() {
        // Precedence runs bid, then a positive explore ratio, then explorePrice, then the
        // configured price. For example, a waterfall platform with no explore settings,
        // explorePrice 0 and a configured price of 1.5 returns 1.5.
        if (isBidding()) {
            return bidAdPrice;
        }
        if (platExtraParam != null && platExtraParam.getRatio() > 0) {
            return platExtraParam.getRatio();
        }
        return explorePrice > 0 ? explorePrice : getConfigAdPrice();
    }

    public void setBidAdPrice(double price) {
        bidAdPrice = price;
    }

    public double getBidOrWfFloorPrice() {
        // A bidder's floor is fixed by setNewConfig at the configured price when its request
        // began, while a waterfall platform reads the config live.
        return isBidding() ? floorPrice : getConfigAdPrice();
    }

    public double getExplorePrice() {
        return explorePrice;
    }

    public void setExplorePrice(double price) {
        explorePrice = price;
    }

    public int getPriceAdzPlat() {
        return getAdPlatId();
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public void setMaxSecondPrice(double price) {
        second_max_bid_price = price;
    }

    public void setMaxSecondPriceBackUp(double price) {
        second_max_bid_price_backup = price;
    }

    public ExploreRateSettings getPlatExtraParam() {
        return platExtraParam;
    }

    public void setPlatExtraParam(ExploreRateSettings settings) {
        platExtraParam = settings;
    }

    public boolean isHasContinueExplore() {
        return hasContinueExplore;
    }

    public void setHasContinueExplore(boolean hasContinueExplore) {
        this.hasContinueExplore = hasContinueExplore;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    // ------------------------------------------------------------ request

    public int getReqOutTime() {
        return reqOutTime;
    }

    public void setReqOutTime(int reqOutTime) {
        this.reqOutTime = reqOutTime;
    }

    /** The slot's show timeout in ms. */
    public int getShowOutTime() {
        return AdsUtil.getInstance().getShowOutTime(adzConfig.showOutTime);
    }

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /** Takes the slot's current config before a request: the floor is the configured price. */
    protected void setNewConfig() {
        // Clears the previous request's timeout and bid-result flags; the caller still has to set
        // the state itself.
        isTimeOut = false;
        isReceiveBidResult = false;
        floorPrice = getConfigAdPrice();
    }

    /** Whether the platform's request interval since its last request has passed. */
    protected boolean canReqInterAd() {
        return true;
    }

    /** Whether the slot's show and click limits (timesLimit) still allow a request. */
    protected boolean canShowFourLimit() {
        return NumUtil.getInstance().canBaseConfigReqMaxNum(adzConfig);
    }

    /** A request that fills the cache (every request of this base). */
    protected boolean isCacheRequest() {
        return true;
    }

    /** Requests the ad; false when it cannot start. type says who asks (waterfall, explore ...). */
    public abstract boolean handle(int type);

    /** A bidding platform's entry in an auction, or null when it has none. */
    public Bidder handleBidder() {
        return null;
    }

    public void onBidResult(ResultBidder result) {
        if (result != null) {
            // A null result leaves the previous bid price unchanged.
            setBidAdPrice(PriceUtil.toDouble(result.getPrice(), 0d));
        }
    }

    /** The auction's answer for this platform (won or lost, at what price). */
    public void receiveBidResult(boolean isSuccess, double price, String networkId, Map<String, Object> extra) {
        DAULogger.LogDByDebug("receiveBidResult plat " + getAdPlatId() + " success " + isSuccess + " price " + price + " network " + networkId);
    }

    public void checkReceiveBidResult(boolean isSuccess, double price, String networkId, Map<String, Object> extra) {
        // Only forwards to receiveBidResult, which subclasses may override; the base only logs.
        receiveBidResult(isSuccess, price, networkId, extra);
    }

    /** Loads again after delayMs; reloading is set meanwhile. */
    public void reLoad(long delayMs) {
        // The flag is set before posting, so it is already true when reLoad returns. The delayed
        // run clears it and then requests with type 0.
        reloading = true;
        reloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloading = false;
                handle(0);
            }
        }, delayMs);
    }

    /** Stops a pending reload. */
    public void stopLoad() {
        // Clears every callback and message of the shared handler, a pending explore monitor
        // included.
        reloadHandler.removeCallbacksAndMessages(null);
        reloading = false;
    }

    public void requestTimeOut() {
    }

    protected void requestC2STimeOut() {
    }

    public void finish() {
    }

    public boolean isLoaded() {
        // The ad must be both loaded and fresh. For example, a banner loaded at time t is no
        // longer loaded at t + 31 minutes, although mState is still SUCCESS.
        return mState == STATE_SUCCESS && !isReachMaxCacheTime();
    }

    /** A loaded ad older than MAX_CACHE_TIME is no longer shown. */
    public boolean isReachMaxCacheTime() {
        // A successTime of 0 means the ad never loaded, and that case never counts as expired.
        return successTime > 0 && System.currentTimeMillis() - successTime > MAX_CACHE_TIME;
    }

    /** Whether the ad can be shown now or cached for a later show. */
    public boolean canShowOrCacheLoad() {
        // Unlike isLoaded, this also accepts a running request and ignores the cache age.
        return mState == STATE_SUCCESS || mState == STATE_REQUEST;
    }

    /** Counts a request (0), fill (1), show (2) or click (3) of the platform in the slot. */
    public void setNumCount(int kind) {
        // The key is adzId_platId_kind; for example, slot "A1", platform 101 and a show give
        // "A1_101_2".
        NumUtil.getInstance().setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + kind);
    }

    public void recordAdReqInterReceiveMessage(boolean success) {
        // Records the answer for this platform and slot, from which the reqInter wait in the
        // full-screen canRequest is counted.
        AdsUtil.getInstance().recordReqInter(getAdPlatId(), adzConfig == null ? null : adzConfig.adzId);
        DAULogger.LogDByDebug("plat " + getAdPlatId() + " request answered, success " + success);
    }

    // ------------------------------------------------------------ show

    public void startShowAd() {
    }

    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize limitSize) {
    }

    public void switchRootView(View view) {
    }

    /** Covers the screen while a full-screen ad opens, so the game below takes no touches. */
    public void addFullScreenView() {
        // Created on first use with the adapter's context and reused after that.
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        }
        fullScreenViewUtil.addFullScreenView(null);
    }

    protected void removeFullScreenView() {
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
    }

    public long getShowBannerTime() {
        return showBannerTime;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Watches an explore request: if it has not answered within its request time, the monitor fires. */
    public void postBannerExploreMonitor() {
        // Clears the fired flag and any earlier monitor before posting, so only the latest explore
        // request is watched, after reqOutTime (10000 ms by default).
        exploreMonitorFired = false;
        reloadHandler.removeCallbacks(exploreMonitorRunnable);
        reloadHandler.postDelayed(exploreMonitorRunnable, reqOutTime);
    }

    public void removeBannerExploreMonitor() {
        reloadHandler.removeCallbacks(exploreMonitorRunnable);
    }

    /** True once the explore monitor fired, so the explore chain already went on without this answer. */
    public boolean isBannerExploreMonitor() {
        return exploreMonitorFired;
    }

    /** The explore monitor fired. */
    protected void onExploreMonitorTimeOut() {
    }

    /** Takes the slot's and the platform's new config. */
    public void reSetConfig(DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        // Only swaps the config references; floorPrice keeps its value until the next
        // setNewConfig.
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    // ------------------------------------------------------------ notify (from the subclass)

    public void notifyRequestAdSuccess() {
        // The time of the fill, from which isReachMaxCacheTime counts the 30 minutes.
        mState = STATE_SUCCESS;
        successTime = System.currentTimeMillis();
        reportRequestAdScucess();
    }

    public void notifyRequestAdFail(int errorCode, String error) {
        mState = STATE_FAIL;
        reportRequestAdFail(errorCode, error);
    }

    public void notifyShowAd() {
        // The time of the last show, read through getShowBannerTime.
        showBannerTime = System.currentTimeMillis();
        reportShowAd(null, 0);
    }

    public void notifyShowAdError(int errorCode, String error) {
        reportShowAdError(errorCode, error);
    }

    public void notifyClickAd() {
        reportClickAd();
    }

    public void notifyCloseAd() {
        // Going back to START lets the adapter be requested again; the base sends no report on a
        // close.
        mState = STATE_START;
    }

    public void notifyShowTimeOut() {
        report(24, null);
    }

    /** The platform's bid beat the others. */
    public void notifyBidPriceHeigh() {
        report(18, null);
    }

    protected void notifyBidPriceRequest() {
        report(17, null);
    }

    protected void notifyBidPriceRequestSuccess() {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("bidPrice", bidAdPrice);
        report(19, extra);
    }

    protected void notifyReportBidPriceRequestFail(String error) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("error_msg", error);
        report(20, extra);
    }

    // ------------------------------------------------------------ reports

    protected void reportRequestAd() {
        // The request is counted as kind 0 before it is reported as upType 1. Shows and clicks
        // likewise count kinds 2 and 3 with upTypes 3 and 4.
        setNumCount(0);
        report(1, null);
    }

    protected void reportRequestAdScucess() {
        report(2, null);
    }

    protected void reportRequestAdFail(int errorCode, String error) {
        HashMap<String, Object> extra = new HashMap<>();
        // The code is sent as a string, so -1 becomes "-1".
        extra.put("error_code", errorCode + "");
        extra.put("error_msg", error);
        report(23, extra);
    }

    protected void reportTimeOutFail() {
        report(10, null);
    }

    protected void reportShowAd(String showId, int type) {
        // This show count is what getShowNumPercent divides.
        setNumCount(2);
        HashMap<String, Object> extra = new HashMap<>();
        if (showId != null) {
            extra.put("showId", showId);
        }
        // showType is sent even when it is 0, the value notifyShowAd passes.
        extra.put("showType", type);
        report(3, extra);
    }

    protected void reportShowAdError(int errorCode, String error) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("error_code", errorCode + "");
        extra.put("error_msg", error);
        report(26, extra);
    }

    protected void reportClickAd() {
        setNumCount(3);
        report(4, null);
    }

    /** The price the platform was shown at (upType 22). */
    public void reportJhAdvPrice() {
        HashMap<String, Object> extra = new HashMap<>();
        // Sends whatever getAdPrice picks at the time of the call: bid, explore ratio, explore
        // price or configured price.
        extra.put("showPrice", getAdPrice());
        report(22, extra);
    }

    private void report(int upType, Map<String, Object> extra) {
        // Builds a fresh map for each report. Slot fields are left out without a slot config, and
        // platId is 0 without a platform config. Extra is merged last, so its keys replace the
        // common ones.
        HashMap<String, Object> params = new HashMap<>();
        if (adzConfig != null) {
            params.put("adzId", adzConfig.adzId);
            params.put("adzCode", adzConfig.adzCode);
            params.put("adzType", adzConfig.adzType);
            params.put("setId", adzConfig.setId);
            params.put("flowGroupId", adzConfig.flowGroupId);
            params.put("rotaId", adzConfig.rotaId);
        }
        params.put("platId", getAdPlatId());
        params.put("upType", upType);
        if (creativeId != null) {
            params.put("creative_id", creativeId);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        AdsReportManager.getInstance().report(params);
    }
}
