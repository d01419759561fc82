/*
 * Static forms of ExtractorsFactory's optional methods, each taking the factory as its first
 * argument. Every setter ignores its other arguments, so a chain of them ends with the same
 * factory it began with and none of the options takes effect. Only createExtractors reaches the
 * factory, through its no-argument method.
 */
package app.bridge;

import android.net.Uri;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import java.util.Map;

/**
 * The default methods of media3's {@link ExtractorsFactory}, taking the factory first, and the body
 * of its EMPTY factory. The setters leave the factory as it is and return it.
 */
public final class ExtractorFactoryUtils {

  /** The EMPTY factory's extractors: none. */
  public static Extractor[] createDefaultExtractors() {
    // A new zero-length array on each call.
    return new Extractor[0];
  }

  public static ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(ExtractorsFactory factory, boolean enabled) {
    return factory;
  }

  public static ExtractorsFactory setTextTrackTranscodingEnabled(ExtractorsFactory factory, boolean enabled) {
    return factory;
  }

  /**
   * The boolean is ignored: no flag is set on the factory.
   */
  public static ExtractorsFactory withFlags(ExtractorsFactory factory, boolean enabled) {
    return factory;
  }

  public static ExtractorsFactory setSubtitleParserFactory(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
    return factory;
  }

  public static ExtractorsFactory withSubtitleParser(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
    return factory;
  }

  /** The URI and the response headers play no part: the factory's own extractors. */
  public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
    return factory.createExtractors();
  }
}
