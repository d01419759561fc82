package com.common.route.ge;

import android.content.Context;

import app.bridge.core.IProvider;

import java.util.Map;

/**
 * Both onPayEvent overloads take the amount as a String, so no rounding happens at this boundary.
 */
public interface GravityEngineProvider extends IProvider {
    /**
     * 初始化 引力引擎
     * @param context
     */
    void initGe(Context context, InitializeCallBack callBack);

    boolean isSupportGravityEngine();

    /**
     * count is an int while value is a float, so fractional ad values pass through unchanged.
     */
    void onAdsShowEvent(String eventName, String adType, String platform, int count, String mediaAdId, float value);

    /**
     * 支付事件开始接口、开始支付什么东西
     * @param payment_method 支付方式 支付方式，目前支持 GCORES(机锋 币) / WECHAT(微信)/ ALIPAY(支付宝) / UNIONPAY(银联) / QQPAY(QQ支付)。 选填
     * @param orderId 下单时创建的订单ID，选填
     * @param goodsName 商品名称  选填
     * @param payAmount 支付金额，官方没要求单位，但看统计数据，应该是RMB  选填
     **/
    void onPayEvent(int mediation, String payment_method, String orderId, String goodsName, String payAmount);

    /**
     * Extended pay event; success is an int flag, and currencyAmount is a second amount, also a
     * String.
     */
    void onPayEvent(int mediation, String payment_method, String orderId, String goodsName, String payAmount, int success, String extension, String currencyAmount);

    /**
     * 设置自定义事件
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    void onEvent(String eventName, Map<String, Object> properties);
}
