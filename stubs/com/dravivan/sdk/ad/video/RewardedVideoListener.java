package com.dravivan.sdk.ad.video;

import com.zmaticoo.sdk.ads.rewardads.DravivanRewardInfo;
import com.zmaticoo.sdk.base.common.DravivanIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

/** Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: the rewarded video events; every one does nothing unless overridden. */
public abstract class RewardedVideoListener {
    public void onRewardedVideoAdLoadSuccess(DravivanIds ids) {
    }

    public void onRewardedVideoAdLoadFailed(DravivanIds ids, ComponentError error) {
    }

    public void onRewardedVideoAdShowed(DravivanIds ids) {
    }

    public void onRewardedVideoAdShowFailed(DravivanIds ids, ComponentError error) {
    }

    public void onRewardedVideoAdStarted(DravivanIds ids) {
    }

    public void onRewardedVideoAdCompleted(DravivanIds ids) {
    }

    public void onRewardedVideoAdRewarded(DravivanIds ids, DravivanRewardInfo rewardInfo) {
    }

    public void onRewardedVideoAdClicked(DravivanIds ids) {
    }

    public void onRewardedVideoAdClosed(DravivanIds ids) {
    }
}
