/*
 * Each callback passes the adapter itself, so a controller serving several platforms can tell
 * which one spoke. The deadline timeout and the explore timeout arrive as calls of their own,
 * apart from the plain failure with its error text.
 */
package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

/**
 * What a banner adapter tells its controller: its bid, the load's outcome (a failure, or no
 * answer by the deadline), an explore request that ran out of time, and the banner's show, click
 * and close.
 */
public interface DAUBannerCoreListener {

    void onBidPrice(DAUBannerAdapter adapter);

    void onReceiveAdSuccess(DAUBannerAdapter adapter);

    void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

    void onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter adapter);

    void onExploreTimeOut(DAUBannerAdapter adapter);

    void onShowAd(DAUBannerAdapter adapter);

    void onClickAd(DAUBannerAdapter adapter);

    void onCloseAd(DAUBannerAdapter adapter);
}
