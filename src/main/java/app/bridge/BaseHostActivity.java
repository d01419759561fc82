/*
 * Relays Android activity lifecycle and input events to shared helpers and back out through
 * HostCallback objects. Nearly every public entry point follows one pattern: it stores the passed
 * callback in its own field, then calls the matching hook, which invokes that callback. For some
 * events the hook also notifies UserAppHelper or BaseActivityHelper. The activity being acted on
 * is not kept in a field; getAct asks ActManager for the top activity each time. Each hook reads
 * only its own field, so running a hook before its setter has stored a callback leaves that field
 * null.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActManager;

public abstract class BaseHostActivity {

    /**
     * Stored by dispatchTouch and read by handleTouch, whose result becomes the value
     * dispatchTouch returns.
     */
    private HostCallback<Boolean> touchCallback;
    private HostCallback<Object> createCallback;
    private HostCallback<Object> configChangedCallback;
    private HostCallback<Object> startCallback;
    private HostCallback<Object> resumeCallback;
    private HostCallback<Object> saveCallback;
    private HostCallback<Object> bundleCallback;
    private HostCallback<Object> restoreCallback;
    private HostCallback<Object> intentCallback;
    private HostCallback<Object> pauseCallback;
    private HostCallback<Object> restartCallback;
    private HostCallback<Object> activityResultCallback;
    private HostCallback<Object> requestCallback;
    private HostCallback<Object> stopCallback;
    private HostCallback<Object> lowMemoryCallback;
    private HostListener ftCallback;
    private HostCallback<Boolean> keyDownCallback;
    private HostCallback<Boolean> keyUpCallback;
    private HostCallback<Object> permissionResultCallback;
    private HostCallback<Boolean> genericMotionCallback;
    private HostCallback<Boolean> touchEventCallback;

    /**
     * Null until initHelper runs at the end of creation, and replaced with a new instance on each
     * later initHelper call.
     */
    protected BaseActivityHelper activityHelper = null;

    /**
     * Set to true on the first resume; nothing in this class sets it back to false.
     */
    protected boolean initialized = false;

    /**
     * Separate from pauseCallback: onPauseAct runs this before BaseActivityHelper.onPause, while
     * notifyPause runs only pauseCallback.
     */
    private HostCallback<Object> pauseHandler;

    public boolean handleKeyDown(int keyCode, KeyEvent event, HostCallback<Boolean> callback) {
        keyDownCallback = callback;
        return onKeyDown(keyCode, event);
    }

    public void restoreState(Bundle savedInstanceState, HostCallback<Object> callback) {
        restoreCallback = callback;
        onRestoreState(savedInstanceState);
    }

    /**
     * The event is ignored and the answer comes entirely from touchCallback, so dispatchTouch must
     * have stored one first.
     */
    public boolean handleTouch(MotionEvent event){
        return touchCallback.invoke();
    }

    public void setResumeCallback(HostCallback<Object> callback) {
        resumeCallback = callback;
        notifyResume();
    }

    /**
     * Reached through setStartCallback, not setResumeCallback. The start callback runs before
     * UserAppHelper and BaseActivityHelper see the resume.
     */
    protected void onResumeAct() {
        startCallback.invoke();
        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());

        // Only the first resume marks the instance; later resumes skip this step.
        if(!initialized ){
            markInitialized();
        }
    }

    /**
     * Needs pauseHandler, which setPauseHandler stores just before calling this.
     */
    protected void onPauseAct() {
        pauseHandler.invoke();
        BaseActivityHelper.onPause(getAct());
    }

    public void markInitialized() {
        initialized  = true;
    }

    public void onRequestResult(int requestCode) {
        requestCallback.invoke();
    }

    public void onConfigChanged(@NonNull Configuration newConfig) {
        configChangedCallback.invoke();
    }

    /**
     * The host's save callback runs only after saveAppInfo has returned.
     */
    protected void onSaveState() {
        UserAppHelper.getInstance().saveAppInfo();
        saveCallback.invoke();
    }

    public void onStopAct() {
        stopCallback.invoke();
    }

    /**
     * The codes and data are passed on to onActivityResultHook, but only the callback uses them
     * there.
     */
    public void dispatchActivityResult(int requestCode, int resultCode,
                                             Intent data, HostCallback<Object> callback) {
        activityResultCallback = callback;
        onActivityResultHook(requestCode, resultCode, data);
    }

    public boolean dispatchTouch(MotionEvent event,  HostCallback<Boolean> callback) {
        touchCallback = callback;
        return handleTouch(event);
    }

    public void setRestartCallback(HostCallback<Object> callback) {
        restartCallback = callback;
        onRestartAct();
    }

    public void onCreateHook() {
    }


    protected void onNewIntent(Intent intent) {
        intentCallback.invoke();
    }

    /**
     * Unlike restoreState, this path runs only the callback and makes no UserAppHelper call.
     */
    public void setBundleCallback(Bundle savedInstanceState, HostCallback<Object> callback) {
        bundleCallback = callback;
        onBundleRestored(savedInstanceState);
    }

    public boolean onGenericMotion(MotionEvent event) {

        return genericMotionCallback.invoke();
    }

    public void setPauseCallback(HostCallback<Object> callback) {
        pauseCallback = callback;
        notifyPause();
    }

    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        permissionResultCallback.invoke();
    }

    /**
     * The hook runs before the helper is built, so an override of onCreateHook still sees
     * activityHelper as null on the first creation.
     */
    protected void onCreateComplete() {
        onCreateHook();
        initHelper();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return
                keyUpCallback.invoke();
    }

    public void createAct(Bundle savedInstanceState, HostCallback<Object> callback) {
        createCallback = callback;
        onCreateWithState(savedInstanceState);
    }

    public boolean handleTouchEvent(MotionEvent event, HostCallback<Boolean> callback) {
        touchEventCallback = callback;
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {

        return touchEventCallback.invoke();
    }

    public void onLowMemory() {
        lowMemoryCallback.invoke();
    }

    /**
     * The callback runs before app info is restored, the opposite order from onSaveState.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        restoreCallback.invoke();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    public boolean dispatchGenericMotion(MotionEvent event, HostCallback<Boolean> callback) {
        genericMotionCallback = callback;
        return onGenericMotion(event);
    }

    protected void onBundleRestored(Bundle savedInstanceState) {
        bundleCallback.invoke();
    }

    /**
     * This is the setter that reaches onPauseAct and BaseActivityHelper.onPause; setPauseCallback
     * runs only its own callback.
     */
    public void setPauseHandler(HostCallback<Object> pauseHandler) {
        this.pauseHandler = pauseHandler;
        onPauseAct();
    }

    protected void onRestartAct() {
        restartCallback.invoke();
    }

    public void notifyPause() {
        pauseCallback.invoke();
    }

    public void setLowMemoryCallback(HostCallback<Object> callback) {
        lowMemoryCallback = callback;
        onLowMemory();
    }

    public void finishAct() {
        onFinish();
    }

    /**
     * The top activity is looked up on every call, never cached.
     */
    public Activity getAct() {
        return ActManager.getInstance().getTopAct();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyDownCallback.invoke();
    }

    public void setIntentCallback(Intent intent,HostCallback<Object> callback) {
        intentCallback = callback;
        onNewIntent(intent);
    }

    /**
     * Each call builds a new helper and initializes it for the activity that is on top at that
     * moment.
     */
    public void initHelper() {
        activityHelper = new BaseActivityHelper();
        activityHelper.init(getAct());
    }

    protected void onActivityResultHook(int requestCode, int resultCode, Intent data) {
        activityResultCallback.invoke();
    }

    /**
     * A non-null bundle means the activity is being recreated, so app info is restored before the
     * create callback runs. For a fresh start with null, only the callback and the completion
     * steps run.
     */
    public void onCreateWithState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        createCallback.invoke();
        onCreateComplete();
    }


    public void setSaveCallback(HostCallback<Object> callback) {
        saveCallback = callback;
        onSaveState();
    }

    /**
     * Unlike the other setters, this one only stores the listener and runs no hook.
     */
    public void setFtCallback(HostListener ftCallback) {
        this.ftCallback = ftCallback;
    }

    public void setStopCallback(HostCallback<Object> stopCallback) {
        this.stopCallback = stopCallback;
        onStopAct();
    }

    public void onResumeHook() {
    }

    /**
     * Finishes whatever activity ActManager reports as top at the time of the call.
     */
    public void onFinish() {
        getAct().finish();
    }

    public void setPermissionCallback(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults,
            HostCallback<Object> callback
    ) {
        permissionResultCallback = callback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setRequestCallback(int requestCode, HostCallback<Object> callback) {
        requestCallback = callback;
        onRequestResult(requestCode);
    }

    /**
     * This setter drives the full resume path in onResumeAct, including the helper resume calls
     * and the first-resume flag.
     */
    public void setStartCallback(HostCallback<Object> callback) {
        startCallback = callback;
        onResumeAct();
    }

    public void setConfigCallback(@NonNull Configuration newConfig, HostCallback<Object> callback) {
        configChangedCallback = callback;
        onConfigChanged(newConfig);
    }

    protected void notifyResume() {
        resumeCallback.invoke();
    }

    public boolean setKeyUpCallback(int keyCode, KeyEvent event, HostCallback<Boolean> callback) {
        keyUpCallback = callback;
        return onKeyUp(keyCode, event);
    }

}
