/*
 * Implements media3's ExtractorsFactory around a SubtitleParser.Factory fixed at construction.
 * createExtractors builds MP4 extractors from it on every call. The setters and the URI-based
 * overload go through ExtractorFactoryUtils with this instance passed in.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class Mp4ExtractorsFactory3 implements ExtractorsFactory {
  /**
   * Final, so this instance always hands the factory given at construction to Mp4Extractor.newFactory.
   */
  public final SubtitleParser.Factory subtitleParserFactory;

  public Mp4ExtractorsFactory3(SubtitleParser.Factory subtitleParserFactory) {
    this.subtitleParserFactory = subtitleParserFactory;
  }

  @Override
  public final Extractor[] createExtractors() {
    // Builds a new Mp4Extractor factory from the stored parser factory on each call and returns
    // its extractors.
    return Mp4Extractor.newFactory(subtitleParserFactory).createExtractors();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(
      boolean textTrackTranscodingEnabled) {
    // Passes this instance and the flag to ExtractorFactoryUtils, returning its result.
    return ExtractorFactoryUtils.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(
      SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorFactoryUtils.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // Delegates to ExtractorFactoryUtils with this instance, the URI and the response headers.
    return ExtractorFactoryUtils.createExtractors(this, uri, responseHeaders);
  }
}
