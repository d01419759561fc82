package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

/**
 * What a native game-ad adapter tells its controller.
 */
public interface DAUNatGameAdCoreListener {
    void onBidPrice(DAUAdsAdapter adapter);

    void onReceiveAdSuccess(DAUAdsAdapter adapter);

    void onReceiveAdFailed(DAUAdsAdapter adapter, String message);

    void onShowAd(DAUAdsAdapter adapter);

    void onClickAd(DAUAdsAdapter adapter);

    void onCloseAd(DAUAdsAdapter adapter);
}
