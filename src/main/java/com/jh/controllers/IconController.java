/*
 * Runs the icon slot on InterstitialController with the "icon" adapter kind. show delegates there,
 * and icon clicks are counted as a statistics event keyed by the slot's code.
 */
package com.jh.controllers;

import android.content.Context;

import com.common.common.utils.StatisticUtils;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconListener;

import java.util.HashMap;

/**
 * The icon slot: its platforms' adapters ("icon") are requested, cached and shown as the default
 * full-screen rule does.
 */
public class IconController extends InterstitialController {

    public IconController(DAUIconConfig config, Context ctx, DAUIconListener listener) {
        super(config, ctx, null, "icon");
    }

    public void show() {
        show(null);
    }

    public void reportIconClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzCode", adzCode());
        // Logged under the slot's adzCode, or under AdType when the config has none.
        StatisticUtils.onNewEvent("ad_icon_click", params, new int[]{1});
    }
}
