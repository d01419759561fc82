/*
 * Static helpers that leave chunk extractor settings untouched. Both setters ignore their second
 * argument and return the same factory, so chained calls keep working; overrideFormat returns the
 * given format unchanged.
 */
package app.bridge;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

public final class ChunkExtractorFactories {
  @CanIgnoreReturnValue
  public static ChunkExtractor.Factory setTextTrackTranscoding(ChunkExtractor.Factory factory, boolean enabled) {
    return factory;
  }

  @CanIgnoreReturnValue
  public static ChunkExtractor.Factory setSubtitleParserFactory(ChunkExtractor.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
    return factory;
  }

  public static Format overrideFormat(ChunkExtractor.Factory factory, Format format) {
    return format;
  }
}
