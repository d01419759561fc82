/*
 * Declares intake of Huawei push messages from a remote message object or an Intent, with a check
 * on whether an Intent is valid.
 */
package com.common.route.statistic.huawei;

import android.content.Intent;

import app.core.bridge.BaseProvider;

public interface HWCMProvider extends BaseProvider {
    String TAG = "COM-HWCMProvider";

    void receiveMessageFromRemoteMessage(Object messageObj);

    void receiveMessageFromIntent(Intent intent);

    boolean isValidHWCMIntent(Intent intent);
}
