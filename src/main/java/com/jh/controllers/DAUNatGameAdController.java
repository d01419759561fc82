/*
 * Runs the native game-ad slot. The constructor sets config and AdType before init, so the explore
 * parameters are read, and builds one container that every adapter draws into. load requests each
 * configured platform that is not already requesting or cached, and the adapter callbacks move
 * adapters from the requesting map into the cache. show takes the best cached adapter, finishes
 * the previous one and attaches the container to the activity the first time. Hiding finishes the
 * shown ad and loads again, while interstitial show and close only toggle the container's
 * visibility.
 */
package com.jh.controllers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUNatGameAdAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * The native game-ad slot: every platform is requested, loaded ads wait in the cache and a show
 * renders the best-priced one in the slot's container, laid over the game's screen, at the game's
 * size. The ad hides while an interstitial is on screen.
 */
public class DAUNatGameAdController extends BaseAdController implements DAUNatGameAdCoreListener {
    /**
     * One container for the controller's lifetime, passed to every adapter at construction.
     */
    private final NatGameAdContainer container;
    private boolean isRequestAds;
    /**
     * The adapter on screen. checkLoadAdapter compares against it, so a platform whose ad is
     * showing loads through a new adapter.
     */
    private DAUAdsAdapter showAdapter;

    public DAUNatGameAdController(DAUNatGameAdConfig config, Context ctx, DAUNatGameAdListener listener) {
        this.config = config;
        AdType = "natgamead";
        this.config.AdType = AdType;
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        container = new NatGameAdContainer(ctx);
        init(ctx);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
        // Overrides the base factory because these adapters take the shared container first and
        // the native config type. getCoreListenerClass is never consulted here, so only a null
        // class or a failed reflection call yields null.
        if (adapterClass == null) {
            return null;
        }
        try {
            Constructor<?> constructor = adapterClass.getConstructor(RelativeLayout.class, Context.class, DAUNatGameAdConfig.class, DAUAdPlatDistribConfig.class, DAUNatGameAdCoreListener.class);
            return (DAUAdsAdapter) constructor.newInstance(container, ctx, config, adPlatConfig, this);
        } catch (Exception e) {
            DAULogger.LogE(AdType + " no adapter " + adapterClass + ": " + e);
            return null;
        }
    }

    @Override
    public void load() {
        isRequestAds = true;
        // Iterates over a copy of the list. A platform already requesting or already cached is
        // skipped, so repeated load calls don't request it twice.
        for (DAUAdPlatDistribConfig platConfig : new ArrayList<>(config.adPlatDistribConfigs)) {
            if (requestPlatIdAdapters.containsKey(platConfig.platId) || cacheAdapters.containsKey(platConfig.platId)) {
                continue;
            }
            DAUAdsAdapter platAdapter = checkLoadAdapter(showAdapter, getDAUAdsAdapter(getAdapterClassByPlatId(platConfig.platId), platConfig));
            if (platAdapter != null) {
                // Stored as requesting before handle starts it, so a callback that arrives at once
                // finds the entry to remove.
                requestPlatIdAdapters.put(platConfig.platId, platAdapter);
                platAdapter.handle(0);
            }
        }
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    public void show(NatGameAdContainer.NatGameAdLimitSize limitSize) {
        DAUAdsAdapter best = selectAdapter();
        if (best == null) {
            return;
        }
        // Taken out of the cache before showing, so the next selectAdapter will not pick it again.
        cacheAdapters.remove(best.getAdPlatId(), best);
        // The old adapter is finished only when a different one takes its place.
        if (showAdapter != null && showAdapter != best) {
            showAdapter.finish();
        }
        showAdapter = best;
        // Attached only the first time; ctx must be an Activity for this cast.
        if (container.getParent() == null) {
            ((Activity) ctx).addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.VISIBLE);
        best.switchRootView(container);
        best.startShowAd(limitSize);
    }

    public void hideNatGameAd() {
        container.setVisibility(View.GONE);
        if (showAdapter != null) {
            showAdapter.finish();
            showAdapter = null;
        }
        // Hiding starts refilling the cache at once.
        load();
    }

    /** An interstitial covers the screen: the game ad hides meanwhile. */
    public void interOnAdShow() {
        container.setVisibility(View.GONE);
    }

    public void interOnAdClose() {
        if (showAdapter != null) {
            // Becomes visible again only if an ad was showing when the interstitial closed.
            container.setVisibility(View.VISIBLE);
        }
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

    @Override
    public void onBidPrice(DAUNatGameAdAdapter bidAdapter) {
        notifyBidSuccess(bidAdapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUNatGameAdAdapter loaded) {
        // The two-argument remove drops only this adapter's entry; the loaded adapter then
        // replaces any cached adapter with the same platform id.
        requestPlatIdAdapters.remove(loaded.getAdPlatId(), loaded);
        cacheAdapters.put(loaded.getAdPlatId(), loaded);
        if (loaded.isBidding()) {
            notifyBidLoadComplete(loaded, true);
        }
    }

    @Override
    public void onReceiveAdFailed(DAUNatGameAdAdapter failed, String message) {
        requestPlatIdAdapters.remove(failed.getAdPlatId(), failed);
        if (failed.isBidding()) {
            notifyBidLoadComplete(failed, false);
        }
    }

    @Override
    public void onShowAd(DAUNatGameAdAdapter shown) {
    }

    @Override
    public void onClickAd(DAUNatGameAdAdapter clicked) {
    }

    @Override
    public void onCloseAd(DAUNatGameAdAdapter closed) {
        // Closing triggers a reload. The closed adapter stays as showAdapter until show or
        // hideNatGameAd replaces it.
        load();
    }
}
