package com.common.common.helper;

import com.common.common.ConstantReader;

/**
 * The app's payment setup.
 */
public class PayManagerHelper {
    private static final PayManagerHelper instance = new PayManagerHelper();

    public static PayManagerHelper getInstance() {
        return instance;
    }

    /**
     * The pay channel: the constant PAY_CHANNEL, or defValue without one.
     */
    public String getPayChannel(String defValue) {
        return ConstantReader.getAdsContantValueString("PAY_CHANNEL", defValue);
    }
}
