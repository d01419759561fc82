/*
 * Declares a provider with one call that starts the under-age check.
 */
package com.common.route.antiaddication;

import app.core.bridge.BaseProvider;

public interface AntiAddictionProvider  extends BaseProvider {

    public static final String TAG = "COM-AntiAddictionProvider";

    void startUnderAgeCheck();
}
