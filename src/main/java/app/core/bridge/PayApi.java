/*
 * Sends an order-verification POST through EncryptedNetHelper with the order fields as parameters.
 * The typed reply, or the failure, is passed on to a RequestCallback.
 */
package app.core.bridge;

import app.bridge.EncryptedNetHelper;

import com.android.volley.Request;
import com.common.common.givengift.net.NetCallback;
import com.common.pay.PayVerifyOrderNoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the framework's pay server. The host is a placeholder; the Volley setting volley.host
 * points it at a real server.
 */
public class PayApi {
    /**
     * A fixed endpoint; every verifyOrder call is sent here.
     */
    private static final String VERIFY_ORDER_URL = "https://pay.example:8647/PayServ/order/verify";

    /**
     * Asks the pay server to verify an order; its answer, or its refusal, reaches the callback.
     */
    public static void verifyOrder(String channel, String orderId, String thirdOrderNo, String sku, int orderType, String token, int state, String extraInfo, String extraData, final RequestCallback<PayVerifyOrderNoResponse> callback) {
        // The keys are the server's field names. The int fields go in boxed rather than as text,
        // and no value is checked for null here.
        Map<String, Object> params = new HashMap<>();
        params.put("payChnl", channel);
        params.put("orderNo", orderId);
        params.put("thirdOrderNo", thirdOrderNo);
        params.put("sku", sku);
        params.put("orderType", orderType);
        params.put("token", token);
        params.put("state", state);
        params.put("extraInfo", extraInfo);
        params.put("extraData", extraData);
        // The adapter hands onSuccess and onFailed straight to the caller's callback with the code
        // and message as given. The callback must be non-null, because it is called without a
        // check.
        EncryptedNetHelper.sendRequest(params, VERIFY_ORDER_URL, Request.Method.POST, PayVerifyOrderNoResponse.class, new NetCallback<PayVerifyOrderNoResponse>() {
            @Override
            public void onSuccess(PayVerifyOrderNoResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
