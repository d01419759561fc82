/*
 * Singleton subclass of AppBaseInitManager. startInit calls MobileAds.initialize and hands the
 * InitializationStatus to onInitSuccess, so every waiting listener receives it as its result. No
 * path here calls onInitFail, so waiting listeners only ever see success. getSubAdmobPid walks
 * from a response to the serving adapter's credentials and returns "" at any missing step.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Start of the Google Mobile Ads SDK, and the sub unit that served a fill.
 */
public class AdmobInitManager extends AppBaseInitManager {
    private static volatile AdmobInitManager instance;

    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void startInit(Context context, String appId) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                onInitSuccess(status);
            }
        });
    }

    /**
     * The child unit id a fill was requested under, from the serving adapter's "parameter"
     * credential; "" when the slot's own unit served.
     */
    public String getSubAdmobPid(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return "";
        }
        AdapterResponseInfo adapterInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterInfo == null) {
            return "";
        }
        Bundle credentials = adapterInfo.getCredentials();
        // getString with a default returns "" when the key is absent.
        return credentials == null ? "" : credentials.getString("parameter", "");
    }
}
