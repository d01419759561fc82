/*
 * Answers whether a codec adapter can take a buffer-available listener, and returns false for
 * every adapter and listener.
 */
package app.bridge;

import androidx.annotation.RequiresApi;

import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class AsyncBufferSupport {
    @RequiresApi(21)
    public static boolean supportsBufferListener(
            MediaCodecAdapter adapter, MediaCodecAdapter.OnBufferAvailableListener listener) {
        return false;
    }
}
