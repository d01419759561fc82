/*
 * Declares a provider that initialises and logs money-valued events, with a log tag.
 */
package com.common.route.ads.meta;

import app.core.bridge.BaseProvider;

public interface MetaProvider extends BaseProvider{

    public static final String TAG = "COM-MetaProvider";

    void meteInit();

    void logEvent(double money);

}
