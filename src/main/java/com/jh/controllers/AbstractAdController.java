package com.jh.controllers;

import com.jh.adapters.DAUAdsAdapter;

import java.util.HashMap;

/**
 * What the own mediation's manager asks of every slot controller, whatever rule it follows.
 */
public abstract class AbstractAdController {

    /** Requests the slot's ads. */
    public abstract void load();

    /** The game asked for the slot: counted as a request of the game. */
    public abstract void reportPlatformRequest();

    /** The game's request was served: counted as a back of the game. */
    public abstract void reportPlatformBack();

    /** Another zone of the shared pool served this zone's request, so this zone loads again. */
    public abstract void onAdCloseRequest();

    /** The price an ad of the slot was last shown at. */
    public abstract void saveExploratoryPrice(double price);

    /**
     * The best prices a shown ad competed against in this slot: "second_price_max" and
     * "second_price_backup"; null when second prices are not reported.
     */
    public abstract HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter adapter);
}
