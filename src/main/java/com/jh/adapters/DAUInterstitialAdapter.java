package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.AdsUtil;
import com.jh.utils.NumUtil;

/**
 * Base of the full-screen adapters (interstitials and videos). A request runs on the main thread
 * and answers the controller once: loaded, or failed (also when it cannot start, when its platform
 * has reached a limit, or when it has not answered in its request time). A shown ad answers with
 * show, click, the video's completion and reward, and close.
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {
    public static final String REQUEST_TIME_OUT = "time out";
    protected DAUInterstitialCoreListener coreListener;

    private final Runnable timeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            fail(REQUEST_TIME_OUT);
        }
    };

    public DAUInterstitialAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                  DAUInterstitialCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /** Starts the SDK request on the main thread; false when it could not start. */
    public abstract boolean startRequestAd();

    /** Releases the SDK's ad. */
    public abstract void onFinishClearCache();

    @Override
    public boolean handle(int type) {
        if (mState == STATE_REQUEST) {
            return true;
        }
        if (ctx == null || !canRequest()) {
            mState = STATE_REQUEST;
            adapterHandler.post(new Runnable() {
                @Override
                public void run() {
                    fail("request limit");
                }
            });
            return false;
        }
        isTimeOut = false;
        mState = STATE_REQUEST;
        setNumCount(0);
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

    /** The platform's request limits and its wait after the last answer (reqInter seconds). */
    protected boolean canRequest() {
        String adzId = adzConfig == null ? null : adzConfig.adzId;
        return NumUtil.getInstance().canReqMaxNum(adzConfig, adPlatConfig.timesLimit, getAdPlatId())
                && AdsUtil.getInstance().canReqInterAd(getAdPlatId(), 0, adzId, (int) adPlatConfig.reqInter);
    }

    @Override
    public boolean isLoaded() {
        return mState == STATE_SUCCESS && !isReachMaxCacheTime();
    }

    public void notifyRequestAdSuccess() {
        if (mState != STATE_REQUEST) {
            return;
        }
        adapterHandler.removeCallbacks(timeDownRunnable);
        setLoadSuccess();
        setNumCount(1);
        reportRequestAdScucess();
        recordAdReqInterReceiveMessage(true);
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    public void notifyRequestAdFail(int errorCode, String error) {
        fail(error);
    }

    private void fail(String error) {
        if (mState != STATE_REQUEST) {
            return;
        }
        adapterHandler.removeCallbacks(timeDownRunnable);
        mState = STATE_FAIL;
        recordAdReqInterReceiveMessage(false);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    public void notifyShowAd() {
        removeFullScreenView();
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

    public void notifyVideoCompleted() {
        if (coreListener != null) {
            coreListener.onVideoCompleted(this);
        }
    }

    public void notifyVideoRewarded(String rewardType) {
        if (coreListener != null) {
            coreListener.onVideoRewarded(this, rewardType);
        }
    }

    /** The ad closed; the adapter may load again. */
    public void notifyCloseAd() {
        removeFullScreenView();
        mState = STATE_START;
        onFinishClearCache();
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    /** A show that failed ends like a close, so the game goes on. */
    public void notifyShowAdError(int errorCode, String error) {
        com.jh.report.ReportManager.getInstance().reportShowAdAdError(adPlatConfig.adIdVals, errorCode, error,
                adzConfig == null ? null : adzConfig.adzUnionIdVals);
        notifyCloseAd();
    }

    @Override
    public void finish() {
        adapterHandler.removeCallbacks(timeDownRunnable);
        super.finish();
        mState = STATE_START;
        onFinishClearCache();
    }
}
