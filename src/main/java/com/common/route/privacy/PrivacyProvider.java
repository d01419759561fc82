/*
 * Declares the privacy-agreement flow: showing the notice and a confirm page with a
 * PrivacyDelegate, closing or reopening that page, and controls for permission-alert frequency.
 */
package com.common.route.privacy;

import android.content.Context;

import app.core.bridge.BaseProvider;

import com.common.common.managers.PrivacyDelegate;

public interface PrivacyProvider extends BaseProvider {
    boolean isAgreePrivacy();

    void onDestroy();

    void showPrivacy(Context context, PrivacyDelegate delegate);

    void enterConfirmPage(Context context, PrivacyDelegate delegate);

    void closeConfirmPage();

    void enablePermissionAlert();

    void reopenConfirmPage();

    void emptyPermissionFrequencyControl();

    void resetPermissionFrequencyControlStartTime();
}
