/*
 * Wraps one MAX app-open ad behind a process-wide singleton: a caller sets its listeners, calls
 * loadHotSplash with a unit id, and later calls showHotSplash. MAX callbacks reach anonymous
 * adapters that read the listener fields when each event fires, so a listener set after loading
 * still gets later events. After the ad is hidden, or fails to display, it is loaded again at once
 * so that one ad stays ready for the next show. A failed load is only forwarded and is not retried
 * here.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/**
 * The hot splash (app-open ad) of AppLovin MAX: one ad per unit id, loaded on request and shown
 * when ready. Its callbacks go to the listeners last set.
 */
public class MaxAppOpenAdManager {
    private static MaxAppOpenAdManager instance;
    private Context context;
    private MaxAppOpenAd appOpenAd;
    private String unitId;
    private AppOpenSplashListener adListener;
    private AdReviewListener adReviewListener;
    private RevenueListener revenueListener;

    public interface AppOpenSplashListener {
        void onAdLoaded(MaxAd ad);

        void onAdLoadFailed(String adId, int errorCode, String message);

        void onAdClicked(MaxAd ad);

        void onAdDisplayFailed(MaxAd ad, int errorCode, String message);

        void onAdDisplayed(MaxAd ad);

        void onAdHidden(MaxAd ad);
    }

    public interface AdReviewListener {
        void onCreativeIdGenerated(String creativeId, MaxAd ad);
    }

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd ad);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized MaxAppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new MaxAppOpenAdManager();
        }
        return instance;
    }

    public void initSplash(Context context) {
        this.context = context;
    }

    public void setAdListener(AppOpenSplashListener adListener) {
        this.adListener = adListener;
    }

    public void setAdReviewListener(AdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** Loads the app-open ad of this unit id; a new unit id replaces the ad. */
    public void loadHotSplash(String adUnitId) {
        // A new MaxAppOpenAd with fresh listeners is built only on first use or when the unit id
        // differs. TextUtils.equals treats two nulls as equal, so the same id, or null twice,
        // reuses the current ad and simply loads it again.
        if (appOpenAd == null || !TextUtils.equals(unitId, adUnitId)) {
            unitId = adUnitId;
            appOpenAd = new MaxAppOpenAd(adUnitId);
            // Listeners are attached only when the ad is created, so they stay bound to that ad
            // for its whole life.
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (adListener != null) {
                        adListener.onAdLoaded(ad);
                    }
                }

                @Override
                public void onAdLoadFailed(String adId, MaxError error) {
                    if (adListener != null) {
                        // MaxError is flattened to its code and message, so listeners need no MAX
                        // error type.
                        adListener.onAdLoadFailed(adId, error.getCode(), error.getMessage());
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (adListener != null) {
                        adListener.onAdDisplayed(ad);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (adListener != null) {
                        adListener.onAdHidden(ad);
                    }
                    // Reloads right after the close so the next showHotSplash finds a ready ad.
                    // This reads the field, so it reloads whichever ad is current.
                    appOpenAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (adListener != null) {
                        adListener.onAdClicked(ad);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (adListener != null) {
                        adListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
                    }
                    // A display failure also reloads, so one failed show does not leave the
                    // manager without an ad.
                    appOpenAd.loadAd();
                }
            });
            appOpenAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                    if (adReviewListener != null) {
                        adReviewListener.onCreativeIdGenerated(creativeId, ad);
                    }
                }
            });
            appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (revenueListener != null) {
                        revenueListener.onAdRevenuePaid(ad);
                    }
                }
            });
        }
        // Runs on every call, including when the ad is reused, so repeated calls request the same
        // unit again.
        appOpenAd.loadAd();
    }

    /** Shows the loaded app-open ad; false when none is ready. */
    public boolean showHotSplash() {
        // Returns false before any loadHotSplash call, or while the load has not completed. The
        // caller decides what to do in that case.
        if (appOpenAd == null || !appOpenAd.isReady()) {
            return false;
        }
        appOpenAd.showAd();
        return true;
    }
}
