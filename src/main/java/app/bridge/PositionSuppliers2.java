package app.bridge;

import android.os.SystemClock;

import io.bidmachine.media3.common.SimpleBasePlayer;

public final class PositionSuppliers2 {
  // Reads the zero supplier so that its class is initialized with this one.
  static {
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
  }

  /**
   * Creates a position supplier that interpolates a position by a
   * playback speed based on the elapsed real time since an initial position.
   *
   * @param initialPositionMs The initial position in milliseconds.
   * @param playbackSpeed The playback speed.
   * @return The position supplier with the described dynamic behaviour.
   */
  public static SimpleBasePlayer.PositionSupplier createScaledPositionSupplier(
          long initialPositionMs, float playbackSpeed) {
    // The start time is taken when the supplier is created, not on its first read.
    long popTimeMs = SystemClock.elapsedRealtime();
    // Example: start 1000 ms at speed 2.0, read 500 ms later, gives 2000. The cast truncates
    // toward zero.
    return () ->
            initialPositionMs
                    + (long) ((SystemClock.elapsedRealtime() - popTimeMs) * playbackSpeed);
  }

  /**
   * Returns a static position supplier with a fixed position.
   *
   * @param position The position in milliseconds.
   * @return A position supplier providing a static position.
   */
  public static SimpleBasePlayer.PositionSupplier createFixedPositionSupplier(long position) {
    // Returns the same position on every read, however much time passes.
    return () -> position;
  }
}
