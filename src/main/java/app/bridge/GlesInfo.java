/*
 * Asks the ActivityManager for the device configuration and returns its GL ES version string; a
 * missing manager or configuration also gives "".
 */
package app.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * The OpenGL ES version the device reports, e.g. "3.2"; "" without an activity.
 */
public class GlesInfo {
    public static String getGlesType(Activity activity) {
        if (activity == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info == null ? "" : info.getGlEsVersion();
    }
}
