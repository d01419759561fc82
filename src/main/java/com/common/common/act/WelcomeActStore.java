/*
 * Picks the splash helper variant and keeps a static copy of an unfinished helper's state so a
 * recreated WelcomeAct can carry on. saveHelperState copies five fields and the init state from
 * the old helper when it is destroyed, and restoreHelperState copies them into the new one.
 * clearSavedHelper resets both once a result is delivered.
 */
package com.common.common.act;

import app.bridge.DefaultWelcomeActHelper;
import app.bridge.DeviceChecker;
import app.bridge.NoSplashWelcomeActHelper;
import app.bridge.WelcomeActHelperInChina;

import com.common.common.UserApp;
import com.common.common.utils.ConfigSwitch;

/**
 * WelcomeActHelper 工厂，并在界面重建时保存计时状态
 */
public class WelcomeActStore {
    /**
     * Non-null only between a save and the next clear; WelcomeAct checks it to decide whether to
     * restore.
     */
    public static WelcomeActHelper savedHelper;// 旧的临时引用
    public static int savedInitState;// 初始化状态

    /**
     * 将保存的状态复制到新的计时helper
     */
    public static void restoreHelperState(WelcomeActHelper welcomeActHelper) {
        // Requires savedHelper to be non-null.
        welcomeActHelper.callbackInterface = savedHelper.callbackInterface;
        welcomeActHelper.realCostTime = savedHelper.realCostTime;
        welcomeActHelper.arriveShowMinTime = savedHelper.arriveShowMinTime;
        welcomeActHelper.timerStarted = savedHelper.timerStarted;
        welcomeActHelper.splashAdReady = savedHelper.splashAdReady;
    }

    public static void clearSavedHelper() {
        savedHelper = null;
        savedInitState = WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE;
    }

    /**
     * 界面销毁重建时，保存计时helper的状态
     */
    public static void saveHelperState(WelcomeActHelper welcomeActHelper, int bIsInitReady) {
        // A bare WelcomeActHelper serves only to hold the copied fields; its timer is never
        // scheduled here.
        savedHelper = new WelcomeActHelper();
        savedHelper.callbackInterface = welcomeActHelper.callbackInterface;
        savedHelper.realCostTime = welcomeActHelper.realCostTime;
        savedHelper.arriveShowMinTime = welcomeActHelper.arriveShowMinTime;
        savedHelper.timerStarted = welcomeActHelper.timerStarted;
        savedHelper.splashAdReady = welcomeActHelper.splashAdReady;
        // 初始化状态
        savedInitState = bIsInitReady;
        UserApp.LogD("WelcomeActHelperFactory", "saveWelcomeActHelperInfo bIsInitReady " + savedInitState + ", callbackInterface " + savedHelper.callbackInterface);
    }

    public static WelcomeActHelper createWelcomeActHelper() {
        WelcomeActHelper welcomeActHelper;
        // 执行开屏切换策略
        if (!ConfigSwitch.isSplashEnabled()) {
            welcomeActHelper = new NoSplashWelcomeActHelper();
        } else {
            if (DeviceChecker.isInChina()) {
                welcomeActHelper = new WelcomeActHelperInChina();
            } else {
                welcomeActHelper = new DefaultWelcomeActHelper();
            }
        }
        return welcomeActHelper;
    }
}
