package com.safedk.android.analytics.brandsafety;

import android.webkit.WebView;

/**
 * Stand-in for SafeDK's brand-safety hooks (com.safedk.android), which no registry serves: the
 * call the project's web view client makes. Reporting is not rebuilt: it does nothing.
 */
public class BrandSafetyUtils {
    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView view, String url, boolean overridden) {
    }
}
