/*
 * Same as the no-argument call: the URI and the raw header map are unused, so every source gets
 * the factory's own extractor list.
 */
package app.bridge;

import android.net.Uri;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import java.util.Map;

/** The default method of ExoPlayer's {@link ExtractorsFactory}, taking the factory first. */
public final class ExtractorsFactoryDefaults {

  /** The URI and the response headers play no part: the factory's own extractors. */
  public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
    return factory.createExtractors();
  }
}
