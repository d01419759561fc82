/*
 * Contract keyed by asset pack name: start a download with a callback, and read the downloaded
 * size, total size and path.
 */
package com.common.route.other;

import app.bridge.core.IProvider;

public interface GoogleAssetDeliveryProvider extends IProvider {
    String TAG = "COM-GoogleAssetDeliveryProvider";
    void downloadGoogleAsset(String pack_name, GoogleAssetDownloadCallBack callBack);
    long getGoogleAssetDownloadSize(String pack_name);
    String getGoogleAssetPath(String pack_name);
    long getGoogleAssetTotalSize(String pack_name);
}
