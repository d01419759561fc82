/*
 * Adapts media3's MP4 extractor to the ExtractorsFactory interface in a final class with no
 * fields.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * The no-argument createExtractors returns Mp4Extractor.FACTORY's extractors directly. The other overrides pass
 * this factory to ExtractorFactoryUtils and return its result.
 */
public final class Mp4ExtractorsFactory implements ExtractorsFactory {

  @Override // androidx.media3.extractor.ExtractorsFactory
  public final Extractor[] createExtractors() {
    return Mp4Extractor.FACTORY.createExtractors();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(
      boolean textTrackTranscodingEnabled) {
    // Since this instance holds no state, any effect of the flag lives in the factory
    // ExtractorFactoryUtils returns; callers should keep that returned object.
    return ExtractorFactoryUtils.setTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    // As with the transcoding flag, the parser factory cannot be stored here, so only the returned
    // factory can reflect it.
    return ExtractorFactoryUtils.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // The URI and response headers go to ExtractorFactoryUtils untouched; this class reads
    // neither.
    return ExtractorFactoryUtils.createExtractors(this, uri, responseHeaders);
  }
}
