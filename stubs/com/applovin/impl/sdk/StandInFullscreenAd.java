package com.applovin.impl.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX SDK's full-screen ads (interstitial, rewarded, app open). A load
 * answers on the main looper: a fill for a non-empty unit id, a no-fill error for an empty one.
 * A show of a ready ad runs displayed, creative id, revenue paid, reward (rewarded ads only) and
 * hidden, in that order.
 */
public abstract class StandInFullscreenAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener adReviewListener;
    private StandInAd ad;
    private boolean ready;

    protected StandInFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    ready = false;
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, StandInAd.noFill());
                    }
                    return;
                }
                ad = StandInAd.fill(adUnitId);
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        showAd();
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final MaxAd shown = ad;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(shown);
                }
                if (adReviewListener != null) {
                    adReviewListener.onCreativeIdGenerated(shown.getCreativeId(), shown);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward() {
                    });
                }
                if (listener != null) {
                    listener.onAdHidden(shown);
                }
            }
        });
    }
}
