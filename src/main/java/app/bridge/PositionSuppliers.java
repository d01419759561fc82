package app.bridge;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

/** Utility class for common {@link SimpleBasePlayer.PositionSupplier}s. */
public final class PositionSuppliers {

  static {
    // Read into a local and discarded once the static block ends.
    SimpleBasePlayer.PositionSupplier zero = SimpleBasePlayer.PositionSupplier.ZERO;
  }

  /** Returns a {@link SimpleBasePlayer.PositionSupplier} that returns a constant position. */
  public static SimpleBasePlayer.PositionSupplier createFixed(long position) {
    // Returns the same position on every call.
    return () -> position;
  }

  /**
   * Returns a {@link SimpleBasePlayer.PositionSupplier} that returns a constant initial position, and an updated
   * position that is extrapolated from the system clock.
   *
   * @param initialPositionMs The initial position, in milliseconds.
   * @param playbackSpeed The playback speed.
   * @return The extrapolating {@link SimpleBasePlayer.PositionSupplier}.
   */
  public static SimpleBasePlayer.PositionSupplier createExtrapolating(
      long initialPositionMs, float playbackSpeed) {
    // The start time is taken when the supplier is created, not at the first read. Example: 1000
    // ms at speed 2.0, read 500 ms later, gives 2000. The long cast truncates fractions.
    long startTimeMs = SystemClock.elapsedRealtime();
    return () ->
        initialPositionMs + (long) ((SystemClock.elapsedRealtime() - startTimeMs) * playbackSpeed);
  }
}
