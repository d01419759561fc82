package com.common.common;

import android.app.Application;
import android.content.Context;

/**
 * Minimal form (ads issue): only the members the ads files call. The running Application and the
 * game's main activity.
 */
public class UserAppHelper {
    private static volatile UserAppHelper instance;
    static Application app;
    private Context mainAct;

    public static UserAppHelper getInstance() {
        if (instance == null) {
            synchronized (UserAppHelper.class) {
                if (instance == null) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    public static Application curApp() {
        return app;
    }

    public Context getMainAct() {
        return mainAct;
    }
}
