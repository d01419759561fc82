/*
 * Static entry points, one per AudioSink listener event, each taking the listener plus that
 * event's data. Every body is empty, so calling any of them has no effect and the passed listener
 * is never invoked.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.audio.AudioSink;

public final class AudioSinkEvents {
  public static void onSilenceSkipped(AudioSink.Listener listener) {
  }

  public static void onAudioSinkError(AudioSink.Listener listener, Exception exc) {
  }

  /**
   * timeMs is ignored like every other argument here.
   */
  public static void onPositionAdvancing(AudioSink.Listener listener, long timeMs) {
  }

  public static void onOffloadBufferFull(AudioSink.Listener listener) {
  }

  public static void onAudioCapabilitiesChanged(AudioSink.Listener listener) {
  }

  public static void onAudioTrackInitialized(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
  }

  public static void onOffloadBufferEmptying(AudioSink.Listener listener) {
  }

  public static void onAudioTrackReleased(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
  }
}
