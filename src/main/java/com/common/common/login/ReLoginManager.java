/*
 * Restarts a third-party SDK login and, on request, blocks the current activity with a full-screen
 * view that swallows touches while the login runs. reLoginThirdSdk hands a LoginCallback to
 * PayManagerHelper. On failure the callback either passes the error to the caller's listener or,
 * in blocking mode, shows a dialog that cannot be cancelled. Its retry button calls
 * reLoginThirdSdk again, and its exit button hands an exit hint to ExitHelper and then ends the
 * process. The touchOverlay and loginDialog fields on the singleton are shared by these calls, so
 * any open dialog is dismissed before a new attempt and before a new failure dialog.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.bridge.core.ExitHelper;
import app.bridge.core.LoginListener;

import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActController;
import com.common.common.helper.PayManagerHelper;
import com.common.common.utils.Logger;

public class ReLoginManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ReLoginManager instance;

    public static ReLoginManager getInstance() {
        if (instance == null) {
            synchronized (ReLoginManager.class) {
                if (instance == null) {
                    instance = new ReLoginManager();
                }
            }
        }
        return instance;
    }

    private ReLoginManager() {
    }

    /**
     * Kept between calls and compared by its context, so a different activity gets a new overlay
     * while the same activity reuses the existing one.
     */
    private View touchOverlay;
    /**
     * The failure dialog last shown, if any; LoginCallback reads and replaces it directly as an
     * inner class.
     */
    AlertDialog loginDialog;

    /**
     * Reads AppLoginType with a fallback of 30. In a version type containing HIDDEN_LOGIN_BTN, a
     * configured 5 returns 0 while a configured 2 returns 2.
     */
    public static int getLoginType(Context context) {
        int loginType = ConstantReader.getAdsContantValueInt("AppLoginType", 30);
        String appType = UserAppHelper.getAppVerType();
        /**
         * 隐藏登录按钮的版本中，除类型2外都按类型0处理
         */
        if (appType.contains("HIDDEN_LOGIN_BTN") && loginType != 2) {
            loginType = 0;
        }
        return loginType;
    }

    final void log(String msg) {
        Logger.LogD("COM-Login", msg);
    }

    /**
     * 重新拉起三方SDK登录；showLoadingLayer 为 true 时遮挡界面，并在失败时弹出重试对话框
     */
    public void reLoginThirdSdk(final boolean showLoadingLayer, final LoginListener callback) {
        log("reLoginThirdSDK");

        // The activity may be null; the overlay condition and the failure path both check for that
        // before touching it.
        Activity activity = AgentActController.getInstance().getUnityPlayer().getAct();
        // The overlay is created once per activity. It swallows every touch, so the screen cannot
        // be used while login runs. It is only added to a live activity.
        if ((touchOverlay == null || touchOverlay.getContext() != activity) && showLoadingLayer && activity != null && !activity.isFinishing()) {
            touchOverlay = new View(activity);
            touchOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // MATCH_PARENT in both directions makes the overlay cover the whole content area on
            // top of the existing views.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            activity.addContentView(touchOverlay, layoutParams);
        }

        // A retry click lands here while its own dialog is still up, so dismissing keeps a stale
        // dialog from covering the new attempt.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }

        // The activity captured here, not the one current at failure time, is what the failure
        // dialog and the exit path later use.
        PayManagerHelper.getInstance().thirdUserLogin(new LoginCallback(this, callback, showLoadingLayer, activity));

    }

    class LoginCallback implements LoginListener {

        final ReLoginManager manager;
        final LoginListener callback;
        final boolean showLoadingLayer;
        final Activity activity;

        LoginCallback(ReLoginManager manager, LoginListener callback, boolean showLoadingLayer, Activity activity) {
            this.manager = manager;
            this.callback = callback;
            this.showLoadingLayer = showLoadingLayer;
            this.activity = activity;
        }

        @Override
        public void onLoginFailed(int code, String message) {
            manager.log("onLoginFailed");
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }

            // In blocking mode the caller's listener is never told of the failure; the user must
            // retry or exit through the dialog.
            if (showLoadingLayer) {
                // If the activity is gone, nothing happens: no dialog is shown and the listener is
                // not called.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Strings are resolved by name at runtime, so the app package must define
                // login_title, login_hint, login_again, exit_app and login_failed_hint; a missing
                // name gives id 0, and getString then throws.
                int titleRes = activity.getResources().getIdentifier("login_title", "string", activity.getPackageName());
                String titleStr = activity.getString(titleRes);

                int messageRes = activity.getResources().getIdentifier("login_hint", "string", activity.getPackageName());
                String messageStr = activity.getString(messageRes);

                int retryRes = activity.getResources().getIdentifier("login_again", "string", activity.getPackageName());
                String retryStr = activity.getString(retryRes);

                int exitRes = activity.getResources().getIdentifier("exit_app", "string", activity.getPackageName());
                String exitStr = activity.getString(exitRes);

                int exitHintRes = activity.getResources().getIdentifier("login_failed_hint", "string", activity.getPackageName());
                String exitHintStr = activity.getString(exitHintRes);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        activity,
                        android.R.style.Theme_Material_Light_Dialog_Alert);

                dialogBuilder.setTitle(titleStr).setMessage(messageStr)
                        .setPositiveButton(retryStr, new RetryClickListener(LoginCallback.this))
                        .setNegativeButton(exitStr, new ExitClickListener(LoginCallback.this, exitHintStr));

                // With cancelling off, back presses and outside touches cannot close it, which
                // leaves the two buttons as the only way out.
                dialogBuilder.setCancelable(false);

                // Stored so that the next reLoginThirdSdk call or the next failure can dismiss it.
                loginDialog = dialogBuilder.create();
                loginDialog.show();


            } else {
                if (callback != null) {
                    callback.onLoginFailed(code, message);
                }
            }
        }

        /**
         * Restarts login with blocking mode forced on and the same listener.
         */
        class RetryClickListener implements DialogInterface.OnClickListener {
            final LoginCallback loginCallback;

            RetryClickListener(LoginCallback loginCallback) {
                this.loginCallback = loginCallback;
            }


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 重试登录
                loginCallback.manager.reLoginThirdSdk(true, loginCallback.callback);
            }
        }

        class ExitClickListener implements DialogInterface.OnClickListener {
            final LoginCallback loginCallback;
            final String hint;

            ExitClickListener(LoginCallback loginCallback, String hint) {
                this.loginCallback = loginCallback;
                this.hint = hint;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExitHelper.getInstance().exitWithHint(loginCallback.activity, hint);
                // A zero delay still queues the shutdown on the current thread's looper, so this
                // click handler and exitWithHint return before the process ends.
                new Handler().postDelayed(new ExitRunnable(ExitClickListener.this), 0);
            }

            class ExitRunnable implements Runnable {
                final ExitClickListener listener;

                ExitRunnable(ExitClickListener listener) {
                    this.listener = listener;
                }

                @Override
                public void run() {
                    // Finishes the captured activity, then kills this process by its own pid;
                    // System.exit follows as a further stop.
                    listener.loginCallback.activity.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }

            }
        }
    }

}
