/*
 * Declares redeem-code calls: verifying, redeeming a code against an order number, fetching all
 * info and getting a code, each reporting through a RedeemCallback.
 */
package com.common.route.redeem;

import app.core.bridge.BaseProvider;

public interface RedeemProvider extends BaseProvider {
    String TAG = "RedeemProvider";
    void redeemVerifyCode(String reserved,RedeemCallback callback);

    void redeemOffCode(String code, String orderNo,RedeemCallback callback);

    void redeemGetAllInfo(RedeemCallback callback);

    void redeemGetCode(String reserved, RedeemCallback redeemCallback);
}
