/*
 * Gives a static front for analytics calls: each reporting method checks the flag that initSdk
 * sets, then forwards to an AppsFlyerProvider fetched lazily from ServiceLocator. Calls made
 * before initSdk are dropped with only a debug log, so initSdk must run first. When no provider is
 * registered, calls after init do nothing, and the lookup is retried on each call until one is
 * found.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerHelper {

    private static AppsFlyerProvider provider;
    /**
     * Set true by initSdk even when no provider was found, and nothing here resets it.
     */
    private static boolean isInitialized;

    public static void initSdk(Application application, boolean isDebug) {
        logDebug("initSDK");
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null) appsFlyerProvider.initSDK(application, isDebug);
        isInitialized = true;
    }

    //事件上报不能传递参数
    public static void logEvent(String eventName) {
        if (!isInitialized()) {
            logDebug("Appsflyer 未初始化，不入库事件");
            return;
        }
        logDebug("onEvent事件统计:" + eventName);
        AppsFlyerProvider appsFlyerProvider = getProvider();
        // The event goes to the app from UserAppHelper.curApp() rather than a caller-supplied
        // context, unlike reportNextDayStart.
        if (appsFlyerProvider != null) appsFlyerProvider.onEvent(UserAppHelper.curApp(), eventName);
    }

    //事件上报能传递参数
    public static void logEventWithParams(String eventName, Map<String, Object> eventMap) {
        if (!isInitialized()) {
            logDebug("Appsflyer 未初始化，不入库事件");
            return;
        } else {
            // Logging calls eventMap.toString(), so a null map throws NullPointerException here
            // once initialized.
            logDebug("onEvent事件统计:" + eventName + " map:" + eventMap.toString());
        }
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null) {
            appsFlyerProvider.onEvent(UserAppHelper.curApp(), eventName, eventMap);
        }
    }

    //上报在线时长等级
    public static void reportOnlineTime(int levelNum) {
        if (!isInitialized()) {
            logDebug("Appsflyer 未初始化，不入库事件");
            return;
        } else {
            logDebug("上报在线时长等级 level:" + levelNum);
        }
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null) appsFlyerProvider.onEventOnLineTimeNum(levelNum);
    }

    // 上报次日留存
    public static void reportNextDayStart(Context context) {
        if (!isInitialized()) {
            logDebug("Appsflyer 未初始化，不入库事件");
            return;
        } else {
            logDebug("上报留存");
        }
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null) appsFlyerProvider.onEventNextDayStart(context);
    }

    //手动开始日志会话
    public static void startManualLogSession() {
        if (!isInitialized()) {
            logDebug("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null) appsFlyerProvider.manualStartLogSession();
    }

    private static AppsFlyerProvider getProvider() {
        if (provider == null) {
            provider = ServiceLocator.getInstance().get(AppsFlyerProvider.class);
        }
        return provider;
    }

    private static boolean isInitialized() {
        return isInitialized;
    }

    protected static void logDebug(String msg) {
        Logger.LogD("COM-AppsFlyerProvider", msg);
    }
}
