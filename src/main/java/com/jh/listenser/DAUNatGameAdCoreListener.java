/*
 * Shaped like the banner core listener without the timeout calls. Each callback hands over the
 * adapter that produced it, so the controller can key its bookkeeping by that adapter.
 */
package com.jh.listenser;

import com.jh.adapters.DAUNatGameAdAdapter;

/**
 * What a native game ad adapter tells its controller: its bid, the load's outcome and the ad's
 * show, click and close.
 */
public interface DAUNatGameAdCoreListener {

    void onBidPrice(DAUNatGameAdAdapter adapter);

    void onReceiveAdSuccess(DAUNatGameAdAdapter adapter);

    void onReceiveAdFailed(DAUNatGameAdAdapter adapter, String error);

    void onShowAd(DAUNatGameAdAdapter adapter);

    void onClickAd(DAUNatGameAdAdapter adapter);

    void onCloseAd(DAUNatGameAdAdapter adapter);
}
