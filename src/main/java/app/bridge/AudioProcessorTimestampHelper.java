/*
 * Maps a source position to an output timestamp without change; the processor argument is never
 * read.
 */
package app.bridge;

import io.bidmachine.media3.common.audio.AudioProcessor;

/**
 * 音频处理器时间戳计算助手。
 */
public final class AudioProcessorTimestampHelper {

  /**
   * 原样返回时间戳（微秒）。
   */
  public static long getOutputTimestampUs(AudioProcessor processor, long sourcePositionUs) {
    return sourcePositionUs;
  }
}
