/*
 * Contract reached through the IProvider bridge for certification checks, with plain,
 * result-returning and pay-limit entry points, plus a setter for underage limit settings.
 */
package com.common.route.certification;

import android.content.Context;
import android.content.res.Configuration;

import app.bridge.core.IProvider;

public interface CertificationProvider extends IProvider {
    /**
     * As an interface field this tag is implicitly public, static and final.
     */
    String TAG = "COM-CertificationProvider";
    void onConfigurationChanged(Context context, Configuration newConfig);
    void setCertification(int certificationStatus);
    void startCheck(Context context, CertificationDialogCallback callback);
    void setManualUnderageLimitInfo(boolean isUnderageLimit, boolean isPassword, int limitTime);
    /**
     * Unlike startCheck, takes a flag for requesting personal info and reports through a
     * CertificationResultCallback instead of a CertificationDialogCallback.
     */
    void startCheckForResult(Context context, boolean isGetPersonalInfo, CertificationResultCallback callback);
    void cancelCertification();
    void startCheckFromPayLimit(Context context);
    void showLimitPayDialog(Context context);
}
