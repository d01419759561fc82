/*
 * Only the ad type differs: "video" selects the video adapters and sets AdType and config.AdType,
 * while load, show, backoff and callbacks are inherited unchanged.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

/**
 * A video slot served by the default rule; it works as the interstitial one, with the video's
 * adapters.
 */
public class VideoController extends InterstitialController {

    public VideoController(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        super(config, ctx, listener, "video");
    }
}
