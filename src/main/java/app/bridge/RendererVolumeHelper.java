/*
 * Volume helpers for an ExoPlayer Renderer. Both methods have empty bodies, so neither one changes
 * the renderer.
 */
package app.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumeHelper {
    public static void setVolume(Renderer renderer, float volume, float refPos) throws ExoPlaybackException {
    }

    public static void resetVolume(Renderer renderer) {
    }

}
