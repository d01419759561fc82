/*
 * A request goes through REQUEST to exactly one answer. fail is the shared exit for a failure to
 * start, a request limit, a timeout and an SDK failure, and its REQUEST check makes the first
 * answer win. A repeated handle does not restart a running request, and a C2S adapter that already
 * loaded while bidding answers at once. A bid runs handleBidder, handle, notifyRequestAdSuccess
 * and then notifyBidPrice, with bidLoading turning the success into a bid. Closes and show errors
 * both end in notifyCloseAd, which frees the SDK ad and returns the state to START.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.AdsUtil;
import com.jh.utils.NumUtil;

/**
 * Base of the full-screen adapters (interstitials and videos). A request runs on the main thread
 * and answers the controller once: loaded, or failed (also when it cannot start, when its platform
 * has reached a limit, or when it has not answered in its request time). A shown ad answers with
 * show, click, the video's completion and reward, and close. A C2S platform bids by loading: its
 * load's success is its bid, and when the bid wins its loaded ad goes to the cache.
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {
    /**
     * The error text a timed-out request fails with.
     */
    public static final String REQUEST_TIME_OUT = "time out";
    protected DAUInterstitialCoreListener coreListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** A C2S bid's load is running: its success is the bid. */
    private volatile boolean bidLoading;

    /**
     * Sends the timeout report only for a running request; fail then checks for REQUEST again.
     */
    private final Runnable timeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            if (mState == STATE_REQUEST) {
                reportTimeOutFail();
            }
            fail(-1, REQUEST_TIME_OUT);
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
        // A running request is left alone and counts as started.
        if (mState == STATE_REQUEST) {
            return true;
        }
        if (isC2SBidding() && mState == STATE_SUCCESS) {
            // The won bid's ad loaded while it bid.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (coreListener != null) {
                        coreListener.onReceiveAdSuccess(DAUInterstitialAdapter.this);
                    }
                }
            });
            return true;
        }
        // The state is set before the limit check so that fail, which acts only in REQUEST, can
        // answer a refused request.
        setNewConfig();
        mState = STATE_REQUEST;
        if (ctx == null || !canRequest()) {
            // Posted, so the controller hears of the refusal on the main thread after handle has
            // returned false.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fail(-1, "request limit");
                }
            });
            return false;
        }
        reportRequestAd();
        // The timeout is armed only after the request is counted and reported.
        mHandler.postDelayed(timeDownRunnable, getReqOutTime());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the request may have failed or timed out before this
                // posted start ran.
                if (mState == STATE_REQUEST && !startRequestAd()) {
                    notifyRequestAdFail(-1, "start request fail");
                }
            }
        });
        return true;
    }

    /** A C2S platform bids by loading its ad; the load's success reports the bid. */
    @Override
    public Bidder handleBidder() {
        if (isC2SBidding()) {
            bidLoading = true;
            // Bids through an ordinary request of type 0, and the returned Bidder is null because
            // the bid arrives later through notifyBidPrice.
            handle(0);
        }
        return null;
    }

    /** A C2S bid's price goes to the controller, which lets a positive bid win. */
    public void notifyBidPrice(double price) {
        setBidAdPrice(price);
        // A price of zero or below is reported as a failed bid but is still passed to the
        // controller.
        if (price > 0) {
            notifyBidPriceRequestSuccess();
        } else {
            notifyReportBidPriceRequestFail("price 0");
        }
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }

    /** The platform's request limits and its wait after the last answer (reqInter seconds). */
    protected boolean canRequest() {
        String adzId = adzConfig == null ? null : adzConfig.adzId;
        // Both the request-count limits (timesLimit) and the reqInter wait must allow the request.
        return NumUtil.getInstance().canReqMaxNum(adzConfig, adPlatConfig.timesLimit, getAdPlatId())
                && AdsUtil.getInstance().canReqInterAd(getAdPlatId(), 0, adzId, (int) adPlatConfig.reqInter);
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (mState != STATE_REQUEST) {
            return;
        }
        mHandler.removeCallbacks(timeDownRunnable);
        super.notifyRequestAdSuccess();
        // A fill (kind 1) is counted only for a load that arrived while the state was REQUEST.
        setNumCount(1);
        recordAdReqInterReceiveMessage(true);
        if (bidLoading) {
            // An SDK that names no price at load bids the price its cluster asks.
            bidLoading = false;
            // For example, a configured price of 2.0 at request time makes the load's success a
            // bid of 2.0, reported as a successful bid.
            notifyBidPrice(floorPrice);
            return;
        }
        if (coreListener != null) {
            if (isBidding()) {
                coreListener.onBidPrice(this);
            }
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    public void notifyRequestAdFail(int errorCode, String error) {
        fail(errorCode, error);
    }

    private void fail(int errorCode, String error) {
        if (mState != STATE_REQUEST) {
            return;
        }
        mHandler.removeCallbacks(timeDownRunnable);
        // Clears bidLoading so that a later success cannot be taken as the failed load's bid.
        bidLoading = false;
        super.notifyRequestAdFail(errorCode, error);
        recordAdReqInterReceiveMessage(false);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    @Override
    public void notifyShowAd() {
        // The covering view is removed once the ad is on screen.
        removeFullScreenView();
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
    @Override
    public void notifyCloseAd() {
        removeFullScreenView();
        super.notifyCloseAd();
        // The SDK ad is released on every close, so the next show needs a new load.
        onFinishClearCache();
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    /** A show that failed ends like a close, so the game goes on. */
    @Override
    public void notifyShowAdError(int errorCode, String error) {
        super.notifyShowAdError(errorCode, error);
        // The failed show ends through notifyCloseAd, which resets the state and calls onCloseAd
        // after the error report.
        notifyCloseAd();
    }

    @Override
    public void finish() {
        mHandler.removeCallbacks(timeDownRunnable);
        // stopLoad also cancels a pending reload and explore monitor on the base's shared handler.
        stopLoad();
        mState = STATE_START;
        onFinishClearCache();
    }
}
