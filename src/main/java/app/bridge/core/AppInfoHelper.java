/*
 * An eager singleton with one lookup: the package's versionName. A null name or any failure, a
 * null context included, gives an empty string.
 */
package app.bridge.core;

import android.content.Context;

/**
 * The app's own package data.
 */
public class AppInfoHelper {
    private static final AppInfoHelper instance = new AppInfoHelper();

    public static AppInfoHelper getInstance() {
        return instance;
    }

    /** The version name, or "" when it cannot be read. */
    public String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
