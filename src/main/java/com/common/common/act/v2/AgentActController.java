/*
 * Routes the hosting Activity's lifecycle, input, result and configuration callbacks to one of two
 * delegates created by reflection, the classes StartAct and GameAct under the application's
 * package. BaseAgentAct calls attach from its onCreate, which replaces the shared instance, builds
 * both delegates in init and makes the start delegate current. Each later forwarding call goes
 * through getCurrentDelegate and passes along a SuperInvoker that wraps the Activity's own
 * superclass method. An object given to setUnityPlayer or setFragment ends the initializing phase
 * when it is also a Context.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.bridge.ActListener;
import app.bridge.BaseHostActivity;
import app.bridge.BaseSessionActivity;
import app.bridge.BaseStartActivity;
import app.bridge.WelcomeCallback;
import app.bridge.SessionCallback;
import app.bridge.SuperInvoker;

import com.common.common.UserAppHelper;

import java.lang.ref.WeakReference;

/**
 * 控制Act的对外监听方法,所有方法均可被代理
 */
public class AgentActController {

    //需要代理的属性
    private Activity activity;
    /**
     * Session object supplied from outside through setUnityPlayer; held strongly, unlike the
     * welcome callback.
     */
    private SessionCallback unityPlayer;
    /**
     * Held weakly so this controller does not keep the welcome callback alive; getFragment returns
     * null once it has been collected or was never set.
     */
    private WeakReference<WelcomeCallback> fragmentRef;
    //管理的代理Activity（目前是2个）
    private BaseStartActivity startAct;
    /**
     * Both delegates are filled in by init; onCreate consults gameAct only while startAct is the
     * current delegate.
     */
    private BaseSessionActivity gameAct;
    //其他属性
    private boolean initializing = false;
    /**
     * Replaced on each attach, so the controller, its delegates and its saved state belong to the
     * most recently created BaseAgentAct.
     */
    private static AgentActController instance;
    /**
     * Set to the start delegate by init; every forwarding method dereferences it, so attach must
     * have run before any of them is called.
     */
    private BaseHostActivity currentDelegate;
    /**
     * Bundle from the latest onCreate, handed to the game delegate before and after the start
     * delegate's createAct.
     */
    private Bundle savedState;

    /**
     * Private: instances come only from attach or getInstance.
     */
    private AgentActController() {
    }

    /**
     * Before replacing the shared instance, calls onResumeHook on the previous controller's
     * delegates so they get that hook before being dropped; the new instance then records the
     * Activity and runs init, which throws if a delegate cannot be built.
     */
    static void attach(Activity act) {
        if (instance != null) {
            if (instance.startAct != null) {
                instance.startAct.onResumeHook();
            }
            if (instance.gameAct != null) {
                instance.gameAct.onResumeHook();
            }
        }
        instance = new AgentActController();
        instance.activity = act;
        instance.init();
    }

    /**
     * Creates a bare controller, with no Activity and no delegates, only when attach has not run
     * yet; the forwarding methods need the delegate that only init sets.
     */
    public static AgentActController getInstance() {
        if (instance == null) instance = new AgentActController();
        return instance;
    }

