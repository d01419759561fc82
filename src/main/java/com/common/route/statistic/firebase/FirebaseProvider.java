/*
 * Declares Firebase analytics: two init calls taking a Context, event logging from a Map or a
 * Bundle, user properties and DMA consent setup.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import app.core.bridge.BaseProvider;

import java.util.Map;

public interface FirebaseProvider extends BaseProvider {
    String TAG = "COM-FirebaseProvider";

    void initAnalytics(Context context);

    void initializeApp(Context context);

    void onEventMap(String event, Map<String, Object> map);
    void onEventBundle(String event, Bundle bundle);
    void setUserProperty(String event, String value);
    void setDMAConsent();
}
