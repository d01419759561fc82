/*
 * Returns the given timestamp unchanged; the effect argument is never read.
 */
package app.bridge;

import io.bidmachine.media3.common.Effect;

/**
 * 时间戳矫正助手类。
 */
public final class EffectTimestampHelper {

  /**
   * 原样返回时间戳。
   */
  public static long adjustTimestamp(Effect effect, long timestampUs) {
    return timestampUs;
  }
}
