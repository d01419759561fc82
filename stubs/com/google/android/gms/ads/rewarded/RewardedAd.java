package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for Google Mobile Ads' RewardedAd: rewards one "coins" on each show (see FullScreenAdStandIn). */
public class RewardedAd extends FullScreenAdStandIn {
    /**
     * The same for every ad unit; the SDK takes the reward type and amount from the ad unit's
     * settings.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(adUnitId)) {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(noFill(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showWithReward(activity, listener, REWARD);
    }
}
