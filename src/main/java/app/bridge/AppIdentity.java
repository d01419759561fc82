/*
 * Two static reads, neither cached: the stored id is read from shared preferences on every call,
 * and the app key comes from SdkAppInfo.
 */
package app.bridge;

import android.content.Context;

/**
 * Ids the statistics send: the AppsFlyer id stored in the preferences "AppIdentity" under "afid"
 * ("" while none is stored) and the SDK app key.
 */
public class AppIdentity {
    public static String getAfid(Context context) {
        // A null context gives the same "" as a missing entry, so callers cannot tell the two
        // apart.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("AppIdentity", Context.MODE_PRIVATE).getString("afid", "");
    }

    public static String getSdkAppKey(Context context) {
        return SdkAppInfo.getAppKey(context);
    }
}
