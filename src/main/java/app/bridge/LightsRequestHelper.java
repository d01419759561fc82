/*
 * Creates an empty Android LightsRequest.Builder for the caller to fill in.
 */
package app.bridge;

import android.hardware.lights.LightsRequest;

public final class LightsRequestHelper {

    public static LightsRequest.Builder newLightsRequestBuilder() {
        return new LightsRequest.Builder();
    }


}