    /**
     * Each entry point below forwards to one fixed delegate method and hands it the SuperInvoker
     * that wraps the Activity's own superclass call, so whether and when that call runs is left to
     * the delegate.
     */
    public void dispatchPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SuperInvoker<Object> callback) {
        getCurrentDelegate().setPermissionCallback(requestCode, permissions, grantResults, callback);
    }


    public void onLowMemory(SuperInvoker<Object> callback) {
        getCurrentDelegate().setLowMemoryCallback(callback);
    }

    /**
     * Needs a class reachable by Class.forName with an accessible no-argument constructor; a
     * missing class, failed construction or a class not extending BaseHostActivity is printed and
     * yields null, which init turns into a RuntimeException.
     */
    BaseHostActivity createDelegate(String className) {
        try {
            Class c = Class.forName(className);
            return (BaseHostActivity) c.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean onTouchEvent(MotionEvent event, SuperInvoker<Boolean> callback) {
        return getCurrentDelegate().dispatchGenericMotion(event, callback);
    }

    public void onBackPressed(SuperInvoker<Object> callback) {
        getCurrentDelegate().setStopCallback(callback);
    }

    /**
     * True from the start of init until setUnityPlayer or setFragment receives an object that is
     * also a Context; a fresh controller from getInstance reports false.
     */
    public boolean isInitializing() {
        return initializing;
    }

    /**
     * Builds the delegates from the current application's package, e.g. com.example.app.StartAct
     * and com.example.app.GameAct; each must also be of its narrower start or session type for the
     * casts below.
     */
    public void init() {
        initializing = true;
        String pkgName = UserAppHelper.curApp().getPackageName();
        BaseHostActivity startDelegate = createDelegate(pkgName + ".StartAct");
        BaseHostActivity gameDelegate = createDelegate(pkgName + ".GameAct");
        startAct = (BaseStartActivity) startDelegate;
        gameAct = (BaseSessionActivity) gameDelegate;
        // A missing delegate aborts with a RuntimeException instead of leaving a half-built
        // controller.
        if (startAct == null || gameAct == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // Both delegates get a listener that overrides no methods.
        startAct.setFtCallback(new ActListener() {
        });
        gameAct.setFtCallback(new ActListener() {
        });
        // The start delegate becomes the target of every forwarded call; the game delegate only
        // has its session reset here.
        currentDelegate = startDelegate;
        gameAct.onSessionReset();
    }

    public void onNewIntent(Intent intent, SuperInvoker<Object> callback) {
        getCurrentDelegate().setIntentCallback(intent, callback);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, SuperInvoker<Boolean> callback) {
        return getCurrentDelegate().handleKeyDown(keyCode, event, callback);
    }

    public void onStart(SuperInvoker<Object> callback) {
        getCurrentDelegate().setPauseCallback(callback);
    }

    public void onRestart(SuperInvoker<Object> callback) {
        getCurrentDelegate().setResumeCallback(callback);
    }

    public void onDestroy(SuperInvoker<Object> callback) {
        getCurrentDelegate().setRestartCallback(callback);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean dispatchTouchEvent(MotionEvent event, SuperInvoker<Boolean> callback) {
        return getCurrentDelegate().handleTouchEvent(event, callback);
    }

    public void onResume(SuperInvoker<Object> callback) {
        getCurrentDelegate().setStartCallback(callback);
    }

    public void onTrimMemory(int level, SuperInvoker<Object> callback) {
        getCurrentDelegate().setRequestCallback(level, callback);
    }

    //-------------------------------------支持代理的属性的Get Set ↓-----------------------------------------

    public boolean onGenericMotionEvent(MotionEvent event, SuperInvoker<Boolean> callback) {
        return getCurrentDelegate().dispatchTouch(event, callback);
    }

    public void onSaveInstanceState(Bundle bundle, SuperInvoker<Object> callback) {
        getCurrentDelegate().setBundleCallback(bundle, callback);
    }

    public void onPause(SuperInvoker<Object> callback) {
        getCurrentDelegate().setPauseHandler(callback);
    }

    public void onStop(SuperInvoker<Object> callback) {
        getCurrentDelegate().setSaveCallback(callback);
    }

    public SessionCallback getUnityPlayer() {
        return unityPlayer;
    }

    public void setUnityPlayer(SessionCallback unityPlayer) {
        // Only an object that is also a Context ends the initializing phase; null or a non-Context
        // value is stored without changing the flag.
        if (unityPlayer instanceof Context && unityPlayer != null) {
            initializing = false;
        }
        this.unityPlayer = unityPlayer;
    }

    public WelcomeCallback getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    public void setFragment(WelcomeCallback fragment) {
        if (fragment instanceof Context && fragment != null) {
            initializing = false;
        }
        // Wrapped in a new WeakReference even when null, so getFragment then returns null.
        fragmentRef = new WeakReference<>(fragment);
    }

    //------------------------------------------其方法↓-------------------------------------------------

    public void onCreate(Bundle savedInstanceState, SuperInvoker<Object> callback) {
        savedState = savedInstanceState;
        // While the start delegate is current, the game delegate receives the saved Bundle both
        // before and after the start delegate's createAct, so it sees the state on each side of
        // the Activity creation.
        if (null != gameAct && getCurrentDelegate() == startAct) gameAct.onSaveState(savedState);
        getCurrentDelegate().createAct(savedInstanceState, callback);
        if (null != gameAct && getCurrentDelegate() == startAct) gameAct.onRestoreState2(savedState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SuperInvoker<Object> callback) {
        getCurrentDelegate().dispatchActivityResult(requestCode, resultCode, data, callback);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, SuperInvoker<Boolean> callback) {
        return getCurrentDelegate().setKeyUpCallback(keyCode, event, callback);
    }

    /**
     * Returns null on a controller that attach did not build.
     */
    public BaseHostActivity getCurrentDelegate() {
        return currentDelegate;
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig, SuperInvoker<Object> callback) {
        getCurrentDelegate().setConfigCallback(newConfig, callback);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, SuperInvoker<Object> callback) {
        getCurrentDelegate().restoreState(savedInstanceState, callback);
    }
}
