/*
 * Reopens the activity named GameAct when the activity named StartAct comes back to the foreground
 * after register has been called. register sets a flag and installs a lifecycle listener on the
 * app. Each resume is checked by class simple name. A StartAct resume while the flag is set asks
 * the WelcomeAct fragment held by AgentActController to rerun initSuccess. The first GameAct
 * resume removes the listener and clears the flag, so the fix is active only until GameAct is
 * actually shown.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActController;
import com.common.common.utils.Logger;

public class BackgroundStartFixer {

    /**
     * Holds the registered listener so it can unregister itself; it is null once GameAct has
     * resumed.
     */
    private static ActivityCallbacksAdapter lifecycleCallbacks;

    private static String startActName = "StartAct";
    private static String gameActName = "GameAct";

    /**
     * Set by register and cleared on the first GameAct resume; while it is set, every StartAct
     * resume triggers a reopen.
     */
    private static boolean gameActStarted;
    private static String logTag = "BackgroundStartActFix";

    public static void register() {
        gameActStarted = true;
        lifecycleCallbacks = new ActivityCallbacksAdapter() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Matching uses the simple class name, ignoring case and package, so any class
                // named StartAct or GameAct in any package counts.
                String topAct = activity.getClass().getSimpleName();
                Logger.LogD(logTag, "onActivityResumed : " + topAct + ", alreadyStartGameAct : " + gameActStarted);
                if (topAct.equalsIgnoreCase(startActName)) {
                    if (gameActStarted) {
                        reopenGameAct();
                    }
                } else if (topAct.equalsIgnoreCase(gameActName)) {
                    // Unregistering through the static field works only because it still points at
                    // this same listener instance.
                    UserApp.curApp().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleCallbacks = null;
                    gameActStarted = false;
                }
            }
        };
        UserApp.curApp().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    static void reopenGameAct() {
        openGameActAgain();
    }

    static String getLogTag() {
        return logTag;
    }

    static String getStartActName() {
        return startActName;
    }

    static String getGameActName() {
        return gameActName;
    }

    private static void openGameActAgain() {
        // A null fragment passes the cast and is skipped below; a fragment of any other type would
        // make the cast throw ClassCastException.
        WelcomeAct welcomeAct = (WelcomeAct) AgentActController.getInstance().getFragment();
        Logger.LogD(logTag, "Open GameAct Again");
        if (welcomeAct != null) {
            welcomeAct.initSuccess();
        }
    }

    /**
     * Gives every lifecycle callback an empty body, so the anonymous listener above overrides only
     * onActivityResumed.
     */
    public static class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
