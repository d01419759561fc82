/*
 * ExtractorsFactory whose no-argument createExtractors returns the array from a static PsExtractor
 * call. The transcoding flag, the subtitle parser factory and the Uri-aware createExtractors
 * overload are forwarded to MediaExtractorHelper with this factory as the first argument. Whatever
 * MediaExtractorHelper returns becomes the factory the caller continues with.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.PsExtractor;

import java.util.Map;

/**
 * ExtractorsFactory that creates PsExtractor instances.
 */
public final class PsExtractorsFactory2 implements ExtractorsFactory {

  /**
   * Creates PS extractors.
   *
   * @return Array of PsExtractor instances.
   */
  @Override
  public final Extractor[] createExtractors() {
    // Each call returns whatever array PsExtractor.YJn() yields; this factory keeps no extractors
    // of its own.
    return PsExtractor.YJn();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean param1) {
    return MediaExtractorHelper.withFlags(this, param1);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory param1) {
    return MediaExtractorHelper.withSubtitleParser(this, param1);
  }

  /**
   * responseHeaders is a raw Map, passed on unchanged together with the Uri.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return MediaExtractorHelper.createExtractors(this, uri, responseHeaders);
  }
}
