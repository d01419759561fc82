package app.bridge;

import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * The type Sensitive word checker.
 */
public class SensitiveWordChecker {
    /**
     * Check sensitive info.
     *
     * @param module   the module
     * @param type     the type
     * @param checkStr the check str
     * @param callback the callback
     */
    public static void checkSensitiveInfo(int module, String type, String checkStr, ResultCallback2<String> callback) {
        SensitiveWordProvider provider = ServiceLocator.getInstance().getProvider(SensitiveWordProvider.class);
        // With no provider registered nothing happens and the callback is never invoked, so
        // callers must not wait on it.
        if (provider != null) {
            provider.checkThirdSensitiveInfo(module, type, checkStr, callback);
        }
    }


}
