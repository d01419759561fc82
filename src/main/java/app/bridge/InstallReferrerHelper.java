/*
 * A lazily created singleton. On first getInstance it fetches an InstallReferrerProvider from
 * ServiceLocator and forwards calls to it. If that lookup gives null, the methods do nothing and
 * getUtmSource returns an empty string.
 */
package app.bridge;

import android.content.Context;

import com.common.route.installreferrer.InstallReferrerProvider;

import java.util.HashMap;

/**
 * install referrer
 */
public class InstallReferrerHelper {

    /**
     * Static, but assigned only in the private constructor, so it is set once, together with the
     * singleton.
     */
    private static InstallReferrerProvider provider;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile InstallReferrerHelper instance;

    private InstallReferrerHelper() {
        provider = ServiceLocator.getInstance().getService(InstallReferrerProvider.class);

    }

    public static InstallReferrerHelper getInstance() {
        if (instance == null) {
            synchronized (InstallReferrerHelper.class) {
                if (instance == null) {
                    instance = new InstallReferrerHelper();
                }
            }
        }
        return instance;
    }

    public String getUtmSource() {
        return provider != null ? provider.getAdsUtmSource() : "";
    }

    public void reportEvent(Context context, int id, HashMap<String, Object> values) {
        if (provider != null) {
            provider.onEvent(context, id, values);
        }
    }


    public void initReferrer() {
        if (provider != null) {
            provider.initInstallReferrer();
        }
    }

}
