/*
 * Sends an order for second verification through PayApi and turns the asynchronous result into
 * OrderCallback calls keyed by the caller's order ID. One shared instance comes from getInstance.
 * verifyOrder logs the request and forwards every argument unchanged. On success it chooses the
 * third-party order number to report, preferring the caller's own value.
 */
package com.common.pay;

import android.text.TextUtils;

import app.core.bridge.LogHelper;
import app.core.bridge.PayApi;
import app.core.bridge.RequestCallback;

/**
 * 高级支付管理器（二次验证相关接口，不包含基本支付接口）
 */
public class PayManager {

    private static PayManager instance;
    private  PayManager() {
    }

    public static PayManager getInstance() {

        if (instance == null) {
            synchronized (PayManager.class) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    private void log(String msg){
        LogHelper.log("PayModule-PayManagerCom", msg);
    }

    /**
     * 订单二次验证
     * 验证成功时，若未传入 thirdOrderNo，则使用服务端返回的最新第三方订单号
     */
    public void verifyOrder(String channel, final String orderID, final String thirdOrderNo, final String sku, int orderType, String token, int state, String extraInfo, String extraData, final PayManager.OrderCallback orderCallback){
        log("verifyOrder---channel:"+channel+",orderID:"+orderID+",sku:"+sku+",orderType:"+orderType);
        PayApi.verifyOrder(channel, orderID, thirdOrderNo, sku, orderType, token, state, extraInfo, extraData, new RequestCallback<PayVerifyOrderNoResponse>() {
            @Override
            public void onSuccess(PayVerifyOrderNoResponse payOrderNoResponse) {
                // A null response is reported as verifyWay "local" and a non-null one as "server";
                // this string goes straight to onOrderSucceed.
                String verifyWay = payOrderNoResponse == null ? "local":"server";
                log("verifyOrder---onOrderSuccess---verify:"+verifyWay);
                String finalThirdOrderNo =  thirdOrderNo;
                // For example, an empty thirdOrderNo with a server value of "T9" reports "T9". A
                // thirdOrderNo of "T1" stays "T1" whatever the server returns. A null or empty
                // server value keeps the empty input.
                if (TextUtils.isEmpty(thirdOrderNo) && payOrderNoResponse !=null && payOrderNoResponse.getData() !=null && !TextUtils.isEmpty(payOrderNoResponse.getData().getNewestThirdOrderNo())){
                    finalThirdOrderNo = payOrderNoResponse.getData().getNewestThirdOrderNo();
                }
                orderCallback.onOrderSucceed(orderID, finalThirdOrderNo, verifyWay);
            }

            @Override
            public void onFailure(String value, String msg) {
                log("verifyOrder---onOrderFailed---code:"+value+",errorMsg:"+msg);
                orderCallback.onOrderFailed(orderID, value, msg);
            }
        });
    }


    /**
     * verifyOrder only ever calls the succeed and failed methods, never onOrderVerifying.
     */
    public interface OrderCallback{
        void onOrderFailed(String orderId, String code, String msg);

        void onOrderSucceed(String orderId, String thirdOrderNo, String verifyWay);

        void onOrderVerifying(String orderId, String thirdOrderNo);
    }

    public interface VerifyCallback{

        void onVerifySucceed();

    }

}
