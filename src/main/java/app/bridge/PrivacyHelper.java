/*
 * A static front for the app's privacy features: every call looks up a PrivacyProvider or a
 * PrivacyBaseProvider from ServiceLocator and forwards to it. Each provider is fetched on first
 * use and cached in a static field, but a null lookup is not cached, so the locator is asked again
 * on the next call. When the needed provider is missing, each method falls back to a fixed answer.
 * The boolean queries return false, except getOccasionLimitation, which returns true. The two page
 * methods complete the delegate directly with a code and a message, and the rest do nothing.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

public class PrivacyHelper {
    /**
     * Set after the first non-null lookup and never cleared by this class, not even by onDestroy.
     */
    private static PrivacyProvider privacyProvider;
    /**
     * Cached the same way as privacyProvider, but filled from a separate lookup by
     * PrivacyBaseProvider.
     */
    private static PrivacyBaseProvider privacyBaseProvider;


    /**
     * 重新进入同意界面
     */
    public static void reopenConfirmPage() {
        Logger.LogD("COM-PrivacyHelper", "method reopenConfirmPage");
        PrivacyProvider provider = getPrivacyProvider();
        if (null != provider) {
            provider.reopenConfirmPage();
        }
    }

    /**
     * 是否展示隐私对话框
     *
     * @param activity 当前上下文
     */
    public static boolean isShowPrivacy(Context activity) {
        Logger.LogD("COM-PrivacyHelper", "method isShowPrivacy");
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            return baseProvider.isShowPrivacy(activity);
        }
        // With no base provider, the dialog is reported as not needed.
        return false;
    }

    /**
     * 是否需要收集个人信息和读取设备获取日志错误信息
     */
    public static boolean isAllowCollectUserInfoNorLogError() {
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            return baseProvider.isAllowCollectUserInfoNorLogError();
        }
        // Without a base provider, collection is reported as not allowed.
        return false;
    }


    private static PrivacyProvider getPrivacyProvider() {
        // A null result leaves the field null, so a provider registered later is still picked up
        // by a later call.
        if (privacyProvider == null) {
            privacyProvider = ServiceLocator.getInstance().getProvider(PrivacyProvider.class);
        }
        return privacyProvider;
    }

    /**
     * 进入同意界面
     */
    public static void enterConfirmPage(Context activity,
                                        PrivacyDelegate delegate) {
        Logger.LogD("COM-PrivacyHelper", "method enterConfirmPage");
        PrivacyProvider provider = getPrivacyProvider();
        if (null == provider) {
            // Without a provider the delegate is completed at once with code 0, so a caller
            // waiting on it still gets an answer; a null delegate is skipped.
            if (delegate != null) {
                delegate.onComplete(0, "返回成功");
            }
            return;
        }
        provider.enterConfirmPage(activity, delegate);
    }

    public static boolean allowCollectUserInfo() {
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            return baseProvider.allowCollectUserInfo();
        }
        // Like the other collection check, a missing base provider means false.
        return false;
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        Logger.LogD("COM-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            baseProvider.gotoPrivacyPolicy(activity);
        }
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity activity) {
        Logger.LogD("COM-PrivacyHelper", "method gotoTermsServiceStatic");
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            baseProvider.gotoTermsService(activity);
        }
    }


    public static boolean getOccasionLimitation() {
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            return baseProvider.getOccasionLimitation();
        }
        // Unlike the other boolean queries, a missing provider yields true here.
        return true;
    }

    /**
     * 跳转到备案信息界面
     */
    public static void gotoAppFilingGovWeb() {
        Logger.LogD("COM-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            baseProvider.gotoAppFilingGovWeb();
        }
    }

    /**
     * 显示隐私对话框，有回调
     */

    public static void showPrivacy(Context context,
                                   PrivacyDelegate delegate) {
        Logger.LogD("COM-PrivacyHelper", "method showPrivacy");
        PrivacyProvider provider = getPrivacyProvider();
        if (null == provider) {
            // Without a provider the delegate gets code 1 and a fixed message, which differs from
            // enterConfirmPage's code 0 in the same situation.
            if (delegate != null) {
                delegate.onComplete(1, "PrivacyManagerTest");
            }
            return;
        }
        provider.showPrivacy(context, delegate);
    }

    public static void onDestroy() {
        Logger.LogD("COM-PrivacyHelper", "method onDestroy");
        PrivacyProvider provider = getPrivacyProvider();
        if (null != provider) {
            // Forwards to the provider but keeps the cached reference, so calls made after
            // onDestroy still reach the same provider.
            provider.onDestroy();
        }
    }

    private static PrivacyBaseProvider getPrivacyBaseProvider() {
        if (privacyBaseProvider == null) {
            privacyBaseProvider = ServiceLocator.getInstance().getProvider(PrivacyBaseProvider.class);
        }
        return privacyBaseProvider;
    }

    public static void setAppEnterBackgroundState(boolean state) {
        PrivacyBaseProvider baseProvider = getPrivacyBaseProvider();
        if (null != baseProvider) {
            // The background flag is simply dropped when no base provider exists.
            baseProvider.setAppEnterBackgroundState(state);
        }
    }
}
