/*
 * Two static methods that take a buffer-available listener; both bodies are empty, so the listener
 * is neither stored nor called.
 */
package app.bridge;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecBufferListenerHelper {
  public static void setOnBufferAvailable(MediaCodecAdapter.OnBufferAvailableListener listener) {
  }

  public static void clearOnBufferAvailable(MediaCodecAdapter.OnBufferAvailableListener listener) {
  }
}
