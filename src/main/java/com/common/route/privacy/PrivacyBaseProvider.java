/*
 * Declares base privacy operations: checks on whether user info may be collected, a temporary
 * agreement switch, background-state input and navigation to policy, terms and filing pages.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import app.core.bridge.BaseProvider;

public interface PrivacyBaseProvider extends BaseProvider {
    void setAppEnterBackgroundState(boolean state);

    boolean allowCollectUserInfo();

    boolean isAllowCollectUserInfoNorLogError();

    void enableTempAlreadyAgree();

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsService(Activity activity);

    void gotoAppFilingGovWeb();

    boolean isShowPrivacy(Context context);

    boolean getOccasionLimitation();
}
