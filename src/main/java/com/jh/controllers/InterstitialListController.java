/*
 * Holds one InterstitialController per exploratory config. load, pause and resume fan out to all
 * of them, while isLoaded and show go to the single best one. newController is the factory a
 * subclass overrides to build other controller types. A config reset rebuilds the whole list.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The exploratory interstitial slots: one default controller per config. A show takes the
 * best-priced loaded one.
 */
public class InterstitialListController {
    protected final Context ctx;
    protected final DAUInterstitialVideoListener listener;
    protected List<InterstitialController> controllers = new ArrayList<>();
    /**
     * Set by load(); a later config reset uses it to load the new controllers at once.
     */
    private boolean isRequestAds;

    public InterstitialListController(List<? extends DAUAdzBaseConfig> configs, Context ctx, DAUInterstitialVideoListener listener) {
        this.ctx = ctx;
        this.listener = listener;
        setConfigs(configs);
    }

    protected InterstitialController newController(DAUAdzBaseConfig config) {
        return new InterstitialController(config, ctx, listener);
    }

    /**
     * Builds the full list before swapping the field, so readers see the old list or the new one;
     * null configs give an empty list.
     */
    private void setConfigs(List<? extends DAUAdzBaseConfig> configs) {
        List<InterstitialController> newControllers = new ArrayList<>();
        if (configs != null) {
            for (DAUAdzBaseConfig config : configs) {
                newControllers.add(newController(config));
            }
        }
        controllers = newControllers;
    }

    /** New exploratory configs replace the controllers; null leaves none. */
    public void reSetExploratoryAdzConfigs(List configs) {
        setConfigs(configs);
        if (isRequestAds) {
            load();
        }
    }

    public void load() {
        isRequestAds = true;
        for (InterstitialController controller : controllers) {
            controller.load();
        }
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    public boolean isLoaded() {
        return best() != null;
    }

    protected InterstitialController best() {
        InterstitialController best = null;
        for (InterstitialController controller : controllers) {
            // Unloaded controllers are skipped before their price (0) is compared, and the strict
            // greater-than lets the earlier controller in config order win a tie.
            if (controller.isLoaded() && (best == null || controller.getBestCachePrice() > best.getBestCachePrice())) {
                best = controller;
            }
        }
        return best;
    }

    public void show() {
        InterstitialController best = best();
        // With nothing loaded nothing happens and no callback fires.
        if (best != null) {
            best.show(null);
        }
    }

    public void pause() {
        for (InterstitialController controller : controllers) {
            controller.pause();
        }
    }

    public void resume() {
        for (InterstitialController controller : controllers) {
            controller.resume();
        }
    }
}
