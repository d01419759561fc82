/*
 * Declares Huawei in-app messaging init and boxed Boolean switches for fetching and displaying
 * messages.
 */
package com.common.route.statistic.huawei;

import app.core.bridge.BaseProvider;

public interface HWIAMProvider extends BaseProvider {
    String TAG = "COM-HWIAMProvider";
    void initSDK();

    void setFetchNMessageEnable(Boolean enable);

    void setDisplayEnable(Boolean enable);
}
