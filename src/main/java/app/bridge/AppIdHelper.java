/*
 * A single lookup: the app id is whatever SdkAppInfo.getAppKey returns for the context, with
 * nothing added.
 */
package app.bridge;

import android.content.Context;

/**
 * The app id an SDK-type app sends to the pay server: its SDK app key.
 */
public class AppIdHelper {
    public static String getAppId(Context context) {
        return SdkAppInfo.getAppKey(context);
    }
}
