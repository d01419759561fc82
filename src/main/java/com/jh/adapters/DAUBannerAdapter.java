package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

/**
 * Base of the banner adapters. A request runs on the main thread; its result goes to the banner
 * controller. A request that has not answered in its request time is reported as "requestTimeOut"
 * but stays alive, so a late fill still counts; at a second request time it is given up
 * (onReceiveAdFailDeadLineTimeOut). The loaded banner view is put into the controller's container
 * when the banner is shown.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter {
    public static final String REQUEST_TIME_OUT = "requestTimeOut";
    protected ViewGroup rootView;
    protected DAUBannerCoreListener coreListener;

    private final Runnable timeDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_REQUEST) {
                return;
            }
            isTimeOut = true;
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(DAUBannerAdapter.this, REQUEST_TIME_OUT);
            }
            adapterHandler.postDelayed(deadLineRunnable, getReqOutTime());
        }
    };

    private final Runnable deadLineRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_REQUEST) {
                return;
            }
            mState = STATE_FAIL;
            recordAdReqInterReceiveMessage(false);
            if (coreListener != null) {
                coreListener.onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter.this);
            }
        }
    };

    public DAUBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig adzConfig,
                            DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        this.rootView = adContainer;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /** Starts the SDK request on the main thread; false when it could not start. */
    public abstract boolean startRequestAd();

    /** Releases the SDK's ad. */
    public abstract void onFinishClearCache();

    /**
     * Takes the request; false (and no callback) when the adapter has no context or its platform
     * has reached a request limit.
     */
    @Override
    public boolean handle(int type) {
        if (ctx == null || !canRequest()) {
            return false;
        }
        adapterHandler.removeCallbacks(timeDownRunnable);
        adapterHandler.removeCallbacks(deadLineRunnable);
        isTimeOut = false;
        mState = STATE_REQUEST;
        reportRequestAd();
        adapterHandler.postDelayed(timeDownRunnable, getReqOutTime());
        adapterHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REQUEST && !startRequestAd()) {
                    notifyRequestAdFail(-1, "start request fail");
                }
            }
        });
        return true;
    }

    protected boolean canRequest() {
        return com.jh.utils.NumUtil.getInstance().canReqMaxNum(adzConfig, adPlatConfig.timesLimit, getAdPlatId());
    }

    @Override
    public boolean isLoaded() {
        return mState == STATE_SUCCESS && !isReachMaxCacheTime();
    }

    public void notifyRequestAdSuccess() {
        if (mState != STATE_REQUEST) {
            return;
        }
        removeTimeOuts();
        setLoadSuccess();
        setNumCount(1);
        reportRequestAdScucess();
        recordAdReqInterReceiveMessage(true);
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    public void notifyRequestAdFail(int errorCode, String error) {
        if (mState != STATE_REQUEST) {
            return;
        }
        removeTimeOuts();
        mState = STATE_FAIL;
        recordAdReqInterReceiveMessage(false);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    private void removeTimeOuts() {
        adapterHandler.removeCallbacks(timeDownRunnable);
        adapterHandler.removeCallbacks(deadLineRunnable);
        removeBannerExploreMonitor();
    }

    public void notifyShowAd() {
        setNumCount(2);
        reportShowAd();
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    public void notifyClickAd() {
        setNumCount(3);
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    public void notifyCloseAd() {
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    protected void onExploreMonitorTimeOut() {
        if (coreListener != null) {
            coreListener.onExploreTimeOut(this);
        }
    }

    /** Puts the banner view alone into the container, centred at the bottom. */
    protected void addAdView(View view) {
        ViewGroup container = rootView;
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(view, params);
        setShowBannerTime(System.currentTimeMillis());
    }

    @Override
    public void switchRootView(View view) {
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
        }
    }

    @Override
    public void finish() {
        removeTimeOuts();
        super.finish();
        mState = STATE_START;
        onFinishClearCache();
    }
}
