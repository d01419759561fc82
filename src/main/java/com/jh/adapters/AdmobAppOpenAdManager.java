/*
 * Keeps one AppOpenAd at a time for the splash slots: initSplash stores the context and config,
 * loadHotSplash fetches an ad from the first listed unit id, and showHotSplash displays it. The
 * loading flag and the appOpenAd field together allow at most one load in flight or one loaded ad.
 * When the ad is dismissed or fails to show, it is dropped and a new load starts with the same
 * unit id, so after the first load an ad is kept ready. Every listener event carries the config
 * captured at load time: the hot one if it was registered, else the cold one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jh.config.DAUSplashConfig;
import com.jh.utils.DAULogger;

/**
 * The AdMob app-open ad of the splash slots: the cold splash (mSplashConfig) and the hot splash
 * shown when the app comes back (mHotSplashConfig, hotsplash 1). One ad is kept loaded; after it
 * closes the next one loads.
 */
public class AdmobAppOpenAdManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdmobAppOpenAdManager instance;
    public DAUSplashConfig mSplashConfig;
    public DAUSplashConfig mHotSplashConfig;
    /**
     * Overwritten by every initSplash call; used for loading, and for showing when it is an
     * Activity.
     */
    private Context context;
    /**
     * Optional request from setRequest; when it is null, each load builds a default AdRequest.
     */
    private AdRequest request;
    private AppOpenSplashListener adListener;
    private RevenueListener revenueListener;
    /**
     * The ready ad; it is cleared when the ad closes or fails to show, which lets the next load
     * through.
     */
    private AppOpenAd appOpenAd;
    /**
     * Unit id of the last load, reused for the reload after a close; it is empty when
     * loadHotSplash was given null.
     */
    private String unitId;
    /**
     * True from the load call until either load callback runs, which blocks overlapping loads.
     */
    private boolean loading;

    public static AdmobAppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AdmobAppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AdmobAppOpenAdManager();
                }
            }
        }
        return instance;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    /**
     * Both slots share this one manager: hotsplash 1 fills the hot slot and any other value fills
     * the cold slot.
     */
    public void initSplash(Context context, DAUSplashConfig config) {
        this.context = context;
        if (config.hotsplash == 1) {
            mHotSplashConfig = config;
        } else {
            mSplashConfig = config;
        }
    }

    public void setAdListener(AppOpenSplashListener listener) {
        this.adListener = listener;
    }

    public void setRevenueListener(RevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * The hot config wins once it is set, so after both initSplash calls every event reports the
     * hot config.
     */
    private DAUSplashConfig config() {
        return mHotSplashConfig != null ? mHotSplashConfig : mSplashConfig;
    }

    /** Loads the ad of the first unit id in the list, unless one is loaded or loading. */
    public void loadHotSplash(String unitIds) {
        if (appOpenAd != null || loading) {
            return;
        }
        // Only the first id is used: "a,b" loads "a", and a null list gives an empty id.
        unitId = unitIds == null ? "" : unitIds.split(",")[0];
        loading = true;
        // Captured once, so every callback of this ad reports the config in effect when the ad was
        // requested, even if initSplash runs later.
        final DAUSplashConfig config = config();
        AppOpenAd.load(context, unitId, request != null ? request : new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(final AppOpenAd ad) {
                        loading = false;
                        appOpenAd = ad;
                        ad.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                // The paid event is passed on only when response info is present,
                                // because the adapter class name comes from it.
                                if (revenueListener != null && ad.getResponseInfo() != null) {
                                    revenueListener.onPaidEvent(adValue, ad.getResponseInfo().getMediationAdapterClassName());
                                }
                            }
                        });
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (adListener != null) {
                                    adListener.onShowAd(config);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                if (adListener != null) {
                                    adListener.onClickAd(config);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                DAULogger.LogDByDebug("AppOpenAd show failed " + adError);
                                // This must be cleared before the reload below, because
                                // loadHotSplash returns at once while appOpenAd is set.
                                appOpenAd = null;
                                if (adListener != null) {
                                    adListener.onCloseAd(config);
                                }
                                // The stored id is already a single id, so splitting it again
                                // keeps it unchanged: "a" stays "a".
                                loadHotSplash(unitId);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared first for the same reason as the failed-show path: the
                                // reload would otherwise return without loading.
                                appOpenAd = null;
                                if (adListener != null) {
                                    adListener.onCloseAd(config);
                                }
                                loadHotSplash(unitId);
                            }
                        });
                        // Both load events fire back to back with the same ad, onAdLoad first.
                        if (adListener != null) {
                            adListener.onAdLoad(config, ad);
                            adListener.onReceiveAdSuccess(config, ad);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // loading is cleared but no retry starts; the next loadHotSplash call
                        // tries again.
                        loading = false;
                        if (adListener != null) {
                            adListener.onReceiveAdFailed(config, loadAdError.getMessage());
                        }
                    }
                });
    }

    /** Shows the loaded ad over the game's screen; false when none is loaded or there is no screen. */
    public boolean showHotSplash() {
        // Prefers the stored context when it is an Activity, and otherwise uses the main Activity
        // from UserAppHelper.
        Context screen = context instanceof Activity ? context : UserAppHelper.getInstance().getMainAct();
        // Also returns false when the last load was given a null id list, because unitId is then
        // empty.
        if (appOpenAd == null || !(screen instanceof Activity) || TextUtils.isEmpty(unitId)) {
            return false;
        }
        appOpenAd.show((Activity) screen);
        return true;
    }

    /**
     * Events of the loaded ad, each tagged with the config captured at load time; onCloseAd also
     * follows a failed show.
     */
    public interface AppOpenSplashListener {
        void onAdLoad(DAUSplashConfig config, AppOpenAd openAd);

        void onReceiveAdSuccess(DAUSplashConfig config, AppOpenAd openAd);

        void onReceiveAdFailed(DAUSplashConfig config, String error);

        void onShowAd(DAUSplashConfig config);

        void onClickAd(DAUSplashConfig config);

        void onCloseAd(DAUSplashConfig config);
    }

    /**
     * Receives each paid event together with the serving adapter's class name.
     */
    public interface RevenueListener {
        void onPaidEvent(AdValue adValue, String loadName);
    }
}
