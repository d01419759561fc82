/*
 * Gathers static entry points, one per audio renderer event, each taking an
 * AudioRendererEventListener plus that event's data such as decoder counters, timing values,
 * errors or the new input Format. Each body is empty, so the listener is never called, nothing is
 * stored, and any arguments, including null ones, are accepted without checks or exceptions.
 * Callers can invoke these in any order with no effect.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;

public final class AudioRendererEventDispatcher {

    public static void dispatchAudioEnabled(AudioRendererEventListener eventListener,
                                            DecoderCounters counters) {
    }

    /**
     * Takes only the new skip-silence flag, with no timing or counters.
     */
    public static void dispatchSkipSilenceChanged(AudioRendererEventListener eventListener,
                                                  boolean skipSilenceEnabled) {
    }

    public static void dispatchAudioSinkError(AudioRendererEventListener eventListener,
                                              Exception audioSinkError) {
    }

    public static void dispatchAudioDecoderInitialized(AudioRendererEventListener eventListener,
                                                       String decoderName, long initializedTimestampMs,
                                                       long initializationDurationMs) {
    }

    public static void dispatchAudioDisabled(AudioRendererEventListener eventListener,
                                             DecoderCounters decoderCounters) {
    }

    public static void dispatchAudioUnderrun(AudioRendererEventListener eventListener,
                                             int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void dispatchAudioTrackInitialized(
            AudioRendererEventListener eventListener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void dispatchAudioTrackReleased(
            AudioRendererEventListener eventListener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void dispatchAudioPositionAdvancing(
            AudioRendererEventListener eventListener, long playoutStartSystemTimeMs) {
    }

    public static void dispatchAudioDecoderReleased(AudioRendererEventListener eventListener,
                                                    String decoderName) {
    }

    public static void dispatchAudioError(AudioRendererEventListener eventListener,
                                          Exception decoderException) {
    }

    public static void dispatchAudioInputFormatChanged(
            AudioRendererEventListener eventListener,
            Format format,
            @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

}
