/*
 * Exposes the FLV extractor through the bidmachine media3 ExtractorsFactory interface in a final
 * class with no fields. Plain creation returns FlvExtractor.YJn(). The transcoding, subtitle and
 * URI-aware overrides pass this factory to MediaExtractorHelper and return its result, so their
 * behavior is decided there.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.flv.FlvExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FlvExtractorsFactory implements ExtractorsFactory {

  @Override // io.bidmachine.media3.extractor.ExtractorsFactory
  public final Extractor[] createExtractors() {
    return FlvExtractor.YJn();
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
