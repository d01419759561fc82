/*
 * Reads values from the app's manifest meta-data. A null context, a missing bundle, a missing key
 * or any lookup failure becomes an empty string, so callers never get null.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.UserAppHelper;

/**
 * Identity of an SDK-type app, from its manifest meta-data SDK_APP_KEY and SDK_COMPANY_NAME; ""
 * when absent.
 */
public class SdkAppInfo {
    public static String getAppKey(Context context) {
        return metaData(context, "SDK_APP_KEY");
    }

    /**
     * Uses the current application as the context; if that is null the result is empty.
     */
    public static String getCompanyName() {
        return metaData(UserAppHelper.curApp(), "SDK_COMPANY_NAME");
    }

    /**
     * Non-string values come back through String.valueOf, so a numeric value such as 123 yields
     * "123".
     */
    private static String metaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
