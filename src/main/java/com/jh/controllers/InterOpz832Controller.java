/*
 * Connects RepeatExploreController's explore logic to interstitial adapters and to the game. The
 * constructor sets config, AdType and the adapter classes before init. getCoreListenerClass lets
 * the base factory build adapters with this controller as their core listener. Each adapter
 * callback goes first to the explore logic for bid price, load, failure, start and close, then,
 * where the game cares, to its listener under the slot's code. show checks the cache before
 * delegating, so a try-show listener hears of failure without any show attempt when nothing is
 * loaded.
 */
package com.jh.controllers;

import android.content.Context;

import com.common.common.utils.StatisticUtils;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import java.util.HashMap;

/**
 * The interstitial slot under request rule 832: the floor and explore cache
 * (RepeatExploreController). Its adapters' answers drive the explore; the game's listener hears of
 * the slot's loads and of the shown ad's events.
 */
public class InterOpz832Controller extends RepeatExploreController implements DAUInterstitialCoreListener {
    protected DAUInterstitialVideoListener listener;

    public InterOpz832Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        this(config, ctx, listener, "inters");
    }

    /**
     * Protected, so a subclass can reuse this setup under another AdType.
     */
    protected InterOpz832Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener, String adType) {
        this.config = config;
        this.listener = listener;
        AdType = adType;
        this.config.AdType = adType;
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        init(ctx);
    }

    @Override
    protected Class<?> getCoreListenerClass() {
        // Without this override the base factory returns null for every adapter of the slot.
        return DAUInterstitialCoreListener.class;
    }

    /** Shows the best-priced cached ad; the listener hears which price showed, or that none could. */
    public void show(final DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        // selectAdapter gives null for an empty cache or when nothing cached is still loaded.
        if (selectAdapter() == null) {
            if (tryShowListener != null) {
                tryShowListener.onTryShowFailed(adzCode(), "no ad loaded");
            }
            return;
        }
        show(new ShowCallback() {
            @Override
            public void onAdFailedToShow(String msg) {
                if (tryShowListener != null) {
                    tryShowListener.onTryShowFailed(adzCode(), msg);
                }
            }

            @Override
            public void onAdSuccessShow(double ecpm) {
                if (tryShowListener != null) {
                    tryShowListener.onTryShowSuccess(adzCode(), ecpm);
                }
            }
        });
    }

    /** The game's video button was clicked. */
    public void reportVideoClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzCode", adzCode());
        StatisticUtils.onNewEvent("ad_video_click", params, new int[]{1});
    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter bidAdapter) {
        onAdBidPrice(bidAdapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter loaded) {
        // Read before onAdLoaded runs, so the game hears onAdLoad only when the cache was empty
        // beforehand; later loads stay silent.
        boolean wasEmpty = cacheAdapters.isEmpty();
        onAdLoaded(loaded);
        if (wasEmpty && listener != null) {
            listener.onAdLoad(adzCode());
        }
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter failed, String message) {
        // Failures reach only the explore logic; the game's listener is not told.
        onAdFailedToLoad(failed);
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter shown) {
        // The explore logic learns of the start before the game does. Every listener call in this
        // class is skipped when no listener was given.
        onAdStarted(shown);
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
        onAdClosed(closed);
        if (listener != null) {
            listener.onCloseAd(adzCode());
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
