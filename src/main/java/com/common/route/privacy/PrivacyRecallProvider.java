/*
 * Declares a privacy recall service that reports whether recall should show and opens its
 * activity.
 */
package com.common.route.privacy;

import androidx.annotation.Keep;

import app.core.bridge.BaseProvider;

@Keep
public interface PrivacyRecallProvider extends BaseProvider {
    String TAG = "COM-PrivacyRecallManager";
    boolean showPrivacyRecall();
    void openPrivacyRecallAct();
}
