/*
 * Goes through InterOpz832Controller's four-argument constructor with "video" as the ad type; all
 * behaviour is that class's.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

/**
 * The video slot under request rule 832: the floor and explore cache, with the video's adapters.
 */
public class VideoOpz832Controller extends InterOpz832Controller {

    public VideoOpz832Controller(DAUAdzBaseConfig config, Context ctx, DAUInterstitialVideoListener listener) {
        super(config, ctx, listener, "video");
    }
}
