/*
 * Static helpers the framework's activities call for lifecycle logs, immersive full screen, hiding
 * the keyboard, opening the store page, and reading online config, manifest constants and shared
 * preferences. Two stored values, the install version and the count of launch days, are written on
 * first use and read or updated on later calls. Analytics events are turned into JSON and passed
 * to StatisticHelper with the current time.
 */
package com.common.common;

import app.bridge.RemoteConfigFacade;
import app.bridge.StatisticHelper;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Date;
import java.text.SimpleDateFormat;
import com.common.common.utils.SharedPreferencesUtil;
import android.app.Activity;
import android.view.View;

import com.common.common.utils.Logger;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import java.util.HashMap;

/**
 * Screen helpers shared by the framework's activities.
 */
public class BaseActivityHelper {

    private static final String TAG = "COM-BaseActivityHelper";

    public void init(Activity act) {
        // Unlike onResume and onPause, which dereference act, init accepts a null activity.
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
        // An activity without a window is left as it is.
        if (act == null || act.getWindow() == null) {
            return;
        }
        View decorView = act.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets the bars show for a moment on a swipe and then hide again. The
        // LAYOUT_* flags lay content out as if the bars were hidden, so the layout does not jump
        // when they appear.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Request code of the store page opened for a review; the result comes to onActivityResult. */
    public static final int COMMENT_REQUEST_CODE = 119;

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the app's page in the store for a review, for a result under COMMENT_REQUEST_CODE.
     */
    public static void showCommentForResult(Activity act) {
        // The market: scheme is opened by an installed store app. If no app handles it,
        // startActivityForResult throws ActivityNotFoundException, which is only logged, so no
        // result comes back.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName()));
        try {
            act.startActivityForResult(intent, COMMENT_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Logger.LogD(TAG, "no store to comment in");
        }
    }

    public static int getScreenWidth(Activity act) {
        return act.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * An online config value; null until online config is loaded.
     */
    public static String getOnlineConfigParams(String key) {
        return RemoteConfigFacade.getConfig(key);
    }

    /**
     * An analytics event with its properties, stored and uploaded by the analytics.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        Logger.LogD(TAG, "onNewEvent " + eventId + " " + params);
        // Null params still produce an event, with "{}". A map such as level=3 becomes
        // {"level":3}.
        JSONObject props = params == null ? new JSONObject() : new JSONObject(params);
        StatisticHelper.trackEventAt(eventId, props.toString(), new Date());
    }

    /**
     * The version name the app had at its first start here.
     */
    public static String getInstallVersion(Context context) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Only the first call stores the version. After an update from 1.0 to 1.2 this still
        // returns "1.0". If getVersionName fails, "" is stored and kept.
        String version = prefs.getString("install_version", null);
        if (version == null) {
            version = UserAppHelper.getVersionName(context);
            prefs.setString("install_version", version);
        }
        return version;
    }

    /**
     * On how many days the app has been used, today included.
     */
    public static synchronized int getLauncherDays(Context context) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int days = Integer.parseInt(prefs.getString("launcher_days", "0"));
        // Counts distinct days of use, not consecutive days. First use gives 1, another use the
        // same day still 1, the next use a week later 2. The method is synchronized so two calls
        // on a new day cannot both increment.
        if (!today.equals(prefs.getString("launcher_last_day", null))) {
            days++;
            prefs.setString("launcher_days", String.valueOf(days));
            prefs.setString("launcher_last_day", today);
        }
        return days;
    }

    /**
     * The app's id at the ads server: the constant AdzAppId.
     */
    public static String getAdzConfigAppId() {
        // Gives "" when the constant is missing.
        return ConstantReader.getAdsContantValueString("AdzAppId", "");
    }

    /**
     * The constant AppDebug; 0 for a release build.
     */
    public static int getAppDebugStatic() {
        return ConstantReader.getAdsContantValueInt("AppDebug", 0);
    }

    /**
     * Height of the status bar in px, from the system dimension; 0 when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource does not exist, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
