/*
 * Returns a fresh LightState.Builder from its no-argument constructor, one per call.
 */
package app.bridge;

import android.hardware.lights.LightState;

public final class LightStateBuilders {
    public static LightState.Builder createBuilder() {
        return new LightState.Builder();
    }
}
