/*
 * Extends the MAX banner view so that each view carries its own request bookkeeping for the banner
 * manager. Every loadAd records a start time and arms a three-second timeout on the main looper.
 * The wrapped listener disarms that timeout when MAX answers with a fill or a failure, so
 * requestTimeOut fires only for unanswered requests. postLoadRunnable schedules a later loadAd on
 * the same handler, and destroy cancels both pending runnables before the view is torn down. The
 * other fields are state that callers set and read between requests.
 */
package com.jh.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUBannerConfig;

/**
 * One AppLovin MAX banner view with the state the MAX manager keeps per view: its load and show
 * flags, the eCPM of its last fill, the floor and show type of its next request, its failure
 * count, and the delayed load and request timeout it runs on the main looper.
 */
public class MaxJhBannerView extends MaxAdView {
    /** A request with no answer after this long is reported as timed out. */
    private static final long REQUEST_TIME_OUT_MS = 3000;

    /**
     * Told when a request gets neither a fill nor a failure within the timeout. The view itself
     * does not cancel or retry the request.
     */
    public interface BannerRequestListener {
        void requestTimeOut();
    }

    /**
     * Bound to the main looper, so both runnables run on the UI thread whatever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerRequestListener bannerRequestListener;
    private int platId;
    private boolean exploreBanner;
    private boolean loadBanner;
    private double ecpm;
    private boolean metaErrorPrice;
    private double currentShowBannerEcpm;
    private double floorPrice;
    /**
     * Stays -1 until a caller sets a show type.
     */
    private int showType = -1;
    private long requestFailureCount;
    private long bannerStartTime;
    /**
     * Starts as an empty string, not null.
     */
    private String creativeId = "";
    private String mBannerLoadName;
    private boolean bannerShowCallback;
    private boolean bannerRevenueCallback;
    private boolean refreshNeedReportAdsRevenue;
    private MaxAd maxBannerRevenueAd;
    private MaxPriceBean bannerShowPlatJhPriceBean;

