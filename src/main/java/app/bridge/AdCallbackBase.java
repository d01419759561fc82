/*
 * Supplies a default onAdError for AdEvents.Listener that ignores every error.
 */
package app.bridge;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public abstract class AdCallbackBase implements AdEvents.Listener {
    @Override
    public void onAdError(GNk model, int code) {
    }
}
