/*
 * Lets an ExoPlayer factory be called statically in its URI-and-headers form. The result is the
 * plain no-argument list, so every URI gets the same extractors.
 */
package app.bridge;

import android.net.Uri;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import java.util.List;
import java.util.Map;

/** The default method of ExoPlayer's {@link ExtractorsFactory}, taking the factory first. */
public final class ExtractorHelper {

  /** The URI and the response headers play no part: the factory's own extractors. */
  public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
    return factory.createExtractors();
  }
}
