/*
 * Answers whether a media3 codec adapter supports asynchronous buffer callbacks. It returns false
 * whatever arguments are passed.
 */
package app.bridge;

import androidx.annotation.RequiresApi;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecAdapterHelper {
    @RequiresApi(21)
    public static boolean isAsyncSupported(final MediaCodecAdapter codecProvider, final MediaCodecAdapter.OnBufferAvailableListener skipRenderGuard) {
        return false;
    }


}
