/*
 * Declares Firebase In-App Messaging setup, listener registration, event triggering and an on/off
 * switch for showing messages.
 */
package com.common.route.statistic.firebase;

import app.core.bridge.BaseProvider;

public interface FIAMProvider extends BaseProvider {
    String TAG = "COM-FIAMProvider";
    void initInAppMsg();
    void registerFIAMListener();
    void triggerEvent(String eventName);
    void setInAppMsgOpenState(boolean openEnable);
}
