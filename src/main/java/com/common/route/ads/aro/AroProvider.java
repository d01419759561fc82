/*
 * Declares a provider call that reports a purchase to Firebase.
 */
package com.common.route.ads.aro;

import app.core.bridge.BaseProvider;

public interface AroProvider extends BaseProvider {

    void reportPurchaseToFirebase(float price, int domesticOrder, String currency, String skuId, int orderType);
}
