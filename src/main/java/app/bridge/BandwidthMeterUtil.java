package app.bridge;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/** Utility methods for bandwidth meters. */
public final class BandwidthMeterUtil {

  /**
   * bandwidthMeter is never read; the result is always Long.MIN_VALUE + 1.
   */
  public static long getTimeUnset(BandwidthMeter bandwidthMeter) {
    return -9223372036854775807L;
  }
}
