/*
 * Routes age queries to an AgeProvider looked up from ServiceLocator and supplies fallbacks when
 * none is registered. With no provider, listener registration is skipped, the value reads as "0",
 * and the dialog is replaced by an immediate ageFinish("0", false) callback.
 */
package app.bridge;

import android.app.Activity;

import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

public class AgeHelper {

    public static void setAgeListener(AgeOptionListener ageOptionListener) {
        // The provider is fetched on every call rather than cached, so one registered later is
        // still found.
        final AgeProvider provider = ServiceLocator.getInstance().getService(AgeProvider.class);
        if (provider != null) {
            provider.setAgeOptionListener(ageOptionListener);
        }
    }

    public static String getAgeValue() {
        final AgeProvider provider = ServiceLocator.getInstance().getService(AgeProvider.class);
        if (provider != null) {
            return provider.getAgeValue();
        }
        return "0";
    }

    public static void showAgeDialog(Activity activity, String source, ShowAgeCallBack callBack) {
        final AgeProvider provider = ServiceLocator.getInstance().getService(AgeProvider.class);
        if (provider != null) {
            provider.showAge(activity, source, callBack);
        } else {
            // With no provider and a null callBack, nothing happens at all.
            if (callBack != null) {
                callBack.ageFinish("0", false);
            }
        }
    }
}
