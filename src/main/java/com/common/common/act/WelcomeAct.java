/*
 * Splash screen that blocks the back key, waits for its timing helper to report a result, then
 * opens MainGameAct and finishes. The helper comes from WelcomeActStore in the constructor. In
 * onCreate, state saved by an earlier instance is restored, and a LifecycleHost is injected so the
 * helper can read and set bIsInitReady and trigger initAppTask. Pause and resume stop and restart
 * the helper's time count, and destroy lets the helper save unfinished state for the next
 * instance.
 */
package com.common.common.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import app.bridge.DbtTracer;
import app.bridge.DefaultWelcomeActHelper;
import app.bridge.FirebaseEventHelper;
import app.bridge.GameParamStore;
import app.bridge.LifecycleHost;
import app.bridge.PrivacyHelper;
import app.bridge.WelcomeCallback;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActController;
import com.common.common.act.v2.BaseAdaptAct;
import com.common.game.MainGameAct;

/**
 * 欢迎页
 */
public class WelcomeAct extends BaseAdaptAct implements WelcomeCallback {
    public static final int WELCOME_ACT_INIT_FAIL_STATE = -1;// 初始化异常
    public static final int WELCOME_ACT_INIT_NORMAL_STATE = 0;// 初始化默认状态
    public static final int WELCOME_ACT_INIT_READY_STATE = 1;// 初始化完成状态

    private static final String TAG = "COM-WelcomeAct";

    // 是否已在首次获得焦点时通知应用恢复
    private boolean isStartActLaunch;

    private WelcomeActHelper welcomeActHelper;
    /**
     * Holds one of the three state constants. The helper calls onSuccess only when it reads the
     * ready state; any other value leads to onFail.
     */
    private int bIsInitReady;

    public WelcomeAct() {
        super();
        welcomeActHelper = WelcomeActStore.createWelcomeActHelper();
        bIsInitReady = WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE;
    }

    private void fixWelcomeActHelperLandChange() {
        if (WelcomeActStore.savedHelper != null) {
            // Taken only when an earlier instance was destroyed before its result came. The
            // restored callback and elapsed time let the countdown go on instead of starting over.
            bIsInitReady = WelcomeActStore.savedInitState;
            WelcomeActStore.restoreHelperState(welcomeActHelper);

            welcomeActHelper.startTimer();

            // The default helper still short of its minimum show time gets its timeout scheduled
            // again, since destroy released the old instance's handler messages.
            if (welcomeActHelper instanceof DefaultWelcomeActHelper) {
                if (!welcomeActHelper.arriveShowMinTime) {
                    ((DefaultWelcomeActHelper) welcomeActHelper).scheduleWelcomeTimeout();
                }
            }
            UserApp.LogD(TAG, "onCreate sBIsInitReady " + bIsInitReady + ", callback " + welcomeActHelper.callbackInterface);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽返回键
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void finishAct() {
        finish();
    }

    public WelcomeActHelper getWelcomeActHelper() {
        return welcomeActHelper;
    }

    public void initAppTask() {
        // Marks ready before notifying, so a finish that goes through reports success.
        bIsInitReady = WELCOME_ACT_INIT_READY_STATE;
        welcomeActHelper.notifyTaskFinish2();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initControls() {
    }

    /**
     * A failed splash ends as the start path treats it: the game screen opens all the same.
     */
    public void initFail() {
        initSuccess();
    }

    public void initSuccess() {
        DbtTracer.beginTrace(DbtTracer.gameActKey);
        startActivity(new Intent(this, MainGameAct.class));
        finishAct();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 单例，act设置到App单例模式对象
        AgentActController.getInstance().setFragment(this);
        UserAppHelper.getInstance().clearSaveAppInfo();
        BaseActivityHelper.hideVirtualNavigation(getAct());
        // Restore and host injection both follow super.onCreate. The helper's tick messages go
        // through the main looper, so none is handled before this method returns and the host is
        // set.
        super.onCreate(savedInstanceState);

        // 恢复旋转重建前保存的计时状态
        fixWelcomeActHelperLandChange();
        // 将当前界面的状态回调注入计时helper
        welcomeActHelper.setWelcomeView(new LifecycleHost() {
            @Override
            public int getState() {
                return bIsInitReady;
            }

            @Override
            public void onReady() {
                initAppTask();
            }

            @Override
            public Context getContext() {
                return getAct().getApplicationContext();
            }

            @Override
            public void setState(int state) {
                bIsInitReady = state;
            }
        });

        UserApp.curApp().onAppStart();

        FirebaseEventHelper.receiveFcmMessage(getIntent().getExtras());
        GameParamStore.getInstance().parseIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Lets the helper save unfinished state and release its timer while the host is still set.
        welcomeActHelper.destroy();

        super.onDestroy();
        PrivacyHelper.onDestroy();
    }

    /**
     * While paused, the helper neither counts time nor delivers a result, since notifyTaskFinish2
     * returns early.
     */
    @Override
    protected void onPause() {
        // 暂停计时
        welcomeActHelper.pauseTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 启动计时
        welcomeActHelper.resumeTimer();
        super.onResume();
        BaseActivityHelper.hideVirtualNavigation(getAct());
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BaseActivityHelper.hideVirtualNavigation(getAct());

            // Guarded so onAppResume runs once per instance, on the first gain of focus. The zero
            // delay posts it to run after the current message.
            if (!isStartActLaunch) {
                isStartActLaunch = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserApp.curApp().onAppResume();
                    }
                }, 0); // 开屏启动延时(单位毫秒)
            }
        }
    }

    /**
     * Lets outside code set any state and try to finish at once; any state but ready ends in
     * onFail.
     */
    public void setBIsInitReady(int bIsInitReady) {
        this.bIsInitReady = bIsInitReady;
        welcomeActHelper.notifyTaskFinish2();
    }

}
