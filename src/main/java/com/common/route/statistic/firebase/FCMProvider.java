/*
 * Declares Firebase Cloud Messaging setup and message intake from a Bundle or an untyped remote
 * message object.
 */
package com.common.route.statistic.firebase;

import android.os.Bundle;

import app.core.bridge.BaseProvider;

public interface FCMProvider extends BaseProvider {
    String TAG = "COM-FCMProvider";

    void fcmInit();

    void receiveMessageFromBundle(Bundle bundle);

    void receiveMessageFromRemoteMessage(Object messageObj);

    boolean isValidFCMBundle(Bundle bundle);
}
