package com.common.common;

import android.app.Activity;
import android.view.View;

import com.common.common.utils.Logger;

/**
 * Screen helpers shared by the framework's activities.
 */
public class BaseActivityHelper {

    private static final String TAG = "COM-BaseActivityHelper";

    public void init(Activity act) {
        Logger.LogD(TAG, "init " + (act == null ? null : act.getClass().getSimpleName()));
    }

    public static void onResume(Activity act) {
        Logger.LogD(TAG, "onResume " + act.getClass().getSimpleName());
    }

    public static void onPause(Activity act) {
        Logger.LogD(TAG, "onPause " + act.getClass().getSimpleName());
    }

    /**
     * Full screen: the navigation and status bars stay hidden until the user swipes them in.
     */
    public static void hideVirtualNavigation(Activity act) {
        if (act == null || act.getWindow() == null) {
            return;
        }
        View decorView = act.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Online parameters are not loaded here, so every one reads as empty.
     */
    public static String getOnlineConfigParams(String key) {
        return "";
    }
}
