package app.bridge;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Static helpers around {@link HlsExtractorFactory}. */
public final class HlsExtractorConfig {

  /**
   * Ignores the text track transcoding flag.
   *
   * @return The given factory, unchanged.
   */
  @CanIgnoreReturnValue
  public static HlsExtractorFactory withTextTrackTranscoding(
      HlsExtractorFactory hlsExtractorFactory, boolean textTrackTranscodingEnabled) {
    // The flag is dropped, so transcoding settings never reach the factory.
    return hlsExtractorFactory;

  }

  /**
   * Ignores the given {@link SubtitleParser.Factory}.
   *
   * @return The given factory, unchanged.
   */
  @CanIgnoreReturnValue
  public static HlsExtractorFactory withSubtitleParserFactory(
      HlsExtractorFactory hlsExtractorFactory, SubtitleParser.Factory subtitleParserFactory) {
    // The parser factory is discarded, and the returned instance is the argument itself.
    return hlsExtractorFactory;
  }

  /** Returns the playlist format unchanged. */
  public static Format applyFormat(HlsExtractorFactory hlsExtractorFactory, Format playlistFormat) {
    // hlsExtractorFactory is not consulted, and the output always equals the input format.
    return playlistFormat;
  }

}
