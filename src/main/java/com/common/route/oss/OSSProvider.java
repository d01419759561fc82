/*
 * Contract with two file upload calls, one named async, that share one parameter list and report
 * through the nested OnUploadListener.
 */
package com.common.route.oss;

import app.bridge.core.IProvider;

public interface OSSProvider extends IProvider {
    /**
     * Callback with one success method and one failure method; onFailed hands over the Exception.
     */
    interface OnUploadListener{
        void onSuccess();
        void onFailed(Exception e);
    }
    void uploadFile(String accessKeyId, String accessKeySecret, String bucket, String originPath, boolean isNeedOriginPath, OnUploadListener listener);
    void uploadFileAsync(String accessKeyId, String accessKeySecret, String bucket, String originPath, boolean isNeedOriginPath, OnUploadListener listener);
}
