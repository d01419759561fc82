package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

/** Stand-in for Google Mobile Ads' InterstitialAd (see FullScreenAdStandIn for its behaviour). */
public class InterstitialAd extends FullScreenAdStandIn {

    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request are ignored. The SDK sends the request's targeting with the load.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(adUnitId)) {
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(noFill(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity) {
        showWithReward(activity, null, null);
    }
}
