/*
 * Looks up RateProvider on each call and shows the dialog through it; does nothing when none is
 * registered.
 */
package app.bridge;

import android.content.Context;

import com.common.route.rate.RateProvider;

public class RateDialogHelper {

    public static void showRateDialog(Context context) {
        RateProvider provider = ServiceLocator.getInstance().getProvider(RateProvider.class);
        if (provider != null) {
            provider.showRateDialog(context);
        }
    }
}
