/*
 * Static hooks for APS ad clicked, closed, failed and loaded events; each one accepts the listener
 * and ad but does nothing.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public final class ApsAdListenerHelper {
    public static void onAdClicked(ApsAdListener listener, ApsAd apsAd) {
    }

    public static void onAdClosed(ApsAdListener listener, ApsAd apsAd) {
    }

    public static void onAdFailed(ApsAdListener listener, ApsAd apsAd) {
    }

    public static void onAdLoaded(ApsAdListener listener, ApsAd apsAd) {
    }
}
