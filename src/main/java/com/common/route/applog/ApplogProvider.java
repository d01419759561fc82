package com.common.route.applog;

import android.content.Context;

import app.core.bridge.BaseProvider;

import java.util.Map;

/**
 * Map values are typed as Object, so implementations must accept mixed value types in onEvent.
 */
public interface ApplogProvider extends BaseProvider {

    /**
     * 事件记录
     *
     * @param eventId
     * @param map
     */
    void onEvent(final String eventId, final Map<String, Object> map);

    /**
     * 关键行为记录
     *
     * @param eventId
     */
    void keyBehaviors(final String eventId);

    /**
     * 用户id设置
     *
     * @param userId
     */
    void setUserId(final String userId);

    /**
     * 游戏数据日志初始化
     * @param context 上下文
     */
    public void initApplog(Context context);

    /**
     * @param type type
     */
    void registerPay(final String type);

    /**
     * 测试事件
     */
    void testEvents();

    /**
     * Called for both purchase outcomes, with paySucceed telling them apart. price is a float in
     * currencyType.
     */
    void eventPayPurchase(String orderId, String sku, String currencyType, int orderType, String purchaseType, boolean paySucceed, float price);

    /**
     * @param context c
     */
    void onEventNextDayStart(Context context);

    /**
     * 在线时长事件
     */
    void onEventOnLineTimeNum(int time);

}
