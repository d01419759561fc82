/*
 * Supplies AC-3 extractors to ExoPlayer. The no-argument call returns the array built by
 * Ac3Extractor.FACTORY, and the URI-and-headers call hands this factory to ExtractorHelper.
 */
package app.bridge;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;

import java.util.List;
import java.util.Map;

/** Factory for AC-3 extractors. */
public final class Ac3ExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    // For the no-argument case this delegates to Ac3Extractor.FACTORY.
    return Ac3Extractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // Passes this factory, the URI and the response headers to ExtractorHelper and returns its
    // array as is.
    return ExtractorHelper.createExtractors(this, uri, responseHeaders);
  }

}
