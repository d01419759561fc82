/*
 * On a fresh create it starts a trace, registers a one-shot lifecycle listener and opens
 * WelcomeAct. When WelcomeAct reaches onStart, the listener removes itself and hands control to
 * WelcomeActImp's splash task. Success and failure both end the trace and call welcomeInitSuccess,
 * so both paths lead to the same next step.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;
import com.common.route.WelcomeActImp;
import com.common.route.WelcomeActRoute;

/**
 * The launcher's start delegate: it opens the splash screen over the launcher, starts the splash
 * task once the splash is up, and opens the game screen when the splash reports.
 */
public abstract class BaseStartActivity extends BaseHostActivity {

    private static final String TAG = "COM-BaseStartActivity";

    @Override
    public void onCreateWithState(Bundle savedInstanceState) {
        super.onCreateWithState(savedInstanceState);
        // The trace begun here is closed in either splash callback.
        DbtTracer.beginTrace(DbtTracer.startActKey);
        // A recreated launcher finds its splash already open.
        if (savedInstanceState == null) {
            openSplash();
        }
    }

    protected void openSplash() {
        Activity host = getAct();
        // Registered before startActivity, so the WelcomeAct start cannot be missed.
        UserApp.curApp().registerActivityLifecycleCallbacks(new BackgroundStartFixer.ActivityCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof WelcomeAct) {
                    // Unregistering first makes the listener one-shot: a later WelcomeAct start
                    // does not run the splash task again.
                    UserApp.curApp().unregisterActivityLifecycleCallbacks(this);
                    startSplashTask();
                }
            }
        });
        host.startActivity(new Intent(host, WelcomeAct.class));
    }

    protected void startSplashTask() {
        final WelcomeActImp splash = WelcomeActImp.getInstance();
        // The callback is set before startSplashTask, so an early result still finds it.
        splash.setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                UserApp.LogD(TAG, "splash success");
                DbtTracer.endTrace(DbtTracer.startActKey);
                splash.welcomeInitSuccess();
            }

            @Override
            public void onFail() {
                // The splash waited its longest: the game starts all the same.
                UserApp.LogD(TAG, "splash fail");
                DbtTracer.endTrace(DbtTracer.startActKey);
                // Same step as onSuccess.
                splash.welcomeInitSuccess();
            }
        });
        splash.startSplashTask();
    }
}
