/*
 * Static lookups the adapters and reports need about the app and device: platform-id checks
 * delegated to AdsUtil, online parameters, whether a package is installed, the stored consent
 * string, total memory, connection type and whether this version is starting for the first time.
 * Lookups that need the application return a neutral value (an empty string, 0, -1 or false) while
 * UserApp.curApp() is null.
 */
package com.jh.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

/**
 * App-level lookups of the ads core.
 */
public class AppUtil {

    public static int getRealPlatId(int platId) {
        return AdsUtil.getInstance().getRealPlatId(platId);
    }

    public static boolean isMaxBannerRealPlatId(int platId) {
        return AdsUtil.getInstance().isMaxId(platId);
    }

    /** An online parameter as it was read at launch. */
    public static String getOnlineParamsFormLaunch(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }

    /** Whether the platform is an AdMob banner of the own mediation. */
    public static boolean isAdmobBannerRealPlatId(int platId) {
        // The id is folded first, so a variant of the AdMob banner id also matches.
        return getRealPlatId(platId) == com.jh.adapters.AdmobBannerAdapter.ADPLAT_ID;
    }

    /** Whether an app can be installed from the store: true while it is not installed yet. */
    public static boolean canOnlineInstall(Context context, String packageName) {
        try {
            // Reaching the next line means the package manager knows the package, so it counts as
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** The consent the user gave through the consent form (the IAB TCF purpose consents); "" before any. */
    public static String getUmpResult() {
        UserApp app = UserApp.curApp();
        if (app == null) {
            return "";
        }
        // Reads the IAB TCF purpose-consent key from the default SharedPreferences and returns the
        // stored string as it is.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_PurposeConsents", "");
    }

    /** Total memory of the device in MB; 0 when unknown. */
    public static long getDevMemory() {
        UserApp app = UserApp.curApp();
        long bytes = app == null ? -1 : DevicesUtils.getTotalMemory(app);
        // Divides by 1048576, so an 8589934592-byte device gives 8192 MB. A failed read, 0 or
        // below, maps to 0.
        return bytes <= 0 ? 0 : bytes / (1024 * 1024);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, 3 other; -1 when it cannot be read. */
    public static int getConnectionType() {
        UserApp app = UserApp.curApp();
        ConnectivityManager connectivity = app == null ? null : (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return -1;
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected transport other than Wi-Fi or mobile, such as Ethernet, falls into 3.
        return network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** A user who runs this version of the app for the first time. */
    public static boolean isNewUser() {
        UserApp app = UserApp.curApp();
        return app != null && UserApp.isFirstStartVer(app);
    }
}
