package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in helper (not part of Google Mobile Ads): what the stand-in full-screen ads share. A show
 * runs its callbacks on the main thread in the order the SDK's contract gives: shown, impression,
 * paid value, reward (rewarded ads only), dismissed. A second show of the same ad fails to show.
 */
public abstract class FullScreenAdStandIn {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = StandIn.newResponse();
    }

    protected static boolean fills(String adUnitId) {
        return StandIn.fills(adUnitId);
    }

    protected static LoadAdError noFill(String adUnitId) {
        return StandIn.noFill(adUnitId);
    }

    protected static void post(Runnable runnable) {
        StandIn.post(runnable);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * The activity is ignored and nothing is displayed. The SDK shows the ad in the activity and
     * calls dismissed only once the user closes it. Here every event runs in one posted task with
     * no user action, and onAdClicked is never called.
     */
    protected void showWithReward(Activity activity, final OnUserEarnedRewardListener rewardListener, final RewardItem reward) {
        final boolean again = shown;
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (again) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(StandIn.paidValue());
                }
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(reward);
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
