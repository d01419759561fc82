/*
 * Contract with a log tag and one no-argument initSDK call, reached through IProvider.
 */
package com.common.route.onesignal;

import app.bridge.core.IProvider;

public interface OneSignalProvider extends IProvider {
    String TAG = "COM-oneSignalProvider";
    void initSDK();
}
