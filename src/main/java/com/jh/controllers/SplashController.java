/*
 * Like the interstitial controller, it keeps one in-flight adapter per platform and moves loads
 * into cacheAdapters. Unlike it, a failure is not retried, no request timeout is set and closing
 * an ad asks for nothing new, so each round starts with load(). The game's listener gets one
 * success per round, and hears of failure once nothing is left in flight or cached.
 */
package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;

import java.util.ArrayList;

/**
 * The splash slot: its platforms' full-screen adapters ("splash") are all requested; the listener
 * hears of the first fill, or of the failure once every platform has failed, and a show opens the
 * best-priced loaded ad.
 */
public class SplashController extends BaseAdController implements DAUInterstitialCoreListener {
    private final ViewGroup container;
    private final DAUSplashListener listener;
    /**
     * Cleared by load() and set by the first success after it, so a round reports success once
     * however many platforms fill.
     */
    private boolean notifiedLoad;

    public SplashController(ViewGroup container, DAUSplashConfig config, Context ctx, DAUSplashListener listener) {
        this.container = container;
        this.config = config;
        this.listener = listener;
        AdType = "splash";
        this.config.AdType = AdType;
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        init(ctx);
    }

    @Override
    protected Class<?> getCoreListenerClass() {
        return DAUInterstitialCoreListener.class;
    }

    @Override
    public void load() {
        notifiedLoad = false;
        for (DAUAdPlatDistribConfig platConfig : new ArrayList<>(config.adPlatDistribConfigs)) {
            // Platforms already in flight or cached are not asked twice, so calling load() again
            // only adds the missing ones.
            if (requestPlatIdAdapters.containsKey(platConfig.platId) || cacheAdapters.containsKey(platConfig.platId)) {
                continue;
            }
            DAUAdsAdapter platAdapter = getDAUAdsAdapter(getAdapterClassByPlatId(platConfig.platId), platConfig);
            if (platAdapter != null) {
                requestPlatIdAdapters.put(platConfig.platId, platAdapter);
                platAdapter.handle(0);
            }
        }
        // Failure is reported at once when no platform could be asked and nothing is cached; with
        // an ad still cached from an earlier round, nothing is reported.
        if (requestPlatIdAdapters.isEmpty() && cacheAdapters.isEmpty() && listener != null) {
            listener.onReceiveAdFailed("no splash platform");
        }
    }

    public void show() {
        DAUAdsAdapter best = selectAdapter();
        // With nothing loaded the call is silently ignored.
        if (best == null) {
            return;
        }
        // Taken out of the cache before showing so the same ad is not picked again and its
        // platform can be asked by a later load().
        cacheAdapters.remove(best.getAdPlatId(), best);
        best.startShowAd();
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter bidAdapter) {
        notifyBidSuccess(bidAdapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter loaded) {
        requestPlatIdAdapters.remove(loaded.getAdPlatId(), loaded);
        cacheAdapters.put(loaded.getAdPlatId(), loaded);
        if (!notifiedLoad && listener != null) {
            notifiedLoad = true;
            listener.onReceiveAdSuccess();
        }
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter failed, String message) {
        requestPlatIdAdapters.remove(failed.getAdPlatId(), failed);
        // Earlier failures are silent; the listener hears only when the last in-flight request
        // fails with nothing cached.
        if (requestPlatIdAdapters.isEmpty() && cacheAdapters.isEmpty() && listener != null) {
            listener.onReceiveAdFailed(message);
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter shown) {
        if (listener != null) {
            listener.onShowAd();
        }
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter clicked) {
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter closed) {
        if (listener != null) {
            listener.onCloseAd();
        }
    }

    /**
     * Splash ads have no video events to pass on.
     */
    @Override
    public void onVideoCompleted(DAUInterstitialAdapter completed) {
    }

    @Override
    public void onVideoRewarded(DAUInterstitialAdapter rewarded, String rewardType) {
    }
}
