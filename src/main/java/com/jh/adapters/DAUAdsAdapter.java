package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.report.ReportManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.ExploreRateSettings;
import app.bridge.PriceUtil;

/**
 * Base of the adapters that serve one platform of a slot (the framework's own mediation): the slot,
 * the platform it serves and its context, the request state, the price the ad is worth and the
 * explore and bidding values the controllers set on it.
 *
 * Price: a bidding adapter is worth its bid; a waterfall adapter requested with a floor (explore)
 * is worth that floor; otherwise the price the SDK reports, else the configured price.
 */
public abstract class DAUAdsAdapter {
    public static final int STATE_START = 0;
    public static final int STATE_REQUEST = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    /** A loaded ad may wait 30 minutes in a cache. */
    protected static final long MAX_CACHE_TIME = 1800000L;
    private static final int DEFAULT_REQ_OUT_TIME = 10000;

    protected Context ctx;
    protected DAUAdzBaseConfig adzConfig;
    public DAUAdPlatDistribConfig adPlatConfig;
    protected volatile int mState = STATE_START;
    /** Failed retries in a row; the controllers reset it on a load. */
    public int reLoadTime;
    /** True while a delayed reload (reLoad) is waiting. */
    public volatile boolean reloading;
    public double second_max_bid_price;
    public double second_max_bid_price_backup;
    protected volatile boolean isTimeOut;
    protected volatile boolean isBidTimeOut;
    protected volatile boolean isReceiveBidResult;
    protected double floorPrice;
    private volatile double bidAdPrice;
    private volatile double explorePrice = -1;
    private volatile int showType = -1;
    private volatile int reqOutTime = DEFAULT_REQ_OUT_TIME;
    private volatile ExploreRateSettings platExtraParam;
    private volatile boolean hasContinueExplore;
    private volatile boolean exploreMonitorFired;
    private volatile long showBannerTime;
    private volatile long loadSuccessTime;
    private double maxSecondPrice;
    private double maxSecondPriceBackUp;
    private String creativeId;
    private FullScreenViewUtil fullScreenViewUtil;
    protected final Handler adapterHandler = new Handler(Looper.getMainLooper());

