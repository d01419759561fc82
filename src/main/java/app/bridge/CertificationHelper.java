/*
 * Looks up the CertificationProvider through ServiceLocator on each call and, when one exists,
 * starts its check for the activity with null as the second argument.
 */
package app.bridge;

import android.app.Activity;

import com.common.route.certification.CertificationProvider;

/**
 * Starts the real-name check of the certification provider, when the app has one.
 */
public class CertificationHelper {

    public static void checkCertification(Activity activity) {
        CertificationProvider provider = ServiceLocator.getInstance().getProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheck(activity, null);
        }
    }
}
