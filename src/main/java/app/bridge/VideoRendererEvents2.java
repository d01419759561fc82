/*
 * Offers static counterparts of VideoRendererEventListener callbacks, each taking the listener
 * first and then that callback's arguments. All ten bodies are empty, so the listener is never
 * invoked and values such as the video size, dropped-frame count or codec exception are discarded.
 */
package app.bridge;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoRendererEvents2 {
    public static void onVideoSizeChanged (VideoRendererEventListener listener, VideoSize videoSize) {
    }
    public static void onFrameProcessingOffset (VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount)  {
    }
    public static void onVideoDisabled (VideoRendererEventListener listener,  DecoderCounters decoderCounters)  {
    }
    public static void onVideoDecoderReleased (VideoRendererEventListener listener, String decoderName)  {
    }
    /**
     * Empty body; output may be any object and is not inspected.
     */
    public static void onRenderedFirstFrame (VideoRendererEventListener listener, Object output, long renderTimeMs)  {
    }
    public static void onDroppedFrames (VideoRendererEventListener listener, int count, long elapsedMs)  {
    }
    public static void onVideoDecoderInitialized (VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs)  {
    }
    public static void onVideoEnabled (VideoRendererEventListener listener, DecoderCounters decoderCounters)  {
    }
    /**
     * Empty body; the nullable reuse evaluation is not read, so null is accepted.
     */
    public static void onVideoInputFormatChanged (VideoRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation)  {
    }
    public static void onVideoCodecError (VideoRendererEventListener listener, Exception exception)  {
    }
}
