/*
 * Loads an AdMob interstitial for platform 102 once AdmobInitManager reports the SDK started,
 * keeps it, and shows it on the adapter's context. Load results go to notifyRequestAdSuccess or
 * notifyRequestAdFail; show, click, dismiss and show errors go to the matching notifiers through a
 * callback set at show time. onFinishClearCache forgets the held ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * AdMob interstitial of the own mediation (platform 102). The unit id is the first value of the
 * platform's adIdVals.
 */
public class AdmobInterstitialAdapter extends DAUInterstitialAdapter {
    public static final int ADPLAT_ID = 102;
    /**
     * Replaced by each successful load and cleared only by onFinishClearCache, so a second
     * startShowAd reuses the same ad object.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                    DAUInterstitialCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        final String pid = AdmobIds.unitId(adPlatConfig);
        if (TextUtils.isEmpty(pid)) {
            // Returning false signals that no request started.
            return false;
        }
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                // Runs when init completes, or at once if the SDK has already started; extras are
                // null.
                InterstitialAd.load(ctx, pid, AdmobManager.getInstance().getRequest(ctx, null, pid), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
            }

            @Override
            public void onInitFail(Object result) {
                // Reported as code -1 with the message "init fail", and no load is tried.
                notifyRequestAdFail(-1, "init fail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        InterstitialAd ad = interstitialAd;
        // Showing needs an Activity; with a non-Activity context or no ad, the show fails with
        // code -1.
        if (ad == null || !(ctx instanceof Activity)) {
            notifyShowAdError(-1, "no ad");
            return;
        }
        // The callback is set before show, so every full-screen event of this display reaches the
        // notifiers.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                notifyShowAd();
            }

            @Override
            public void onAdClicked() {
                notifyClickAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                notifyShowAdError(adError.getCode(), adError.getMessage());
            }
        });
        ad.show((Activity) ctx);
    }

    @Override
    public void onFinishClearCache() {
        // Only drops the reference; a later startShowAd then reports "no ad".
        interstitialAd = null;
    }
}
