package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUNativeOverConfig;
import com.jh.listenser.DAUNativeOverAdsListener;

/**
 * The native-over slot: its platforms' adapters ("nativeOver") are requested and cached as the
 * default full-screen rule does; playing shows the best one.
 */
public class DAUNativeOverController extends InterstitialController {

    public DAUNativeOverController(DAUNativeOverConfig config, Context ctx, DAUNativeOverAdsListener listener) {
        super(config, ctx, null, "nativeOver");
    }

    public void show() {
        show(null);
    }

    public void playNativeOverAds() {
        show(null);
    }

    /** Ends the shown ad. */
    public void stopNativeOverAds() {
        if (showAdapter != null) {
            showAdapter.finish();
            showAdapter = null;
        }
    }
}
