/*
 * Forwards each GDPR query and action to the GDPRProvider that ServiceLocator returns, looking it
 * up again on every call rather than caching it. When no provider is registered, each method falls
 * back to a fixed answer: the dialogs report completion to the delegate at once, the EEA and
 * engagement checks return false and the state code is 0. The data-collection, personal-ads and
 * UMP checks return true, while init and listener registration do nothing.
 */
package app.bridge;

import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

/**
 * GdprHelper 类提供了处理应用中 GDPR（通用数据保护条例）相关功能的辅助方法。
 * 它通过 GDPRProvider 服务来实现对用户同意管理、数据收集权限检查等操作。
 */
public class GdprHelper {

    public static void showGdprInLauncher(Context context, NewGDPRDelegate delegate) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            if (delegate != null) {
                // With no provider, the delegate is completed immediately with codes -1 and 1 and
                // a message saying GDPR is not needed by default, so the caller's flow continues.
                // A null delegate is simply skipped.
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        gdprProvider.showGDPRInLauncher(context, delegate);
    }

    public static void setUmpListener(UmpResultListener listener) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            // Without a provider the listener is dropped and never called.
            return;
        }
        gdprProvider.setUmpResultListener(listener);
    }

    public static boolean isLocationInEeaOrUnknown() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return false;
        }
        return gdprProvider.locationInEeaOrUnknown();
    }

    public static boolean isGdprEngagementSatisfied() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return false;
        }
        return gdprProvider.isSatisfiedGDPREngagement();
    }

    public static int getGdprStateCode(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return 0;
        }
        return gdprProvider.getGDPRStateCode(context);
    }

    public static boolean canCollectDataInEea(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            // Without a provider collection is allowed by default, unlike
            // isLocationInEeaOrUnknown, which returns false.
            return true;
        }
        return gdprProvider.canCollectDataInEEA(context);
    }

    public static boolean isAllowShowPersonalAds(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return true;
        }
        return gdprProvider.isAllowShowPersonalAds(context);
    }

    public static boolean isUseUmp() {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return true;
        }
        return gdprProvider.isUseUmp();
    }

    public static void showGdprInApp(Context context, int page, String uid, NewGDPRDelegate delegate) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            if (delegate != null) {
                // Same fallback as showGdprInLauncher: page and uid are ignored and the delegate
                // completes at once.
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        gdprProvider.showGDPRInApp(context, page, uid, delegate);
    }

    public static void init(Context context) {
        GDPRProvider gdprProvider = ServiceLocator.getInstance().getProvider(GDPRProvider.class);
        if (gdprProvider == null) {
            return;
        }
        gdprProvider.init(context);
    }

}
