/*
 * Wraps a subclass's startRequestAd with request state, timeouts and bid-price handling, and
 * reports the results to a DAUNatGameAdCoreListener. All timers and listener callbacks run on a
 * main-looper Handler. handle or handleBidder starts a load through startLoadNatGameAd, which
 * checks request limits, arms TimeDownRunnable and runs startRequestAd on an async task. The
 * subclass then calls notifyRequestAdSuccess, notifyRequestAdFail or notifyBidPrice, which cancel
 * the pending timers and move mState on before telling the listener. mState moves from STATE_START
 * to STATE_REQUEST and then to STATE_SUCCESS or STATE_FAIL, and canReportShow allows one show
 * report per successful load.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.jh.view.NatGameAdContainer;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class DAUNatGameAdAdapter extends DAUAdsAdapter {
    protected RelativeLayout rootView;
    protected DAUNatGameAdCoreListener coreListener;
    protected Handler mHandler;
    private volatile boolean isNotifyBidPriceHeigh;
    private boolean canReportShow = false;
    /**
     * Starts at construction time, so isLoaded reports true for MAX_CACHE_TIME after creation even
     * before any load; notifyAdSuccess and notifyBidPrice refresh it.
     */
    private long cacheTime = System.currentTimeMillis();
    /**
     * Posted by handleBidder for preload C2S bids. If the bid has not arrived in time, it marks
     * the bid as timed out so later notifyBidPrice calls are ignored, and reports price 0 so the
     * listener is not left waiting on this adapter.
     */
    private Runnable BidTimeDownRunnable = new Runnable(){
        @Override
        public void run() {
            isBidTimeOut = true;
            setBidAdPrice(0);
            if(coreListener != null){
                coreListener.onBidPrice(DAUNatGameAdAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };
    private long mFirstRequestTime;
    /**
     * Request timeout armed in startLoadNatGameAd with getReqOutTime. It is removed by
     * notifyAdSuccess, delayFail, a C2S notifyBidPrice and a startRequestAd that returns false.
     */
    private Runnable TimeDownRunnable = new Runnable(){
        @Override
        public void run() {
            if(!isBidding()){
                recordAdReqInterReceiveMessage(false);
            }
            isTimeOut = true;
            // A bidding adapter that is not a preload bid also settles its bid at 0 on timeout.
            if(isBidding() && !isPreLoadBid()){
                setBidAdPrice(0);
                if(coreListener != null){
                    coreListener.onBidPrice(DAUNatGameAdAdapter.this);
                }
            }
            // Only a request still in flight is failed; if success or failure already landed, the
            // timeout only changes the bid bookkeeping above.
            if (mState != STATE_REQUEST){
                return;
            }
            setLoadFail("time out");
            // Non-preload C2S timeouts go to requestC2STimeOut instead of onReceiveAdFailed; S2S
            // timeouts also call finish so the subclass clears its cache.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
                recordAdReqInterReceiveMessage(false);
                requestC2STimeOut();
            }else {
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUNatGameAdAdapter.this, "time out");
                }
                if (getBiddingType() == AdsBidType.S2S){
                    finish();
                }
            }
        }
    };

    public DAUNatGameAdAdapter(RelativeLayout rl, Context context,
                               DAUNatGameAdConfig adzConfig, DAUAdPlatDistribConfig platConfig,
                               final DAUNatGameAdCoreListener coreListener) {
        this.rootView = rl;
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = platConfig;
        this.coreListener = coreListener;
        // Main-looper handler, so every posted timer and listener callback runs on the UI thread
        // even though startRequestAd runs on an async task.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The error text is not used; moving to STATE_FAIL makes a later delayFail return early.
     */
    private void setLoadFail(String error){
        mState = STATE_FAIL;
    }

    @Override
    public void checkReceiveBidResult(boolean isSuccess, double price, String networkId, Map<String, Object> extra) {
        // receiveBidResult sets isReceiveBidResult, so only the first bid result is passed on.
        if(!isReceiveBidResult){
            receiveBidResult(isSuccess,price,networkId,extra);
        }
    }

    @Override
    public void finish() {
        onFinishClearCache();
    }

    @Override
    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    @Override
    public double getAdPriorityPercent() {
        // Example: priority 2, percent 0.5, platId 123 gives 2.5*100 + 0.000123 = 250.000123; the
        // small platId fraction orders platforms that have the same priority and percent.
        return (adPlatConfig.priority+adPlatConfig.percent)*100+adPlatConfig.platId / 1000000D;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public Double getShowNumPercent() {
        // Count key has the form adzId_platId_2; a percent of 0 yields Infinity, or NaN for a zero
        // count, rather than an exception.
        double mCount =NumUtil.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId+"_"+2);
        return mCount/adPlatConfig.percent;
    }

    /**
     * Set by the first handle call; for bidding adapters later calls replay the outcome instead of
     * requesting again.
     */
    private volatile boolean isHandle;
    @Override
    public boolean handle(int type) {
        // A repeated call replays the outcome after 500 ms: success if already loaded (returns
        // true), otherwise a forced failure (returns false).
        if(isBidding() && isHandle){
            DAULogger.LogDByDebug(" bid 平台 已经真实请求过，拦截真实请求 mState "+mState);
            if (mState == STATE_SUCCESS){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DAULogger.LogDByDebug(" bid 平台 已经真实请求过，拦截真实请求 通知成功 "+mState);
                        if (coreListener != null) {
                            coreListener.onReceiveAdSuccess(DAUNatGameAdAdapter.this);
                        }
                    }
                },500);
                return true;
            }else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DAULogger.LogDByDebug(" bid 平台 已经真实请求过，拦截真实请求 通知失败 "+mState);
                        mState = STATE_FAIL;
                        if (coreListener != null) {
                            coreListener.onReceiveAdFailed(DAUNatGameAdAdapter.this,"fail request");
                        }
                    }
                },500);
            }
            return false;
        }
        isHandle = true;
        setNewConfig();
        // Non-preload C2S adapters already began loading in handleBidder, so only the request
        // report and success signal are sent; delaySuccess lets bidding adapters through whatever
        // their state.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
            reportRequestAd();
            notifyRequestAdSuccess();
            return false;
        }
        startLoadNatGameAd();
        return false;
    }

    @Override
    public Bidder handleBidder() {
        // Clears the bid timeout flag and price before each bid round.
        isBidTimeOut = false;
        setBidAdPrice(0);
        Bidder bidder = preLoadBid();
        if (bidder != null){
            notifyBidPriceRequest();
        }
        // Preload C2S waits for the bid through BidTimeDownRunnable, and with no bidder the delay
        // is 0, so price 0 is reported at once; non-preload C2S starts a real load whose price
        // arrives through notifyBidPrice.
        if (getBiddingType() == AdsBidType.C2S){
            if (isPreLoadBid()){
                int showOutTime = getReqOutTime();
                showOutTime = bidder == null?0:showOutTime;
                mHandler.postDelayed(BidTimeDownRunnable, showOutTime);
            }else {
                startLoadNatGameAd();
            }
        }
        return bidder;
    }

    @Override
    public boolean isLoaded() {
        long currentTime = System.currentTimeMillis();
        long isLoadTime = currentTime - getCacheTime();
        // Depends only on the age of cacheTime, not on mState.
        return isLoadTime < MAX_CACHE_TIME;
    }

    @Override
    public void notifyBidPriceHeigh() {
        // Only the first call is forwarded to the superclass.
        if (!isNotifyBidPriceHeigh){
            isNotifyBidPriceHeigh = true;
            super.notifyBidPriceHeigh();
        }
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(DAUNatGameAdAdapter.this);
        }
    }

    @Override
    public void notifyCloseAd() {
        // Closing resets to STATE_START so the adapter can request again.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(DAUNatGameAdAdapter.this);
        }
    }

    @Override
    public void notifyRequestAdFail(final int errorCode,final String error) {
        // If the result comes within 500 ms of the request start, the fixed 500 ms delay is added
        // in full: a failure at 200 ms is delivered at about 700 ms.
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - mFirstRequestTime;
        long delayTime = 0;
        if (diffTime<500){
            delayTime = 500;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(errorCode,error);
            }
        },delayTime);
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    @Override
    public void notifyRequestAdSuccess() {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - mFirstRequestTime;
        long delayTime = 0;
        if (diffTime<500){
            delayTime = 500;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        },delayTime);
    }

    private void delaySuccess() {
        // Bidding adapters pass even outside STATE_REQUEST, as on handle's non-preload C2S path.
        if (mState != STATE_REQUEST && !isBidding()) {
            return;
        }
        notifyAdSuccess();
    }

    private void notifyAdSuccess() {
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(DAUNatGameAdAdapter.this);
        }

        // Request-and-load adapters keep their cache time unchanged here.
        if(!isRequestAndLoad()){
            setCacheTime(System.currentTimeMillis());
        }
        reportRequestAdScucess();
        // Allows exactly one notifyShowAd report for this success.
        canReportShow = true;
        if (getBiddingType() == AdsBidType.WTF){
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    private void delayFail( int errorCode, String error) {
        // Only a pending request can fail; failures arriving after a timeout or a success are
        // dropped.
        if (mState != STATE_REQUEST) {
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        // A non-preload C2S failure is reported as a bid of price 0, not as a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()){
            setBidAdPrice(0);
            if(coreListener != null){
                coreListener.onBidPrice(this);
            }
            recordAdReqInterReceiveMessage(false);
        }else {
            reportRequestAdFail(errorCode,error);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(DAUNatGameAdAdapter.this, error);
            }
        }
        if(!isBidding()){
            recordAdReqInterReceiveMessage(false);
        }
    }

    /**
     * Fails after 300 ms; startLoadNatGameAd uses it when limits stop a request before it starts,
     * or when startRequestAd returns false.
     */
    private void notifyOnReceiveAdFailed(final String error) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(DAUNatGameAdAdapter.this, error);
                }
            }
        },300);
    }

    public void notifyShowAd(String showId,int type) {
        // Drops repeated show reports until the next successful load sets the flag again.
        if(!canReportShow){
            return;
        }
        canReportShow = false;
        if (coreListener != null) {
            coreListener.onShowAd(DAUNatGameAdAdapter.this);
        }
        reportShowAd(showId,type);
    }

    @Override
    public void notifyShowAdError(int errorCode, String error) {
        reportShowAdError(errorCode,error);
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null,0);
    }

    @Override
    public void onPause() {

    }
    @Override
    public void onResume() {

    }

    @Override
    public void receiveBidResult(boolean isC2SBiddingSuccess, double payPrice, String networkId, Map<String, Object> networkData) {
        isReceiveBidResult = true;
        super.receiveBidResult(isC2SBiddingSuccess,payPrice,networkId,networkData);
    }

    @Override
    public void requestTimeOut() {
    }

    protected Bidder preLoadBid(){
        return null;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void notifyBidPrice(double price) {
        // Prices from non-bidding adapters, or prices that arrive after the bid or request
        // timeout, are ignored.
        if(!isBidding() || isBidTimeOut || isTimeOut){
            return;
        }
        if (getBiddingType() == AdsBidType.C2S){
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
            if(!isPreLoadBid()){
                setCacheTime(System.currentTimeMillis());
            }
        }
        setBidAdPrice(price);
        if (price > 0){
            notifyBidPriceRequestSuccess();
            // A price below the floor counts as a lost bid at the floor plus up to 0.01 at random:
            // with floor 1.0 and price 0.8, receiveBidResult gets about 1.00x with "wtf", and the
            // price is reset to 0.
            if (price< floorPrice){
                HashMap<String, Object> map = new HashMap<>();
                receiveBidResult(false,floorPrice+Math.random() / 100,"wtf",map);
                setBidAdPrice(0);
            }
        }else {
            notifyReportBidPriceRequestFail("price 0");
            setBidAdPrice(0);
        }
        if(coreListener != null){
            coreListener.onBidPrice(this);
        }
    }


    public void startLoadNatGameAd(){
        // Non-bidding adapters must pass canReqInterAd and WTF adapters canShowFourLimit; a
        // refusal fails through notifyOnReceiveAdFailed before any timer is armed.
        mState = STATE_START;
        if(!isBidding()){
            boolean isCanReqInterAd = canReqInterAd();
            if (!isCanReqInterAd) {
                notifyOnReceiveAdFailed("canReqInterAd false");
                return;
            }
        }
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF){
            notifyOnReceiveAdFailed("show four limit");
            return;
        }
        // Recorded before the timer is armed, so the 500 ms result delay is measured from here.
        mFirstRequestTime = System.currentTimeMillis();
        mState = STATE_REQUEST;
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        AdsCommonHelper.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. True means the request started and results come
                // through the notify methods; false cancels the timeout, sends C2S adapters
                // onBidPrice with whatever price is currently set, and fails non-bidding adapters.
                if (startRequestAd()) {
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else if(isCacheRequest()){
                        reportRequestAd();
                    }
                    if (getBiddingType() == AdsBidType.WTF){
                        setNumCount(0);
                    }
                } else {
                    if (getBiddingType() == AdsBidType.C2S){
                        if(coreListener != null){
                            coreListener.onBidPrice(DAUNatGameAdAdapter.this);
                        }
                    }
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                    if (!isBidding()){
                        notifyOnReceiveAdFailed("show four limit");
                    }
                }
            }
        });

    }

    @Override
    public abstract void startShowAd(NatGameAdContainer.NatGameAdLimitSize limitSize);

    @Override
    public void switchRootView(View view) {
        // The view must be a RelativeLayout, otherwise the cast throws ClassCastException.
        rootView = (RelativeLayout) view;
    }

    /**
     * Called from finish to drop any loaded ad the subclass holds.
     */
    public abstract void onFinishClearCache();

    /**
     * Returns true when the network request was started; the subclass then reports through
     * notifyRequestAdSuccess, notifyRequestAdFail or notifyBidPrice.
     */
    public abstract boolean startRequestAd();
}
