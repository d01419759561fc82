/*
 * Every call carries its adapter, whose platform id keys the controller's in-flight and cache
 * maps. InterstitialController acts on all of them, while SplashController leaves the two video
 * callbacks empty.
 */
package com.jh.listenser;

import com.jh.adapters.DAUInterstitialAdapter;

/**
 * What a full-screen (interstitial or video) adapter tells its controller.
 */
public interface DAUInterstitialCoreListener {
    void onBidPrice(DAUInterstitialAdapter adapter);

    void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

    void onReceiveAdFailed(DAUInterstitialAdapter adapter, String message);

    void onShowAd(DAUInterstitialAdapter adapter);

    void onClickAd(DAUInterstitialAdapter adapter);

    void onCloseAd(DAUInterstitialAdapter adapter);

    void onVideoCompleted(DAUInterstitialAdapter adapter);

    void onVideoRewarded(DAUInterstitialAdapter adapter, String rewardType);
}
