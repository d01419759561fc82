/*
 * Builds an Android AudioFocusRequest.Builder, passing the given focus-gain value straight
 * through.
 */
package app.bridge;

import android.media.AudioFocusRequest;

public final class AudioFocusHelper {

    public static AudioFocusRequest.Builder createFocusRequestBuilder(final int audioFocus) {
        return new AudioFocusRequest.Builder(audioFocus);
    }

}
