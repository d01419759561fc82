package com.dravivan.sdk.ad.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zmaticoo.sdk.ads.rewardads.DravivanRewardInfo;
import com.zmaticoo.sdk.base.common.DravivanIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: rewarded videos by placement, with no network. Each answer comes on the main thread: a
 * load fills for a non-empty placement id and fails (code 1, "no fill") for an empty one; a show
 * of a loaded video runs showed, started, completed, rewarded ("coins" x1) and closed, and of
 * anything else fails (code 2, "not ready"). The listener set for the placement hears it.
 */
public class RewardedVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, RewardedVideoListener> LISTENERS = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    public static synchronized void setAdListener(String placementId, RewardedVideoListener listener) {
        LISTENERS.put(placementId, listener);
    }

    private static synchronized RewardedVideoListener listener(String placementId) {
        return LISTENERS.get(placementId);
    }

    public static void loadAd(final String placementId, Map<String, Object> extra) {
        MAIN.post(() -> {
            RewardedVideoListener listener = listener(placementId);
            DravivanIds ids = new DravivanIds(placementId);
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdLoadFailed(ids, new ComponentError(1, "no fill"));
                }
                return;
            }
            synchronized (RewardedVideoAd.class) {
                LOADED.add(placementId);
            }
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(ids);
            }
        });
    }

    public static void showAd(final String placementId) {
        MAIN.post(() -> {
            RewardedVideoListener listener = listener(placementId);
            DravivanIds ids = new DravivanIds(placementId);
            boolean loaded;
            synchronized (RewardedVideoAd.class) {
                loaded = placementId != null && LOADED.remove(placementId);
            }
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onRewardedVideoAdShowFailed(ids, new ComponentError(2, "not ready"));
                return;
            }
            listener.onRewardedVideoAdShowed(ids);
            listener.onRewardedVideoAdStarted(ids);
            listener.onRewardedVideoAdCompleted(ids);
            listener.onRewardedVideoAdRewarded(ids, new DravivanRewardInfo("coins", 1));
            listener.onRewardedVideoAdClosed(ids);
        });
    }
}
