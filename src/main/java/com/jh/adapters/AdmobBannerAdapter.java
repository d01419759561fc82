/*
 * Loads an AdMob standard-size banner for platform 101 and keeps the view until startShowAd adds
 * it to the container. startRequestAd checks the unit id and then, posted through mHandler, starts
 * the SDK through AdmobInitManager and loads; load success, load failure and clicks go to the base
 * class notifiers. onFinishClearCache drops the view and destroys it through mHandler.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

/**
 * AdMob banner of the own mediation (platform 101). The unit id is the first value of the
 * platform's adIdVals. The loaded view waits until the banner is shown.
 */
public class AdmobBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_ID = 101;
    /**
     * Set only on a successful load, so startShowAd shows nothing until a fill arrives; a later
     * successful load replaces it.
     */
    private AdView adView;

    public AdmobBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig adzConfig,
                              DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(adContainer, ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public double getSDKPrice() {
        // Fixed at 0; no price is read from the SDK.
        return 0;
    }

    /** Runs off the main thread; the SDK is asked on the main thread. */
    @Override
    public boolean startRequestAd() {
        final String pid = AdmobIds.unitId(adPlatConfig);
        if (TextUtils.isEmpty(pid)) {
            // false tells the caller that no request started because adIdVals is empty or missing.
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdmobInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
                    @Override
                    public void onInitSucceed(Object result) {
                        load(pid);
                    }

                    @Override
                    public void onInitFail(Object result) {
                        // An init failure is reported as code -1, and no load is tried.
                        notifyRequestAdFail(-1, "init fail");
                    }
                });
            }
        });
        // true means only that the request was queued; the result arrives later through the notify
        // calls.
        return true;
    }

    private void load(String pid) {
        final AdView view = new AdView(ctx);
        view.setAdUnitId(pid);
        view.setAdSize(AdSize.BANNER);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is stored only once it has a fill, so a view that failed to load is
                // never kept.
                adView = view;
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
            }

            @Override
            public void onAdClicked() {
                notifyClickAd();
            }
        });
        // Extras are null; AdmobManager logs them and builds a default request.
        view.loadAd(AdmobManager.getInstance().getRequest(ctx, null, pid));
    }

    @Override
    public void startShowAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When no banner has loaded, nothing is added and no show is notified.
                if (adView != null) {
                    addAdView(adView);
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // The field is read and cleared first, so a show posted afterwards finds null; the local
        // copy is destroyed in the posted task.
        final AdView view = adView;
        adView = null;
        if (view != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.destroy();
                }
            });
        }
    }
}
