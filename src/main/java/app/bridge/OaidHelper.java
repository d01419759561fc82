/*
 * Looks up a MiitProvider through ServiceLocator, keeps it in a static field and initializes its
 * ids. getOaid then reads the OAID from that provider.
 */
package app.bridge;

import android.content.Context;

import com.common.route.miit.MiitProvider;

public class OaidHelper {
    private static MiitProvider miitProvider;

    public static void initOaid(Context context) {
        MiitProvider provider = ServiceLocator.getInstance().getService(MiitProvider.class);
        miitProvider = provider;
        if (provider != null) {
            provider.initIds(context);
        }
    }

    public static String getOaid() {
        MiitProvider provider = miitProvider;
        // Null until initOaid finds a provider.
        return provider != null ? provider.getOAID() : null;
    }
}
