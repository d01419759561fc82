/*
 * The first of success, failure and timeout wins. Each path checks that the state is still REQUEST
 * before moving it on, so a late SDK answer after a timeout, or a timeout after an answer, changes
 * nothing. Either answer also cancels the timeout and the explore monitor. A bidding banner takes
 * its price from the SDK's reported price rather than a stored bid.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;

/**
 * Base of the banner adapters: a request (handle) runs the subclass's startRequestAd off the main
 * thread under the request timeout; the outcome, show, click and close go to the controller's
 * DAUBannerCoreListener. A loaded banner is shown by startShowAd, which adds its view to the
 * banner layout (rootView) through addAdView.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter {
    protected ViewGroup rootView;
    protected DAUBannerCoreListener coreListener;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Marks the timeout even when the request has already answered, but reports and fails only
     * while the state is REQUEST. For example, with the default 10000 ms, no answer by then sends
     * upType 10 and onReceiveAdFailDeadLineTimeOut.
     */
    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            if (mState != STATE_REQUEST) {
                return;
            }
            mState = STATE_FAIL;
            reportTimeOutFail();
            if (coreListener != null) {
                coreListener.onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter.this);
            }
        }
    };

    public DAUBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig adzConfig,
                            DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener coreListener) {
        this.rootView = rootView;
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = platConfig;
        this.coreListener = coreListener;
    }

    /** The price the SDK reported for the loaded banner, 0 when none. */
    public abstract double getSDKPrice();

    /** Starts the SDK request; false when it cannot start. */
    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    @Override
    public abstract void startShowAd();

    @Override
    public boolean handle(int type) {
        // Always starts a fresh request and always returns true, without checking the current
        // state; a failure to start arrives later through notifyRequestAdFail.
        setNewConfig();
        mState = STATE_REQUEST;
        // The timeout is armed before the worker runs, so it also covers the time the SDK takes to
        // start.
        mHandler.postDelayed(timeOutTask, getReqOutTime());
        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                if (startRequestAd()) {
                    // Only a request that actually started is counted and reported.
                    reportRequestAd();
                    return;
                }
                // The timeout is cancelled first so it cannot fire as well, and the failure is
                // posted to the main thread, where the timeout and the listener run.
                mHandler.removeCallbacks(timeOutTask);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyRequestAdFail(-1, "request not started");
                    }
                });
            }
        });
        return true;
    }

    @Override
    public double getAdPrice() {
        // A bidder's price is the SDK's, read at call time, not bidAdPrice.
        return isBidding() ? getSDKPrice() : super.getAdPrice();
    }

    @Override
    public void finish() {
        mHandler.removeCallbacks(timeOutTask);
        onFinishClearCache();
    }

    @Override
    public void switchRootView(View view) {
        rootView = (ViewGroup) view;
    }

    /** Shows the banner's view alone in the banner layout. */
    protected void addAdView(View adView) {
        if (rootView == null || adView == null) {
            return;
        }
        // The view is detached from any other parent first, since addView throws for a view that
        // already has a parent.
        if (adView.getParent() instanceof ViewGroup && adView.getParent() != rootView) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Earlier banners are cleared so that only this one shows.
        rootView.removeAllViews();
        rootView.addView(adView);
    }

    @Override
    public void notifyRequestAdSuccess() {
        mHandler.removeCallbacks(timeOutTask);
        removeBannerExploreMonitor();
        // A late success is dropped because a timeout or failure has already answered the
        // controller, so the controller is told once.
        if (mState != STATE_REQUEST) {
            DAULogger.LogDByDebug("banner plat " + getAdPlatId() + " late success dropped");
            return;
        }
        super.notifyRequestAdSuccess();
        if (coreListener != null) {
            // A bidder reports its price before its fill.
            if (isBidding()) {
                coreListener.onBidPrice(this);
            }
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    public void notifyRequestAdFail(int errorCode, String error) {
        mHandler.removeCallbacks(timeOutTask);
        removeBannerExploreMonitor();
        if (mState != STATE_REQUEST) {
            return;
        }
        super.notifyRequestAdFail(errorCode, error);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    @Override
    public void notifyShowAd() {
        super.notifyShowAd();
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyClickAd() {
        super.notifyClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    protected void onExploreMonitorTimeOut() {
        if (coreListener != null) {
            coreListener.onExploreTimeOut(this);
        }
    }

    @Override
    public void notifyCloseAd() {
        super.notifyCloseAd();
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }
}
