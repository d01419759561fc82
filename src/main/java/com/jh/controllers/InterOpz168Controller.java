/*
 * Passes config, context and listener straight to InterstitialController and adds nothing of its
 * own, so all of its behaviour comes from that superclass.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

/**
 * The interstitial slot under request rule 168. It requests, caches and shows as the
 * default rule does, cluster bidding included.
 */
public class InterOpz168Controller extends InterstitialController {

    public InterOpz168Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        super(config, ctx, listener);
    }
}
