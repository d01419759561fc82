/*
 * Static entry points for reporting video renderer events to an ExoPlayer
 * VideoRendererEventListener: errors, size changes, input formats, dropped frames, frame
 * processing, the first rendered frame, and decoder initialization, enabling, release and
 * disabling. Every method body is empty, so nothing reaches the listener and calling any of them
 * has no effect. None of them reads the listener, so even a null listener raises no error.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoRendererEvents {
    public static void reportVideoError(final VideoRendererEventListener listener, final Exception cause) {
    }

    public static void reportVideoSizeChanged(final VideoRendererEventListener listener, final VideoSize videoSize) {
    }

    /**
     * Deprecated variant without a DecoderReuseEvaluation; like the rest, it does nothing.
     */
    @Deprecated
    public static void reportLegacyInputFormat(final VideoRendererEventListener listener, final Format format) {
    }

    /**
     * Takes the same format as the deprecated variant plus an optional reuse evaluation, and
     * ignores both.
     */
    public static void reportVideoInputFormat(final VideoRendererEventListener listener, final Format format, @Nullable final DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void reportDroppedFrames(final VideoRendererEventListener listener, final long count, final int timeMs) {
    }

    public static void reportVideoFrameProcessing(final VideoRendererEventListener listener, final int discardedBuffersCount, final long javaClassName) {
    }

    public static void reportFirstFrameRendered(final VideoRendererEventListener listener, final Object format, final long timeMs) {
    }

    public static void reportDecoderInitialized(final VideoRendererEventListener listener, final String size, final long fps, final long outputBufferSize) {
    }

    public static void reportDecoderEnabled(final VideoRendererEventListener listener, final DecoderCounters mode) {
    }

    public static void reportDecoderReleased(final VideoRendererEventListener listener, final String s) {
    }

    public static void reportDecoderDisabled(final VideoRendererEventListener listener, final DecoderCounters events) {
    }
}
