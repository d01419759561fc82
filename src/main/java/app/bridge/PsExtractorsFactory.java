/*
 * An ExtractorsFactory that returns the extractors supplied by PsExtractor.FACTORY. The overload
 * taking a Uri and a map is passed to ExtractorsFactoryDefaults together with this factory.
 */
package app.bridge;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
        return PsExtractor.FACTORY.createExtractors();
    }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
