/*
 * Static entry points that route upgrade and app-update calls to providers found through
 * ServiceLocator at each call, never cached. UpgradeProvider handles the upgrade dialog and the
 * welcome-screen config. ForeignUpgradeProvider receives activity lifecycle events, config
 * loading, and click and config dialogs. Every method logs first, then does nothing, or returns
 * false, when its provider is missing. The one exception is showUpgradeDialog, which still answers
 * its callback.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.Logger;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

public class UpgradeHelper {


    /**
     * Logcat tag for every method here. Each log line names the provider method being called
     * rather than the wrapper, for example "onActivityDestroy" for handleActivityDestroy.
     */
    private static String tag = "UpgradeHelper";

    public static void showUpgradeDialog(IUpgradeCallBack callBack) {
        Logger.LogD(tag, "call showUpgradeDialog method");
        //升级
        UpgradeProvider upgradeProvider = ServiceLocator.getInstance().getProvider(UpgradeProvider.class);
        if (upgradeProvider == null) {
            // With no UpgradeProvider, a non-null callback still gets showDialogCallback(0), so
            // the caller is notified whether or not a provider exists.
            if (callBack != null) {
                callBack.showDialogCallback(0);
            }
        } else {
            upgradeProvider.showUpgradeDialog(callBack);
        }
    }

    /**
     * Starts the forced-update check (its result goes to the game), then the upgrade dialog, whose
     * callback is told when it is over.
     */
    public static void checkForceUpgrade(Activity activity, IUpgradeCallBack callBack) {
        Logger.LogD(tag, "call checkForceUpgrade method");
        ForceUpdateProvider forceUpdateProvider = ServiceLocator.getInstance().getProvider(ForceUpdateProvider.class);
        // The forced-update check is optional. The dialog request below follows in the same call
        // and runs even when no ForceUpdateProvider is registered.
        if (forceUpdateProvider != null) {
            forceUpdateProvider.startCheck(activity);
        }
        showUpgradeDialog(callBack);
    }

    public static void handleActivityDestroy() {
        Logger.LogD(tag, "call onActivityDestroy method");
        // The provider is looked up on every call, so providers registered later are still reached
        // by subsequent lifecycle events.
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.onActivityDestroy();
        }
    }

    public static void welcomeLoadConfig() {
        Logger.LogD(tag, "call onWelcomeLoadConfig method");
        // This uses UpgradeProvider, not ForeignUpgradeProvider, unlike the lifecycle and dialog
        // methods around it.
        UpgradeProvider callback = ServiceLocator.getInstance().getProvider(UpgradeProvider.class);
        if (callback != null) {
            callback.onWelcomeLoadConfig();
        }
    }

    public static void handleActivityPause() {
        Logger.LogD(tag, "call onActivityPause method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.onActivityPause();
        }
    }


    public static void loadConfig(Context context) {
        Logger.LogD(tag, "call doLoadConfig method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.doLoadConfig(context);
        }
    }

    public static void showClickDialog() {
        Logger.LogD(tag, "call showClickDialog method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.showClickDialog();
        }
    }

    public static boolean canShowUpdateEntrance() {
        Logger.LogD(tag, "call checkShowUpdateEntrance method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        // With no ForeignUpgradeProvider the update entrance is reported as hidden, so callers get
        // false rather than an exception.
        if (callback != null) {
            return callback.checkShowUpdateEntrance();
        }
        return false;
    }

    public static void handleActivityResume() {
        Logger.LogD(tag, "call onActivityResume method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.onActivityResume();
        }
    }

    public static void showConfig(Context context) {
        Logger.LogD(tag, "call showConfigDialog method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        if (callback != null) {
            callback.showConfigDialog(context);
        }
    }

    public static void handleActivityCreate(Activity activity) {
        Logger.LogD(tag, "call onActivityCreate method");
        ForeignUpgradeProvider callback = ServiceLocator.getInstance().getProvider(ForeignUpgradeProvider.class);
        // The activity is passed on as given, with no null check here.
        if (callback != null) {
            callback.onActivityCreate(activity);
        }
    }
}
