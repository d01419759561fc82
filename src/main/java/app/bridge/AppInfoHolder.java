/*
 * Looks up this app's own ApplicationInfo, with manifest meta-data included, on the first call and
 * caches it in a static field. Double-checked locking on the class means only one thread performs
 * the lookup.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfoHolder {
    /**
     * Marked volatile so a thread that reads it outside the lock sees a fully assigned value.
     */
    private static volatile ApplicationInfo appInfo;

    public static ApplicationInfo getAppInfo(Context context) {
        if (appInfo == null) {
            synchronized (AppInfoHolder.class) {
                if (appInfo == null) {
                    try {
                        appInfo = context.getPackageManager()
                                .getApplicationInfo(
                                        context.getPackageName(),
                                        PackageManager.GET_META_DATA
                                );
                    } catch (PackageManager.NameNotFoundException e) {
                        // A failed lookup leaves the field null, so the next call tries again.
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
        // May return null when the package lookup failed.
        return appInfo;
    }
}
