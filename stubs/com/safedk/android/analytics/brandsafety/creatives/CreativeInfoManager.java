package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Stand-in for the SafeDK ad-monitoring SDK (no registry serves it) that WebViewEventClient
 * reports to: takes the reports and hands responses back unchanged.
 */
public class CreativeInfoManager {
    public static void onResourceLoaded(String sdkPackage, WebView view, String url) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView view,
                                                                   WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
