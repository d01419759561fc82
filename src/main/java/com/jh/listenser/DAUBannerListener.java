/*
 * Game-facing banner events, without slot or adapter; DAUAdzManager forwards them.
 */
package com.jh.listenser;

public interface DAUBannerListener {

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
