/*
 * Declares the consent service behind the bridge: init with a Context, showing the GDPR dialog at
 * launch or inside the app with a NewGDPRDelegate, and boolean or int queries on consent for EEA
 * data use, data collection and personalised ads.
 */
package com.common.route.privacy;

import android.content.Context;

import app.core.bridge.BaseProvider;

public interface GDPRProvider extends BaseProvider {
    String TAG = "GDPRProvider";

    void init(Context context);

    void showGDPRInLauncher(Context context, NewGDPRDelegate delegate);

    void showGDPRInApp(Context context, int reset, String submitBtnText, NewGDPRDelegate delegate);

    boolean isSatisfiedGDPREngagement();

    boolean isAlreadyAgreedGDPR();

    int getGDPRStateCode(Context context);

    boolean canUsePrivacyDataInEEA(Context context);

    boolean canCollectDataInEEA(Context context);

    boolean isAllowShowPersonalAds(Context context);

    boolean isShowingGDPRDialog();

    /**
     * The listener is passed in here rather than to the show calls, so it is held by the
     * implementation.
     */
    void setUmpResultListener(UmpResultListener listener);

    boolean isUseUmp();

    boolean locationInEeaOrUnknown();
}
