/*
 * Exposes the data part of the pay server's verification answer, whose only field is the newest
 * third-party order number; both classes have getters and no setters.
 */
package com.common.pay;

import app.bridge.BaseResponse;

/**
 * The pay server's answer to an order verification.
 */
public class PayVerifyOrderNoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String newestThirdOrderNo;

        public String getNewestThirdOrderNo() {
            return newestThirdOrderNo;
        }
    }
}
