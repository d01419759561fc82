/*
 * Declares Huawei analytics: SDK init, a debug-log switch, user id and profile values, and events
 * carrying a Map of parameters.
 */
package com.common.route.statistic.huawei;

import android.content.Context;

import app.core.bridge.BaseProvider;

import java.util.Map;

public interface HWAnalyticProvider extends BaseProvider {
    String TAG = "COM-HWAnalyticProvider";

    void initSDK(Context context);

    void setLogDebug(boolean isDebug);

    void setUserId(Context context, String userId);

    void setUserProfile(Context context, String key, String value);

    void onEvent(Context context, String event, Map<String, Object> map);
}
