/*
 * Lazily created singleton whose three add methods take a MAX banner, interstitial or rewarded ad
 * with its config; their bodies are empty, so calls return at once. getInstance is synchronized as
 * a whole, so every call takes the class lock.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;

/**
 * Hook that would add Amazon Publisher Services bids to the MAX ads before they load. The ad
 * config names no Amazon slot and nothing starts the Amazon SDK, so there is no bid to add and the
 * MAX ads load as they are.
 */
public class AmazonManager {
    private static AmazonManager instance;

    public static synchronized AmazonManager getInstance() {
        if (instance == null) {
            instance = new AmazonManager();
        }
        return instance;
    }

    public void addMaxAmazonBanner(Context context, DAUBannerConfig config, MaxJhBannerView bannerView) {
    }

    public void addMaxAmazonInterstitial(Context context, DAUInterstitialConfig config, MaxInterstitialAd interstitialAd) {
    }

    public void addMaxAmazonVideo(Context context, DAUVideoConfig config, MaxRewardedAd rewardedAd) {
    }
}
