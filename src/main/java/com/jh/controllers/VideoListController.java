/*
 * It differs from the interstitial list only in building VideoController instances and in three
 * report calls. The request and back reports name the fixed code VIDEO8, while a click is credited
 * to the best loaded slot.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import java.util.List;

/**
 * The exploratory video slots: one default video controller per config.
 */
public class VideoListController extends InterstitialListController {
    private static final String LIST_CODE = "VIDEO8";

    public VideoListController(List<? extends DAUAdzBaseConfig> configs, Context ctx, DAUInterstitialVideoListener listener) {
        super(configs, ctx, listener);
    }

    @Override
    protected InterstitialController newController(DAUAdzBaseConfig config) {
        return new VideoController(config, ctx, listener);
    }

    public void reportVideoRequest() {
        DAUAdzManager.getInstance().reportGameAdsRequest(LIST_CODE);
    }

    public void reportVideoBack() {
        DAUAdzManager.getInstance().reportGameAdsBack(LIST_CODE);
    }

    public void reportVideoClick() {
        InterstitialController best = best();
        // With nothing loaded no click event is sent.
        if (best != null) {
            best.reportVideoClick();
        }
    }
}
