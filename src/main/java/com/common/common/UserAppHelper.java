/*
 * Mostly forwarding helpers: app info to UserApp, constants to ConstantReader, device data to
 * DevicesUtils and CommonUtil, and the top screen to ActManager. Its own state is the main
 * activity reference and the saved start time in shared preferences. saveAppInfo writes the start
 * time, restoreAppInfo puts it back only when the running UserApp has none, and clearSaveAppInfo
 * clears it.
 */
package com.common.common;

import java.util.TimeZone;
import com.common.common.utils.CommonUtil;
import com.common.common.act.v2.ActManager;
import android.app.Activity;
import android.content.Context;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import android.widget.Toast;

/**
 * App-wide helper. The app info (when the app started) is saved when a screen stops and restored
 * when a screen is recreated, so it survives the process being killed in the background.
 */
public class UserAppHelper {

    private static final String TAG = "COM-UserAppHelper";
    private static final String KEY_APP_START_TIME = "app_info_start_time";

    private static UserAppHelper instance;

    public static UserAppHelper getInstance() {
        if (instance == null) {
            instance = new UserAppHelper();
        }
        return instance;
    }

    /**
     * Null before UserApp.onCreate; the methods here that call curApp() need onCreate to have run.
     */
    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static void LogD(String msg) {
        Logger.LogD(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    public void doAppExit() {
        curApp().doAppExit();
    }

    public void saveAppInfo() {
        // Stored as decimal text, "0" if the start time has not been recorded yet.
        SharedPreferencesUtil.getInstance().setString(KEY_APP_START_TIME, String.valueOf(curApp().getAppStartTime()));
    }

    /**
     * Only fills in what this process does not know yet.
     */
    public void restoreAppInfo() {
        String saved = SharedPreferencesUtil.getInstance().getString(KEY_APP_START_TIME, null);
        // A running process never loses its own time. With "5000" saved, a current time of 0
        // becomes 5000, while a current time of 7000 stays 7000.
        if (saved != null && curApp().getAppStartTime() == 0) {
            curApp().setAppStartTime(Long.parseLong(saved));
        }
    }

    public void clearSaveAppInfo() {
        SharedPreferencesUtil.getInstance().setString(KEY_APP_START_TIME, null);
    }

    public void onResume(Activity act) {
        LogD("onResume " + act.getClass().getSimpleName());
    }

    /**
     * The app's key at the framework's servers: the constant UMENG_APPKEY.
     */
    public static String getUmengAppKey() {
        return ConstantReader.getAdsContantValueString("UMENG_APPKEY", "");
    }

    public static String getAppType() {
        return UserApp.getAppType();
    }

    public static String getDeviceId(boolean allowReal) {
        return DevicesUtils.getDeviceId(allowReal);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds whatever setMainAct last passed until it is replaced.
     */
    private Activity mainAct;

    /**
     * The version type of the build, the application's meta-data "AppVerType" ("" when unset).
     */
    public static String getAppVerType() {
        return ConstantReader.getAdsContantValueString("AppVerType", "");
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setMainAct(Activity act) {
        mainAct = act;
    }

    public Activity getMainAct() {
        return mainAct;
    }

    /**
     * The app's original channel: the constant UMENG_CHANNEL.
     */
    public static String getUmengChannel() {
        return ConstantReader.getAdsContantValueString("UMENG_CHANNEL", "");
    }

    /**
     * The app's channel: the constant CHANNEL, else the original channel.
     */
    public static String getAppChannelStatic() {
        // Falls back to UMENG_CHANNEL, and to "" when neither constant is set.
        return ConstantReader.getAdsContantValueString("CHANNEL", getUmengChannel());
    }

    public static long getFirstInstallTime() {
        try {
            UserApp app = curApp();
            // Milliseconds since the epoch. Any failure, including curApp being null, gives 0.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getAppPkgName(Context context) {
        return CommonUtil.getAppPkgName(context);
    }

    public static Activity getTopAct() {
        return ActManager.getInstance().getTopAct();
    }

    public static String getOsTimeZone(Context context) {
        // The context is not used; this returns the JVM default zone ID, such as "Europe/Paris".
        return TimeZone.getDefault().getID();
    }

    public static String getOsCountryCode(Context context) {
        // Reads the first locale of the configuration. A language-only locale gives "".
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getMacAddress(context);
    }

    /**
     * Whether the framework's logs are shown: the constant isShowLog.
     */
    public static boolean isShowLog() {
        // False when unset, and for any text other than "true".
        return ConstantReader.getAdsContantValueBool("isShowLog", false);
    }
}
