/*
 * Each callback names its adzCode because one listener, the show router, is given to every
 * interstitial and video slot's setup. The price in onTryShowSuccess is the price of the adapter
 * chosen to show.
 */
package com.jh.listenser;

/**
 * Callbacks of an interstitial or video slot, each naming the slot's adzCode.
 */
public interface DAUInterstitialVideoListener {

    void onAdLoad(String adzCode);

    void onAdLoadFailed(String adzCode, String error);

    void onShowAd(String adzCode);

    void onClickAd(String adzCode);

    void onCloseAd(String adzCode);

    void onVideoCompleted(String adzCode);

    void onVideoRewarded(String adzCode, String rewardType);

    /**
     * Answer to a show attempt: which slot showed (and at what price), or why none could.
     */
    interface DAUTryShowListener {

        void onTryShowFailed(String adzCode, String error);

        void onTryShowSuccess(String adzCode, double price);
    }
}
