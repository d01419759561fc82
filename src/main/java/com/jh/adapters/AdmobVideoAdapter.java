/*
 * Loads an AdMob rewarded ad for platform 104 after AdmobInitManager reports the SDK started,
 * keeps it, and shows it on the adapter's context. Full-screen events go to the show, click, close
 * and show-error notifiers through a callback set at show time. When the user earns the reward,
 * completion and reward are notified in that order, and the reward notice carries the RewardItem's
 * type.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * AdMob rewarded video of the own mediation (platform 104). The unit id is the first value of the
 * platform's adIdVals. The reward completes the video.
 */
public class AdmobVideoAdapter extends DAUInterstitialAdapter {
    public static final int ADPLAT_ID = 104;
    /**
     * Replaced on each successful load; only onFinishClearCache clears it.
     */
    private RewardedAd rewardedAd;

    public AdmobVideoAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                             DAUInterstitialCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        final String pid = AdmobIds.unitId(adPlatConfig);
        if (TextUtils.isEmpty(pid)) {
            // Without a unit id no request is made, and false tells the caller so.
            return false;
        }
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                // Runs once the SDK has started, either straight away or after the pending init
                // finishes.
                RewardedAd.load(ctx, pid, AdmobManager.getInstance().getRequest(ctx, null, pid), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
            }

            @Override
            public void onInitFail(Object result) {
                // An init failure is reported as code -1, and no load is tried.
                notifyRequestAdFail(-1, "init fail");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        RewardedAd ad = rewardedAd;
        // Needs an Activity context and a loaded ad; otherwise it fails at once with code -1 and
        // "no ad".
        if (ad == null || !(ctx instanceof Activity)) {
            notifyShowAdError(-1, "no ad");
            return;
        }
        // Set before show so that every event of this display is caught.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                notifyShowAd();
            }

            @Override
            public void onAdClicked() {
                notifyClickAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                notifyShowAdError(adError.getCode(), adError.getMessage());
            }
        });
        ad.show((Activity) ctx, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Completion is sent before the reward, so listeners see the video end first.
                notifyVideoCompleted();
                notifyVideoRewarded(rewardItem.getType());
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // After this, startShowAd reports "no ad" until a new load succeeds.
        rewardedAd = null;
    }
}
