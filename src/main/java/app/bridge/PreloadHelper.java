/*
 * Static preload hook that accepts the control and source but does nothing.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

public final class PreloadHelper {
    public static void onPreloadSource(PreloadMediaSource.PreloadControl control, PreloadMediaSource preloadMediaSource) {
    }
}
