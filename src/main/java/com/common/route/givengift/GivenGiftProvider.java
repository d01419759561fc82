/*
 * Contract for a gift flow in which the query answers through a GetGivenGiftCallback and results
 * are reported by an order ID string.
 */
package com.common.route.givengift;

import app.bridge.core.IProvider;

import com.common.route.givengift.callback.GetGivenGiftCallback;

public interface GivenGiftProvider extends IProvider {
    /**
     * 向主进程请求礼包结果
     */
    void getQryGivenGift(GetGivenGiftCallback callback);
    /**
     * 上报赠送礼包的结果
     */
    void upSendGivenGiftResult(String orderId);
}
