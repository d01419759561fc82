/*
 * Three static hooks that take an al0 ad; each body is empty, so calls change nothing.
 */
package app.bridge;

import com.yandex.mobile.ads.impl.al0;

public final class AdStateHelper {
    public static void onAdShown(al0 ad) {
    }

    public static void setMuted(al0 ad, boolean muted) {
    }

    public static void onAdClosed(al0 ad) {
    }
}
