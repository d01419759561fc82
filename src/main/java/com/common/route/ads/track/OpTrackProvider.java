package com.common.route.ads.track;

import app.core.bridge.BaseProvider;

public interface OpTrackProvider extends BaseProvider {

    /**
     * Only the currency is passed here. Amounts go through the two purchase reports below, one per
     * named source.
     */
    void reportGameInfo(String currency);
    
    /**
     * @param amount is cost
     * @param currency 币种
     */
    void reportMaxPurchase(double amount, String currency);
    
    /**
     * @param amount is cost
     * @param currency 币种
     */
    void reportAdmobPurchase(double amount, String currency);
}
