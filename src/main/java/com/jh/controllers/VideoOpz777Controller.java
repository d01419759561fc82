/*
 * Only passes its arguments on to VideoController, so rule 777 slots get the same video adapters,
 * per-platform requests and failure backoff.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

/**
 * The video slot under request rule 777. It requests, caches and shows as the default rule does,
 * cluster bidding included.
 */
public class VideoOpz777Controller extends VideoController {

    public VideoOpz777Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        super(config, ctx, listener);
    }
}
