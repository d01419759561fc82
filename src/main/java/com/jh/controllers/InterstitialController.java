package com.jh.controllers;

import android.content.Context;

import com.common.common.utils.StatisticUtils;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A full-screen slot served by the default rule: every platform of the slot is requested at once
 * and each loaded ad waits in the cache; a show takes the best-priced loaded ad. A platform that
 * fails is requested again after 30 s, 60 s, 90 s ... (its failures in a row times 30 s), and one
 * that closed its ad is requested again at once. The game's listener hears of the slot's first
 * load, of a round where no platform filled, and of the shown ad's events.
 */
public class InterstitialController extends BaseAdController implements DAUInterstitialCoreListener {
    protected DAUInterstitialVideoListener listener;
    private volatile boolean isRequestAds;
    protected DAUAdsAdapter showAdapter;

    public InterstitialController(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        this(config, ctx, listener, "inters");
    }

    protected InterstitialController(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener, String adType) {
        this.config = config;
        this.listener = listener;
        AdType = adType;
        this.config.AdType = adType;
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        init(ctx);
    }

    @Override
    protected Class<?> getCoreListenerClass() {
        return DAUInterstitialCoreListener.class;
    }

    @Override
    public void load() {
        isRequestAds = true;
        setBidConfig();
        List<DAUAdPlatDistribConfig> platConfigs = new ArrayList<>(config.adPlatDistribConfigs);
        for (DAUAdPlatDistribConfig platConfig : platConfigs) {
            requestPlat(platConfig);
        }
        setRequestBid();
    }

    /** Requests the platform unless it is loading, loaded or has no adapter. */
    private void requestPlat(DAUAdPlatDistribConfig platConfig) {
        if (requestPlatIdAdapters.containsKey(platConfig.platId) || cacheAdapters.containsKey(platConfig.platId)) {
            return;
        }
        DAUAdsAdapter platAdapter = checkLoadAdapter(showAdapter,
                getDAUAdsAdapter(getAdapterClassByPlatId(platConfig.platId), platConfig));
        if (platAdapter == null) {
            return;
        }
        platAdapter.setReqOutTime(getRequestOutTime());
        requestPlatIdAdapters.put(platConfig.platId, platAdapter);
        platAdapter.handle(0);
    }

    /** The slot's request time in ms: skipOutTime seconds, 10 s when unset. */
    protected int getRequestOutTime() {
        int outTime = (int) (config.skipOutTime * 1000);
        return outTime > 0 ? outTime : 10000;
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    public boolean isLoaded() {
        return selectAdapter() != null;
    }

    public Double getBestCachePrice() {
        DAUAdsAdapter best = selectAdapter();
        return best == null ? 0d : best.getAdPrice();
    }

    /** Shows the best loaded ad; the listener hears which price showed, or that none could. */
    public void show(DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        DAUAdsAdapter best = selectAdapter();
        if (best == null) {
            if (tryShowListener != null) {
                tryShowListener.onTryShowFailed(adzCode(), "no ad loaded");
            }
            return;
        }
        cacheAdapters.remove(best.getAdPlatId(), best);
        showAdapter = best;
        if (tryShowListener != null) {
            tryShowListener.onTryShowSuccess(adzCode(), best.getAdPrice());
        }
        if (best.isBidding()) {
            best.notifyBidPriceHeigh();
        }
        best.addFullScreenView();
        best.startShowAd();
    }

    public void pause() {
        if (showAdapter != null) {
            showAdapter.onPause();
        }
    }

    public void resume() {
        if (showAdapter != null) {
            showAdapter.onResume();
        }
    }

    /** The game's video button was clicked. */
    public void reportVideoClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzCode", adzCode());
        StatisticUtils.onNewEvent("ad_video_click", params, new int[]{1});
    }

    // ------------------------------------------------------------ adapter callbacks

    @Override
    public void onBidPrice(DAUInterstitialAdapter bidAdapter) {
        notifyBidSuccess(bidAdapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter loaded) {
        requestPlatIdAdapters.remove(loaded.getAdPlatId(), loaded);
        boolean wasEmpty = cacheAdapters.isEmpty();
        loaded.reLoadTime = 0;
        cacheAdapters.put(loaded.getAdPlatId(), loaded);
        if (loaded.isBidding()) {
            notifyBidLoadComplete(loaded, true);
        }
        DAULogger.LogDByDebug(AdType + " loaded " + loaded.getAdPlatId() + " price " + loaded.getAdPrice());
        if (wasEmpty && listener != null) {
            listener.onAdLoad(adzCode());
        }
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter failed, String message) {
        requestPlatIdAdapters.remove(failed.getAdPlatId(), failed);
        if (failed.isBidding()) {
            notifyBidLoadComplete(failed, false);
            return;
        }
        failed.reLoadTime++;
        failed.reLoad(failed.reLoadTime * 30 * 1000L);
        if (requestPlatIdAdapters.isEmpty() && cacheAdapters.isEmpty() && listener != null) {
            listener.onAdLoadFailed(adzCode(), message);
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter shown) {
        if (listener != null) {
            listener.onShowAd(adzCode());
        }
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter clicked) {
        if (listener != null) {
            listener.onClickAd(adzCode());
        }
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter closed) {
        if (listener != null) {
            listener.onCloseAd(adzCode());
        }
        if (closed.isBidding()) {
            closeBid(closed);
        } else {
            requestPlat(closed.getAdPlatConfig());
        }
    }

    @Override
    public void onVideoCompleted(DAUInterstitialAdapter completed) {
        if (listener != null) {
            listener.onVideoCompleted(adzCode());
        }
    }

    @Override
    public void onVideoRewarded(DAUInterstitialAdapter rewarded, String rewardType) {
        if (listener != null) {
            listener.onVideoRewarded(adzCode(), rewardType);
        }
    }
}
