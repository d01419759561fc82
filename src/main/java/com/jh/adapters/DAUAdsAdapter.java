package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;

/**
 * Base of the adapters that serve one platform of a slot (the framework's own mediation). Only
 * the common part is here: the slot, the platform it serves and its context.
 */
public abstract class DAUAdsAdapter {
    protected Context ctx;
    protected DAUAdzBaseConfig adzConfig;
    public DAUAdPlatDistribConfig adPlatConfig;

    public DAUAdPlatDistribConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public int getAdPlatId() {
        return adPlatConfig == null ? 0 : adPlatConfig.platId;
    }

    /** The plat the adapter's price counts under: its platform. */
    public int getPriceAdzPlat() {
        return getAdPlatId();
    }
}
