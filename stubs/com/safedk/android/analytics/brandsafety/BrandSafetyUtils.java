package com.safedk.android.analytics.brandsafety;

import android.webkit.WebView;

/**
 * Stand-in for the SafeDK ad-monitoring SDK (no registry serves it) that WebViewEventClient
 * reports to: takes the report and does nothing.
 */
public class BrandSafetyUtils {
    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView view, String url, boolean overridden) {
    }
}
