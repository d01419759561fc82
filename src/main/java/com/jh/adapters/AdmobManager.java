/*
 * Builds AdMob requests for the adapters and classifies responses against the slot's main unit.
 * getRequest returns a new default AdRequest on every call after logging the ids and extras, and
 * getRequestWithBundle delegates to it. getContainMainResponse and reportSubAdmobRequest read a
 * ResponseInfo; the latter reports a fill from a child unit to ReportManager.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

import java.util.Map;

/**
 * AdMob requests of the managers, and what a response says about the slot's main unit.
 */
public class AdmobManager {
    /** Adapter class name of a fill served through the framework's own API adapter. */
    public static final String API_ADAPTER_NAME = "com.jh.adapters.AdmobApiAdapter";
    private static volatile AdmobManager instance;

    /** Whether a response came from the main unit (RESPONSE), only went through it (REQUEST), or neither. */
    public enum MainResponse {
        NONE, REQUEST, RESPONSE
    }

    public static AdmobManager getInstance() {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                if (instance == null) {
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    public AdRequest getRequest(Context context, Map<String, Object> extras, String admobIds) {
        DAULogger.LogDByDebug("AdmobManager request " + admobIds + " extras " + extras);
        return new AdRequest.Builder().build();
    }

    public AdRequest getRequestWithBundle(Context context, Map<String, Object> extras, DAUAdzBaseConfig config, String admobIds) {
        return getRequest(context, extras, admobIds);
    }

    /**
     * A null response gives NONE; a serving class that AdsNetWorkNameUtil recognises as the main
     * one gives RESPONSE, and anything else gives REQUEST.
     */
    public MainResponse getContainMainResponse(ResponseInfo responseInfo, String mainPid) {
        if (responseInfo == null) {
            return MainResponse.NONE;
        }
        if (AdsNetWorkNameUtil.isAdmobMainClassName(responseInfo.getMediationAdapterClassName())) {
            return MainResponse.RESPONSE;
        }
        return MainResponse.REQUEST;
    }

    /** A fill through a child unit counts as a request of that child. */
    public void reportSubAdmobRequest(ResponseInfo responseInfo, String mainPid) {
        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(responseInfo);
        // Skipped when no child id was found or when it equals the main unit: child "x" with main
        // "x" reports nothing.
        if (!TextUtils.isEmpty(subPid) && !TextUtils.equals(subPid, mainPid)) {
            ReportManager.getInstance().reportRequestAd(subPid, mainPid);
        }
    }
}
