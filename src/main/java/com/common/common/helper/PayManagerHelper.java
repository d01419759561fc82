/*
 * Eagerly created singleton. It looks up the optional pay module in ServiceLocator on every call,
 * so a module registered later is still found.
 */
package com.common.common.helper;

import app.bridge.ServiceLocator;
import app.bridge.core.ThirdUser;

import com.common.common.ConstantReader;
import com.common.route.pay.PayProvider;

/**
 * Calls on the pay module (PayProvider), and the app's payment setup.
 */
public class PayManagerHelper {
    private static final PayManagerHelper instance = new PayManagerHelper();

    public static PayManagerHelper getInstance() {
        return instance;
    }

    /** Logs in through the pay module's third-party SDK; without a pay module the login fails. */
    public void thirdUserLogin(ThirdUser user) {
        // Null when no pay module is registered.
        PayProvider provider = ServiceLocator.getInstance().getProvider(PayProvider.class);
        if (provider != null) {
            provider.thirdUserLogin(user);
        } else {
            // The failure goes through the caller's own callback, so the caller hears back even
            // without a pay module.
            user.onLoginFailed(-1, "no login service");
        }
    }

    /**
     * The pay channel: the constant PAY_CHANNEL, or defValue without one.
     */
    public String getPayChannel(String defValue) {
        // defValue applies only when the key is absent; a key present but empty gives "".
        return ConstantReader.getAdsContantValueString("PAY_CHANNEL", defValue);
    }
}
