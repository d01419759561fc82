package app.bridge;

import android.content.Context;

/**
 * When the app was installed.
 */
public class InstallInfoHelper {
    private static final InstallInfoHelper instance = new InstallInfoHelper();

    public static InstallInfoHelper getInstance() {
        return instance;
    }

    /** The first install time in milliseconds; 0 when it cannot be read. */
    public long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
