/*
 * Stateless helpers that convert between dp and px with the display density, read the screen size,
 * package name and app label, and reverse text.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Small app and screen helpers.
 */
public class CommonUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5f before the cast rounds positive values to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Rounds the same way: at density 2.75, 28 px gives about 10.18 + 0.5, so 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getReverseString(String text) {
        // Null text throws. StringBuilder.reverse keeps surrogate pairs in their order, so emoji
        // survive.
        return new StringBuilder(text).reverse().toString();
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    /** The app's label, or "" when it has none. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
