/*
 * Runs a priority waterfall for one banner slot. load copies the slot's platforms into a pending
 * list sorted by ascending priority. requestNext then takes them one at a time, skipping any
 * without an adapter, and stops at the first whose handle call starts a request. Adapter callbacks
 * drive the rest: a failure from the current adapter moves on to the next platform, and a success
 * records the loaded adapter, which show later moves into the container. requestingAdapter marks a
 * running waterfall and loadedAdapter the last fill; both are volatile, so reads from other
 * threads see the latest value.
 */
package com.jh.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;
import com.jh.view.BannerCantiner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A single banner that loads without showing: the platforms are tried one after another by
 * priority until one fills; the banner shows in its own container when the game asks.
 */
public class BannerController extends BaseAdController implements DAUBannerCoreListener {
    private final DAUBannerListener listener;
    private final BannerCantiner adView;
    private CollaspBannerShowListener collaspBannerShowListener;
    private final List<DAUAdPlatDistribConfig> pending = new ArrayList<>();
    /**
     * The last adapter that filled. load does not clear it, so an earlier fill stays showable
     * while a new waterfall runs.
     */
    private volatile DAUAdsAdapter loadedAdapter;
    /**
     * Non-null while a platform's request is out, and null when no waterfall is running.
     */
    private volatile DAUAdsAdapter requestingAdapter;
    /**
     * Set by any call to load and never cleared here.
     */
    private boolean isRequestAds;

    public BannerController(DAUBannerConfig config, Context ctx, DAUBannerListener listener) {
        this.config = config;
        this.listener = listener;
        AdType = "banner";
        this.config.AdType = AdType;
        // Adapter classes are looked up by AdType, so AdType must be set before this line.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        adView = new BannerCantiner(ctx);
        init(ctx);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
        if (adapterClass == null) {
            return null;
        }
        try {
            // Banner adapters must expose this exact five-argument constructor. Any reflection
            // failure, such as a missing constructor, is logged and yields null.
            Constructor<?> constructor = adapterClass.getConstructor(ViewGroup.class, Context.class, DAUBannerConfig.class, DAUAdPlatDistribConfig.class, DAUBannerCoreListener.class);
            return (DAUAdsAdapter) constructor.newInstance(adView, ctx, config, adPlatConfig, this);
        } catch (Exception e) {
            DAULogger.LogE(AdType + " no adapter " + adapterClass + ": " + e);
            return null;
        }
    }

    @Override
    public void load() {
        isRequestAds = true;
        // A load during a running waterfall only marks the request and leaves the pending list
        // untouched.
        if (requestingAdapter != null) {
            return;
        }
        // Locked because requestNext also takes entries from this list.
        synchronized (pending) {
            pending.clear();
            pending.addAll(config.adPlatDistribConfigs);
            Collections.sort(pending, new Comparator<DAUAdPlatDistribConfig>() {
                @Override
                public int compare(DAUAdPlatDistribConfig a, DAUAdPlatDistribConfig b) {
                    // Ascending, so priority 1 is tried before 3. Collections.sort is stable, so
                    // platforms with equal priority keep their config order.
                    return a.priority - b.priority;
                }
            });
        }
        requestNext();
    }

    /** Requests the next platform by priority; with none left the listener hears of the failure. */
    private void requestNext() {
        // Loops rather than recursing. It ends either by returning once a request has started or
        // by breaking when the list is empty.
        while (true) {
            DAUAdPlatDistribConfig platConfig;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    requestingAdapter = null;
                    break;
                }
                platConfig = pending.remove(0);
            }
            // checkLoadAdapter receives the current fill and the candidate adapter. A null result
            // means this platform is skipped.
            DAUAdsAdapter platAdapter = checkLoadAdapter(loadedAdapter, getDAUAdsAdapter(getAdapterClassByPlatId(platConfig.platId), platConfig));
            if (platAdapter == null) {
                continue;
            }
            requestingAdapter = platAdapter;
            // skipOutTime is in seconds, so 2.5 becomes 2500 ms. A value of 0 or less falls back
            // to 10000 ms.
            platAdapter.setReqOutTime((int) (config.skipOutTime > 0 ? config.skipOutTime * 1000 : 10000));
            // A false result means the request did not start, so the loop moves on at once to the
            // next platform.
            if (platAdapter.handle(0)) {
                return;
            }
        }
        // A failure is reported only when nothing has filled, so an older fill keeps the banner
        // showable without a failure callback.
        if (loadedAdapter == null && listener != null) {
            listener.onReceiveAdFailed("no banner filled");
        }
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    public boolean isLoaded() {
        DAUAdsAdapter loaded = loadedAdapter;
        // Copied to a local first because the volatile field may change between the null check and
        // the call.
        return loaded != null && loaded.isLoaded();
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    /** Shows the loaded banner in the container; the collapse listener hears when it is placed. */
    public void show() {
        adView.setVisibility(View.VISIBLE);
        DAUAdsAdapter loaded = loadedAdapter;
        if (loaded != null) {
            // A different adapter that is already showing is finished before the new fill replaces
            // it. Showing the same adapter twice keeps it.
            if (adapter != null && adapter != loaded) {
                adapter.finish();
            }
            adapter = loaded;
            // Moves the fill's view into the container before the show starts.
            loaded.switchRootView(adView);
            loaded.startShowAd();
        }
        // The collapse listener is told even when nothing was loaded to show.
        if (collaspBannerShowListener != null) {
            collaspBannerShowListener.onCollaspBannerResult();
        }
    }

    public void hideBanner() {
        adView.setVisibility(View.GONE);
    }

    public void setCollaspBannerShowListener(CollaspBannerShowListener listener) {
        collaspBannerShowListener = listener;
    }

    @Override
    public void onBidPrice(DAUBannerAdapter bidAdapter) {
        notifyBidSuccess(bidAdapter);
    }

    @Override
    public void onClickAd(DAUBannerAdapter clicked) {
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onCloseAd(DAUBannerAdapter closed) {
        if (listener != null) {
            listener.onCloseAd();
        }
    }

    /**
     * Both timeout callbacks are left empty and take no action in this waterfall.
     */
    @Override
    public void onExploreTimeOut(DAUBannerAdapter timedOut) {
    }

    @Override
    public void onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter timedOut) {
    }

    @Override
    public void onReceiveAdFailed(DAUBannerAdapter failed, String message) {
        // Failures from an adapter that is no longer current are ignored, so they cannot advance
        // the waterfall a second time.
        if (failed != requestingAdapter) {
            return;
        }
        // A timeout moves on without finishing the adapter, so a late fill from it can still be
        // recorded in onReceiveAdSuccess.
        if (!TextUtils.equals("requestTimeOut", message)) {
            failed.finish();
        }
        requestNext();
    }

    @Override
    public void onReceiveAdSuccess(DAUBannerAdapter loaded) {
        // Only the current adapter ends the running waterfall. A late success from an earlier
        // adapter still becomes the fill but leaves the waterfall running.
        if (loaded == requestingAdapter) {
            requestingAdapter = null;
        }
        loadedAdapter = loaded;
        if (listener != null) {
            listener.onReceiveAdSuccess();
        }
    }

    @Override
    public void onShowAd(DAUBannerAdapter shown) {
        if (listener != null) {
            listener.onShowAd();
        }
    }
}
