/*
 * Declares the AppsFlyer wrapper: SDK setup with a debug flag, a manual session start, and logging
 * of plain and Map-parameterised events, online time, revenue and next-day start.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import app.core.bridge.BaseProvider;

import java.util.Map;

public interface AppsFlyerProvider extends BaseProvider {
    String TAG = "COM-AppsFlyerProvider";

    void initSDK(Application application, boolean isDebug);

    /**
     * The token lets AppsFlyer's uninstall measurement reach the device.
     */
    void updateServerUninstallToken(String token);

    void manualStartLogSession();

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId,Map<String, Object> map);

    void onEventOnLineTimeNum(int day);

    void onEventOnLineTime(Long timeOnLine, int sceneId);

    void onEventRevenue(Context context, Float money, String orderId, String productId, String userId);

    void onEventNextDayStart(Context context);
}
