/*
 * Runs the process-wide start in onCreate. It publishes itself as curApp, registers ActManager,
 * pre-inits analytics, requests the online config and starts the ad SDK, timing the phases with
 * DbtTracer. Full analytics init waits for the config to answer, through a listener that removes
 * itself. Static state lives for the whole process; ConstantReader returns its defaults until
 * onCreate has set curApp.
 */
package com.common.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.adv.core.AdsManager;

import app.bridge.AppContextHolder;
import app.bridge.ConfigSuccessListener;
import app.bridge.DbtTracer;
import app.bridge.GaidHelper;
import app.bridge.RemoteConfigFacade;
import app.bridge.StatisticHelper;
import com.common.common.act.v2.ActManager;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * The application of the framework (the manifest's application). It keeps the process-wide
 * instance and tracks the activities through ActManager.
 */
public class UserApp extends Application {

    private static final String TAG = "COM-UserApp";
    private static final String KEY_START_VERSION = "app_start_version";

    /**
     * Null until onCreate runs.
     */
    private static UserApp curApp;
    /**
     * Null means the first-start check has not run yet in this process.
     */
    private static Boolean firstStartVer;
    private static boolean allowShowInter = true;

    private long appStartTime;

    /** Analytics start in full once the online config has answered. */
    private final ConfigSuccessListener onlineConfigLoaded = new ConfigSuccessListener() {
        @Override
        public void onConfigSuccess() {
            // Removing itself first keeps a later config answer from running StatisticHelper.init
            // again.
            RemoteConfigFacade.removeConfigSuccessListener(this);
            // Ends the trace begun just before refreshConfig in onCreate, so it measures request
            // to answer.
            DbtTracer.endTrace(DbtTracer.onlineConfigKey);
            StatisticHelper.init(UserApp.this);
        }
    };

    public static UserApp curApp() {
        return curApp;
    }

    public static void LogD(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    /**
     * True in every process that runs a version of the app for the first time; the answer is
     * kept for the rest of the process.
     */
    public static boolean isFirstStartVer(Context context) {
        // Runs once per process and stores the current key at once, so the next process of the
        // same version gets false. With "1.0_10" stored and the app at "1.1_11", this returns true
        // and stores "1.1_11".
        if (firstStartVer == null) {
            String version = getVersionKey(context);
            SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
            firstStartVer = !version.equals(prefs.getString(KEY_START_VERSION, null));
            prefs.setString(KEY_START_VERSION, version);
        }
        return firstStartVer;
    }

    private static String getVersionKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both name and code are used, so a build with the same name but a new code counts as
            // a new version.
            return info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of the start so code called from here can reach curApp().
        curApp = this;
        DbtTracer.beginTrace(DbtTracer.startTotalKey);
        DbtTracer.beginTrace(DbtTracer.applicationKey);
        // Registered before any activity exists, so ActManager sees every activity from the first
        // one.
        registerActivityLifecycleCallbacks(ActManager.getInstance());
        LogD(TAG, "onCreate " + getPackageName());
        AppContextHolder.setAppContext(this);
        GaidHelper.init();
        StatisticHelper.preInit(this);
        DbtTracer.beginTrace(DbtTracer.onlineConfigKey);
        // The listener is added before refreshConfig so an answer arriving during the refresh is
        // not missed.
        RemoteConfigFacade.addConfigSuccessListener(onlineConfigLoaded);
        RemoteConfigFacade.refreshConfig();
        AdsManager.getInstance().init(this);
        // Only the application phase ends here; the total start trace stays open.
        DbtTracer.endTrace(DbtTracer.applicationKey);
    }

    /**
     * Whether interstitials may show (an ad click blocks them).
     */
    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    /**
     * Called when the splash screen is created.
     */
    public void onAppStart() {
        // Only the first call records the time, so a recreated splash keeps the original start.
        // restoreAppInfo relies on 0 meaning not set.
        if (appStartTime == 0) {
            appStartTime = System.currentTimeMillis();
        }
        LogD(TAG, "onAppStart");
    }

    /**
     * Called when the splash screen first gains focus.
     */
    public void onAppResume() {
        LogD(TAG, "onAppResume");
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    /**
     * The app type, the application's meta-data "AppType" (AppType constants).
     */
    public static String getAppType() {
        return ConstantReader.getAdsContantValueString("AppType", "");
    }

    public String getSharePrefParamValue(String key, String defValue) {
        return SharedPreferencesUtil.getInstance().getString(key, defValue);
    }

    public void setSharePrefParamValue(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(key, value);
    }

    /**
     * Ends the app: every screen still open is finished.
     */
    public void doAppExit() {
        LogD(TAG, "doAppExit");
        ActManager.getInstance().finishAll();
    }
}
