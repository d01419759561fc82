/*
 * Static entry points that fan each call out to every BuglyProvider that ServiceLocator returns.
 * Each method looks the providers up again on every call. A null or empty list makes the void
 * methods do nothing and makes the boolean queries return false.
 */
package app.bridge;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.List;
import java.util.Map;

public class BuglyReporter {

    /**
     * Every provider receives the same key and value, in the order the list returns them.
     */
    public static void setExceptionExtras(String key, String value) {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                provider.setExceptionExtrasFromGameStatic(key, value);
            }
        }
    }

    public static void reportActiveEvent(String eventName, Map<String, Object> params) {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                provider.reportActiveEvent(eventName, params);
            }
        }
    }

    /**
     * Stops at the first provider that reports an exception and returns true; later providers are
     * not queried.
     */
    public static boolean hasHappenedException() {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                if (provider.isHappenException()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each provider is initialised with the same context, so this must run before the reporting
     * calls are expected to reach them.
     */
    public static void initBugly(Context context) {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                provider.initBugly(context);
            }
        }
    }

    /**
     * The same throwable object is passed to every provider in turn.
     */
    public static void postCatchedException(Throwable throwable) {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                provider.postCatchedException(throwable);
            }
        }
    }

    /**
     * All five arguments are forwarded unchanged, so level and forceToUpload mean whatever each
     * provider takes them to mean.
     */
    public static void reportException(int level, String type, String detail, String stack, boolean forceToUpload) {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                provider.reportException(level, type, detail, stack, forceToUpload);
            }
        }
    }

    /**
     * Returns true if at least one provider supports APM; it returns false when no provider does
     * or none is registered.
     */
    public static boolean isApmSupported() {
        List<BuglyProvider> list = ServiceLocator.getInstance().getProviders(BuglyProvider.class);
        if (list != null && !list.isEmpty()) {
            for (BuglyProvider provider : list) {
                if (provider.isSupportAPM()) {
                    return true;
                }
            }
        }
        return false;
    }
}
