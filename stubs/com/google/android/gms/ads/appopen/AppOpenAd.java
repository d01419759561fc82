package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

/** Stand-in for Google Mobile Ads' AppOpenAd (see FullScreenAdStandIn for its behaviour). */
public class AppOpenAd extends FullScreenAdStandIn {

    AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request are ignored. The SDK uses both and sends the request's targeting
     * with the load.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(adUnitId)) {
                    callback.onAdLoaded(new AppOpenAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(noFill(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity) {
        showWithReward(activity, null, null);
    }

    /** Stand-in for the SDK's AppOpenAd.AppOpenAdLoadCallback. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
