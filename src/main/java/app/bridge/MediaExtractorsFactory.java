/*
 * Wraps a DefaultMediaSourceFactory and a Format as an ExtractorsFactory. The no-argument call
 * passes both to a static method on DefaultMediaSourceFactory. The URI call and the two
 * configuration setters pass this instance to MediaExtractorHelper and return its result.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** Provides media extractors. */
public final class MediaExtractorsFactory implements ExtractorsFactory {
  public final DefaultMediaSourceFactory mediaSourceFactory;
  public final Format format;

  /**
   * Both values are stored as given and read on each no-argument createExtractors call; nothing
   * here checks them for null.
   */
  public MediaExtractorsFactory(DefaultMediaSourceFactory mediaSourceFactory, Format format) {
    this.mediaSourceFactory = mediaSourceFactory;
    this.format = format;
  }

  @Override
  public final Extractor[] createExtractors() {
    return DefaultMediaSourceFactory.YJn(mediaSourceFactory, format);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(
      boolean textTrackTranscodingEnabled) {
    return MediaExtractorHelper.withFlags(this, textTrackTranscodingEnabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return MediaExtractorHelper.withSubtitleParser(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return MediaExtractorHelper.createExtractors(this, uri, responseHeaders);
  }

}
