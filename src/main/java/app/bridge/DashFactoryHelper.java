/*
 * Static helpers that take a DashChunkSource.Factory and a setting, and hand back one of their
 * arguments without touching the factory. None of them calls the factory or reads the setting, so
 * the setting never reaches it.
 */
package app.bridge;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.dash.DashChunkSource;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/**
 * Pass-through helpers for DashChunkSource.Factory.
 */
public final class DashFactoryHelper {

  /**
   * Returns the supplied {@link Format} unchanged.
   */
  public static Format applyFormat(
      DashChunkSource.Factory factory, Format format) {
    return format;
  }

  /**
   * Returns the factory unchanged; the flag is ignored.
   */
  @CanIgnoreReturnValue
  public static DashChunkSource.Factory applyFlag(
      DashChunkSource.Factory factory, boolean enable) {
    // The result may be ignored, as annotated, because it is the same factory that was passed in.
    return factory;
  }

  /**
   * Returns the factory unchanged; the {@link SubtitleParser.Factory} is ignored.
   */
  @CanIgnoreReturnValue
  public static DashChunkSource.Factory applySubtitleParser(
      DashChunkSource.Factory factory, SubtitleParser.Factory parserFactory) {
    return factory;
  }
}
