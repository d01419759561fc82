package com.common.common;

import android.app.Activity;
import android.content.Context;

import com.common.common.act.v2.ActManager;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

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

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static void LogD(String msg) {
        Logger.LogD(TAG, msg);
    }

    public void saveAppInfo() {
        SharedPreferencesUtil.getInstance().setString(KEY_APP_START_TIME, String.valueOf(curApp().getAppStartTime()));
    }

    /**
     * Only fills in what this process does not know yet.
     */
    public void restoreAppInfo() {
        String saved = SharedPreferencesUtil.getInstance().getString(KEY_APP_START_TIME, null);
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

    /** The game's main screen: the activity on top. */
    public Context getMainAct() {
        return ActManager.getInstance().getTopAct();
    }
}
