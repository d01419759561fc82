/*
 * Game-facing splash events without arguments, reached through DAUAdzManager's forwarder.
 */
package com.jh.listenser;

public interface DAUSplashListener {

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