    private final Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            reloading = false;
            handle(0);
        }
    };

    private final Runnable exploreMonitorRunnable = new Runnable() {
        @Override
        public void run() {
            exploreMonitorFired = true;
            onExploreMonitorTimeOut();
        }
    };

    public DAUAdPlatDistribConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public int getAdPlatId() {
        return adPlatConfig == null ? 0 : adPlatConfig.platId;
    }

    /** Starts a request; false when the request was not started. */
    public abstract boolean handle(int type);

    public abstract boolean isLoaded();

    /** Shows the loaded ad; native game ads show through startShowAd(limitSize) instead. */
    public void startShowAd() {
    }

    /** Shows the ad within the size the game allows (native game ads); others show as usual. */
    public void startShowAd(com.jh.view.NatGameAdContainer.NatGameAdLimitSize limitSize) {
        startShowAd();
    }

    /** Releases the loaded ad. */
    public void finish() {
        stopLoad();
    }

    /** Stops a waiting reload and forgets the request. */
    public void stopLoad() {
        adapterHandler.removeCallbacks(reloadRunnable);
        reloading = false;
        if (mState == STATE_REQUEST) {
            mState = STATE_START;
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Puts the adapter's view (banners) into another container; full-screen ads have none. */
    public void switchRootView(View view) {
    }

    public void reSetConfig(DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    /** Requests again after delay ms. */
    public void reLoad(long delay) {
        adapterHandler.removeCallbacks(reloadRunnable);
        reloading = true;
        adapterHandler.postDelayed(reloadRunnable, delay);
    }

    // ------------------------------------------------------------ state

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /** Marks a load: the state, the time the cache age counts from, and the fill count. */
    protected void setLoadSuccess() {
        mState = STATE_SUCCESS;
        loadSuccessTime = System.currentTimeMillis();
    }

    /** A loaded ad older than the cache time counts as expired; no ad counts as expired too. */
    public boolean isReachMaxCacheTime() {
        return mState != STATE_SUCCESS || System.currentTimeMillis() - loadSuccessTime >= MAX_CACHE_TIME;
    }

    /** Whether the adapter may load again while it is cached or shown: only while it holds no ad. */
    public boolean canShowOrCacheLoad() {
        return mState != STATE_SUCCESS;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public void setReqOutTime(int reqOutTime) {
        this.reqOutTime = reqOutTime;
    }

    /** The slot's show timeout in ms. */
    public int getShowOutTime() {
        return AdsUtil.getInstance().getShowOutTime(adzConfig == null ? 0 : adzConfig.showOutTime);
    }

    // ------------------------------------------------------------ price

    public AdsBidType getBiddingType() {
        return AdsBidType.WTF;
    }

    public boolean isBidding() {
        return getBiddingType() != AdsBidType.WTF;
    }

    public boolean isC2SBidding() {
        return getBiddingType() == AdsBidType.C2S;
    }

    /** A request-and-load adapter loads its ad with its bid, so its cache time stays. */
    public boolean isRequestAndLoad() {
        return false;
    }

    public boolean isRequestingC2SInstanceAds() {
        return isC2SBidding() && mState == STATE_REQUEST;
    }

    public double getAdPrice() {
        if (isBidding()) {
            return bidAdPrice;
        }
        ExploreRateSettings settings = platExtraParam;
        if (settings != null && settings.getRatio() > 0) {
            return settings.getRatio();
        }
        if (explorePrice > 0) {
            return explorePrice;
        }
        double sdkPrice = getSDKPrice();
        return sdkPrice > 0 ? sdkPrice : getConfigAdPrice();
    }

    /** The price the SDK reported for the loaded ad; 0 when it reports none. */
    public double getSDKPrice() {
        return 0;
    }

    public double getConfigAdPrice() {
        return adPlatConfig == null ? 0 : adPlatConfig.price;
    }

    /** The lowest price a request of this platform is made at: the bid floor or the configured price. */
    public double getBidOrWfFloorPrice() {
        return isBidding() ? floorPrice : getConfigAdPrice();
    }

    public void setBidAdPrice(double price) {
        bidAdPrice = price;
    }

    public double getExplorePrice() {
        return explorePrice;
    }

    public void setExplorePrice(double explorePrice) {
        this.explorePrice = explorePrice;
    }

    public int getAdPriority() {
        return adPlatConfig == null ? 0 : adPlatConfig.priority;
    }

    /** Shows so far divided by the configured percent: the lower, the more the platform is owed. */
    public Double getShowNumPercent() {
        double count = NumUtil.getInstance().getNumCount(numKey(2));
        return count / adPlatConfig.percent;
    }

    /** The aggregation position the price counts under: the real platform. */
    public int getPriceAdzPlat() {
        return AdsUtil.getInstance().getRealPlatId(getAdPlatId());
    }

    public boolean isMaxPlat() {
        return AdsUtil.getInstance().isMaxId(getAdPlatId());
    }

    /** The prices of the platforms a max waterfall loaded; null for other adapters. */
    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return null;
    }

    public void setMaxSecondPrice(double price) {
        maxSecondPrice = price;
    }

    public void setMaxSecondPriceBackUp(double price) {
        maxSecondPriceBackUp = price;
    }

    public double getMaxSecondPrice() {
        return maxSecondPrice;
    }

    public double getMaxSecondPriceBackUp() {
        return maxSecondPriceBackUp;
    }

    public ExploreRateSettings getPlatExtraParam() {
        return platExtraParam;
    }

    public void setPlatExtraParam(ExploreRateSettings platExtraParam) {
        this.platExtraParam = platExtraParam;
    }

    // ------------------------------------------------------------ explore

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isHasContinueExplore() {
        return hasContinueExplore;
    }

    public void setHasContinueExplore(boolean hasContinueExplore) {
        this.hasContinueExplore = hasContinueExplore;
    }

    /** Watches an explore request: if it has not answered within its request time, the monitor fires. */
    public void postBannerExploreMonitor() {
        exploreMonitorFired = false;
        adapterHandler.removeCallbacks(exploreMonitorRunnable);
        adapterHandler.postDelayed(exploreMonitorRunnable, reqOutTime);
    }

    public void removeBannerExploreMonitor() {
        adapterHandler.removeCallbacks(exploreMonitorRunnable);
    }

    /** True once the explore monitor fired, so the explore chain already went on without this answer. */
    public boolean isBannerExploreMonitor() {
        return exploreMonitorFired;
    }

    protected void onExploreMonitorTimeOut() {
    }

    public long getShowBannerTime() {
        return showBannerTime;
    }

    protected void setShowBannerTime(long showBannerTime) {
        this.showBannerTime = showBannerTime;
    }

    // ------------------------------------------------------------ bidding

    /** Starts the bid; the bid of a platform that needs none is null. */
    public Bidder handleBidder() {
        return null;
    }

    public void onBidResult(ResultBidder resultBidder) {
        if (resultBidder != null) {
            setBidAdPrice(resultBidder.getPrice());
        }
    }

    /** The result of the auction the bid took part in. */
    public void receiveBidResult(boolean isSuccess, double payPrice, String networkId, Map<String, Object> networkData) {
        isReceiveBidResult = true;
    }

    /** This adapter's bid won: it is shown at its price. */
    public void notifyBidPriceHeigh() {
        receiveBidResult(true, getAdPrice(), "", null);
    }

    // ------------------------------------------------------------ counts and reports

    private String numKey(int kind) {
        return (adzConfig == null ? "" : adzConfig.adzId) + "_" + getAdPlatId() + "_" + kind;
    }

    /** Counts a request (0), fill (1), show (2) or click (3) for the platform and the slot. */
    public void setNumCount(int kind) {
        NumUtil.getInstance().setNumCount(numKey(kind));
        if (adzConfig != null) {
            NumUtil.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzCode + "_all_" + kind);
        }
    }

    /** Records when the platform last answered, which request intervals count from. */
    public void recordAdReqInterReceiveMessage(boolean isSuccess) {
        AdsUtil.getInstance().recordReqInter(getAdPlatId(), adzConfig == null ? null : adzConfig.adzId);
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    protected String getCreativeId() {
        return creativeId;
    }

    private String pid() {
        return adPlatConfig == null ? null : adPlatConfig.adIdVals;
    }

    private String unitIds() {
        return adzConfig == null ? null : adzConfig.adzUnionIdVals;
    }

    public void reportRequestAd() {
        ReportManager.getInstance().reportRequestAd(pid(), unitIds());
    }

    public void reportRequestAdScucess() {
        ReportManager.getInstance().reportRequestAdScucess(pid(), unitIds());
    }

    public void reportShowAd() {
        ReportManager.getInstance().reportShowAd(pid(), creativeId, unitIds());
    }

    public void reportClickAd() {
        ReportManager.getInstance().reportClickAd(pid(), creativeId, unitIds());
    }

    /** Reports the price the shown ad is worth. */
    public void reportJhAdvPrice() {
        ReportManager.getInstance().reportPrice(pid(), PriceUtil.getString(getAdPrice(), "0"), unitIds());
    }

    /** The shown ad did not answer within the slot's show timeout. */
    public void notifyShowTimeOut() {
        ReportManager.getInstance().postShowTimeOut(pid(), unitIds());
    }

    // ------------------------------------------------------------ hooks of the native game-ad adapters

    /** The platform's group of the waterfall. */
    public int getAdGroupId() {
        return adPlatConfig == null ? 0 : adPlatConfig.groupId;
    }

    /** Orders platforms by priority, then percent. */
    public double getAdPriorityPercent() {
        return adPlatConfig == null ? 0 : (adPlatConfig.priority + adPlatConfig.percent) * 100;
    }

    public void checkReceiveBidResult(boolean isSuccess, double payPrice, String networkId, Map<String, Object> networkData) {
        receiveBidResult(isSuccess, payPrice, networkId, networkData);
    }

    /** A C2S platform that loads its ad to learn its bid. */
    public boolean isPreLoadBid() {
        return false;
    }

    public void requestTimeOut() {
    }

    protected void requestC2STimeOut() {
    }

    /** Takes the slot's current config before a request: the floor is the configured price. */
    protected void setNewConfig() {
        isTimeOut = false;
        isReceiveBidResult = false;
        floorPrice = getConfigAdPrice();
    }

    /** Whether the platform's request interval since its last answer has passed. */
    protected boolean canReqInterAd() {
        String adzId = adzConfig == null ? null : adzConfig.adzId;
        return adPlatConfig == null || AdsUtil.getInstance().canReqInterAd(getAdPlatId(), 0, adzId, (int) adPlatConfig.reqInter);
    }

    /** Whether the slot's request limits (timesLimit) still allow a request. */
    protected boolean canShowFourLimit() {
        return NumUtil.getInstance().canBaseConfigReqMaxNum(adzConfig);
    }

    /** A request that fills the cache. */
    protected boolean isCacheRequest() {
        return true;
    }

    public void notifyRequestAdSuccess() {
        setLoadSuccess();
        reportRequestAdScucess();
    }

    public void notifyRequestAdFail(int errorCode, String error) {
        mState = STATE_FAIL;
        reportRequestAdFail(errorCode, error);
    }

    public void notifyShowAd() {
        reportShowAd();
    }

    public void notifyShowAdError(int errorCode, String error) {
        reportShowAdError(errorCode, error);
    }

    public void notifyClickAd() {
        reportClickAd();
    }

    public void notifyCloseAd() {
        mState = STATE_START;
    }

    protected void notifyBidPriceRequest() {
    }

    protected void notifyBidPriceRequestSuccess() {
    }

    protected void notifyReportBidPriceRequestFail(String error) {
        DAULogger.LogDByDebug("bid price of plat " + getAdPlatId() + " failed: " + error);
    }

    protected void reportRequestAdFail(int errorCode, String error) {
        ReportManager.getInstance().reportRequestAdError(pid(), errorCode, error, unitIds());
    }

    protected void reportTimeOutFail() {
        reportRequestAdFail(-1, "time out");
    }

    /** A show with its show id and type (the id is not reported). */
    protected void reportShowAd(String showId, int type) {
        setNumCount(2);
        reportShowAd();
    }

    protected void reportShowAdError(int errorCode, String error) {
        ReportManager.getInstance().reportShowAdAdError(pid(), errorCode, error, unitIds());
    }

    /** Covers the screen while a full-screen ad opens, so the game below takes no touches. */
    public void addFullScreenView() {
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
}
