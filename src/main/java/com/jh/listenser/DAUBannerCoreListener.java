package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

/**
 * What a banner adapter tells its controller.
 */
public interface DAUBannerCoreListener {
    void onBidPrice(DAUBannerAdapter adapter);

    void onClickAd(DAUBannerAdapter adapter);

    void onCloseAd(DAUBannerAdapter adapter);

    /** The explore request did not answer in time; the explore chain goes on without it. */
    void onExploreTimeOut(DAUBannerAdapter adapter);

    /** A request that timed out has still not answered at its last deadline. */
    void onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter adapter);

    void onReceiveAdFailed(DAUBannerAdapter adapter, String message);

    void onReceiveAdSuccess(DAUBannerAdapter adapter);

    void onShowAd(DAUBannerAdapter adapter);
}
