/*
 * Routes permission calls to the PermissionRequestProvider registered in ServiceLocator, looking
 * it up again on each call so a later registration takes effect. When no provider exists, results
 * are dropped and requests complete at once, so callers never wait.
 */
package app.bridge;

import android.app.Activity;

import com.common.route.permission.PermissionRequestProvider;

import app.core.bridge.PermissionCheckCallback;
import app.core.bridge.PermissionRequest;

public class PermissionRequestHelper {

    public static void dispatchPermissionResult(int requestCode,
                                                String permissions[],
                                                int[] grantResults) {
        // Without a provider, the permission result is discarded silently.
        PermissionRequestProvider impl = ServiceLocator.getInstance().getProvider(PermissionRequestProvider.class);
        if (impl != null) {
            impl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * With no provider, onComplete is called synchronously; a null callback is tolerated.
     */
    public static void checkPermission(Activity activity, PermissionCheckCallback checkListener) {
        PermissionRequestProvider impl = ServiceLocator.getInstance().getProvider(PermissionRequestProvider.class);
        if (impl != null) {
            impl.checkRequestPermission(activity, checkListener);
        } else if (checkListener != null) {
            checkListener.onComplete();
        }
    }


    /**
     * With no provider, onRequestResult receives an empty array immediately; null params are
     * tolerated.
     */
    public static void requestPermission(PermissionRequest requestParams) {
        PermissionRequestProvider impl = ServiceLocator.getInstance().getProvider(PermissionRequestProvider.class);
        if (impl != null) {
            impl.requestPermission(requestParams);
        } else if (requestParams != null) {
            requestParams.onRequestResult(new String[0]);
        }

    }
}
