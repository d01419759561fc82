/*
 * Contract for cancelling and delaying notifications by data string, plus a query for whether
 * notifications are on.
 */
package com.common.route.notification;

import androidx.annotation.Nullable;

import app.bridge.core.IProvider;

public interface NotificationProvider extends IProvider {
    String TAG = "COM-NotificationProvider";
    void cancelCurNotify(@Nullable String selfDefDataStr);
    void showDelayNotify(String dataStr);
    boolean getNotifyOpenState();
}
