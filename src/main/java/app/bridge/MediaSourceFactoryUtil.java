/*
 * Three factory helpers that each return the factory they receive, unchanged. The second argument
 * (the flag, subtitle parser factory or CMCD configuration factory) is ignored, so calling them
 * changes no behaviour of the factory.
 */
package app.bridge;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.upstream.CmcdConfiguration;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Utility class with {@link MediaSource.Factory} related methods. */
public final class MediaSourceFactoryUtil {

  /**
   * enableForAll is not applied; the same factory instance comes back.
   */
  @Deprecated
  @UnstableApi
  public static MediaSource.Factory withDeprecatedOption(MediaSource.Factory factory, boolean enableForAll) {
    return factory;
  }

  @UnstableApi
  public static MediaSource.Factory withSubtitleParserFactory(
      MediaSource.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
    // Returned without setting the subtitle parser factory.
    return factory;
  }

  @UnstableApi
  public static MediaSource.Factory withCmcdConfiguration(
      MediaSource.Factory factory, CmcdConfiguration.Factory cmcdConfigurationFactory) {
    // Returned without setting the CMCD configuration.
    return factory;
  }
}