    /**
     * Goes through this view's own loadAd, so a delayed load also records the start time and arms
     * the timeout.
     */
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    /**
     * Only notifies. With no listener set, a timeout passes silently.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerRequestListener != null) {
                bannerRequestListener.requestTimeOut();
            }
        }
    };

    public MaxJhBannerView(String adUnitId, Activity activity, DAUBannerConfig bannerConfig, MaxAdViewConfiguration configuration) {
        super(adUnitId, configuration, activity);
    }

    /** An answer to the request, fill or failure, disarms its timeout before the listener hears it. */
    @Override
    public void setListener(final MaxAdViewAdListener listener) {
        // The given listener is wrapped, not stored. It must be non-null, because every callback
        // calls it without a check.
        super.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Cleared before forwarding. A listener that starts a new load inside this
                // callback therefore keeps that new load's timeout armed instead of having it
                // removed afterwards.
                removeTimeOutRunnable();
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failure is an answer too, so it disarms the timeout in the same order as a
                // fill.
                removeTimeOutRunnable();
                listener.onAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onAdDisplayed(ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdHidden(ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                listener.onAdDisplayFailed(ad, error);
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                listener.onAdExpanded(ad);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                listener.onAdCollapsed(ad);
            }
        });
    }

    /** Starts a request: its start time is noted and the request timeout is armed. */
    @Override
    public void loadAd() {
        // Overwritten on every request, so it times only the latest one.
        bannerStartTime = System.currentTimeMillis();
        // Removes any pending timeout first, so back-to-back loads keep a single timer measured
        // from the latest call.
        removeTimeOutRunnable();
        // Example: loadAd at t=0 with no answer by t=3000 ms fires requestTimeOut, while an answer
        // at t=1200 ms removes the timer first.
        handler.postDelayed(timeOutRunnable, REQUEST_TIME_OUT_MS);
        super.loadAd();
    }

    @Override
    public void destroy() {
        // Cancels the delayed load and the timeout before MAX destroys the view, so neither can
        // call loadAd or the request listener afterwards.
        removeLoadRunnable();
        removeTimeOutRunnable();
        super.destroy();
    }

    public void postLoadRunnable(long delay) {
        // Replaces any earlier scheduled load, so only the last delay counts. removeLoadRunnable
        // cancels it.
        removeLoadRunnable();
        handler.postDelayed(loadRunnable, delay);
    }

    public void removeLoadRunnable() {
        handler.removeCallbacks(loadRunnable);
    }

    public void removeTimeOutRunnable() {
        handler.removeCallbacks(timeOutRunnable);
    }

    public void setBannerRequestListener(BannerRequestListener bannerRequestListener) {
        this.bannerRequestListener = bannerRequestListener;
    }

    /**
     * Keeps the fill's revenue as the view's eCPM (revenue is per impression, eCPM per thousand:
     * 0.002 gives 2.0). A fill from Meta counts as a meta error price: its price is not exact.
     */
    public void setEcpm(MaxAd ad) {
        ecpm = ad.getRevenue() * 1000;
        String networkName = ad.getNetworkName();
        // TextUtils.isEmpty guards a null or empty network name, which then counts as not Meta.
        metaErrorPrice = !TextUtils.isEmpty(networkName) && (networkName.startsWith("Facebook") || networkName.startsWith("Meta"));
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isMetaErrorPrice() {
        return metaErrorPrice;
    }

    /** Floor of this view's next request; 0 clears it. */
    public void setBannerBackFloorPriceToMax(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void addRequestFailureCount() {
        // Only grows here. Callers reset it through setRequestFailureCount.
        requestFailureCount++;
    }

    public long getRequestFailureCount() {
        return requestFailureCount;
    }

    public void setRequestFailureCount(long requestFailureCount) {
        this.requestFailureCount = requestFailureCount;
    }

    public int getPlatId() {
        return platId;
    }

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public boolean isExploreBanner() {
        return exploreBanner;
    }

    public void setExploreBanner(boolean exploreBanner) {
        this.exploreBanner = exploreBanner;
    }

    public boolean isLoadBanner() {
        return loadBanner;
    }

    public void setLoadBanner(boolean loadBanner) {
        this.loadBanner = loadBanner;
    }

    public double getCurrentShowBannerEcpm() {
        return currentShowBannerEcpm;
    }

    public void setCurrentShowBannerEcpm(double currentShowBannerEcpm) {
        this.currentShowBannerEcpm = currentShowBannerEcpm;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public long getBannerStartTime() {
        return bannerStartTime;
    }

    /**
     * Lets a caller override the start time that loadAd records.
     */
    public void setBannerStartTime(long bannerStartTime) {
        this.bannerStartTime = bannerStartTime;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getmBannerLoadName() {
        return mBannerLoadName;
    }

    public void setmBannerLoadName(String mBannerLoadName) {
        this.mBannerLoadName = mBannerLoadName;
    }

    public boolean isBannerShowCallback() {
        return bannerShowCallback;
    }

    public void setBannerShowCallback(boolean bannerShowCallback) {
        this.bannerShowCallback = bannerShowCallback;
    }

    public boolean isBannerRevenueCallback() {
        return bannerRevenueCallback;
    }

    public void setBannerRevenueCallback(boolean bannerRevenueCallback) {
        this.bannerRevenueCallback = bannerRevenueCallback;
    }

    public boolean isRefreshNeedReportAdsRevenue() {
        return refreshNeedReportAdsRevenue;
    }

    public void setRefreshNeedReportAdsRevenue(boolean refreshNeedReportAdsRevenue) {
        this.refreshNeedReportAdsRevenue = refreshNeedReportAdsRevenue;
    }

    public MaxAd getMaxBannerRevenueAd() {
        return maxBannerRevenueAd;
    }

    public void setMaxBannerRevenueAd(MaxAd maxBannerRevenueAd) {
        this.maxBannerRevenueAd = maxBannerRevenueAd;
    }

    public MaxPriceBean getBannerShowPlatJhPriceBean() {
        return bannerShowPlatJhPriceBean;
    }

    public void setBannerShowPlatJhPriceBean(MaxPriceBean bannerShowPlatJhPriceBean) {
        this.bannerShowPlatJhPriceBean = bannerShowPlatJhPriceBean;
    }
}
