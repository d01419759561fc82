/*
 * Declares showing a rate dialog from a Context and dismissing it.
 */
package com.common.route.rate;

import android.content.Context;

import app.core.bridge.BaseProvider;

public interface RateProvider extends BaseProvider {
    void showRateDialog(Context context);
    void dismissRateDialog();
}
