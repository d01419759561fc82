/*
 * Only passes its arguments on to VideoController, so rule 168 slots use the "video" adapters, one
 * request per platform and the 30 s backoff steps.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

/**
 * The video slot under request rule 168. It requests, caches and shows as the default rule does,
 * cluster bidding included.
 */
public class VideoOpz168Controller extends VideoController {

    public VideoOpz168Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        super(config, ctx, listener);
    }
}
