/*
 * Holds only the Listener callback type; the private constructor keeps the class from being
 * instantiated.
 */
package app.bridge;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

/**
 * Ad events of the video SDK.
 */
public final class AdEvents {
    private AdEvents() {
    }

    /** Told when an ad request fails. */
    public interface Listener {
        void onAdError(GNk model, int code);
    }
}
