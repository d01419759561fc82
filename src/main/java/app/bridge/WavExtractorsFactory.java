/*
 * Extractor factory for WAV input: the no-argument createExtractors returns WavExtractor.FACTORY's
 * extractors, while the uri and map variant passes this factory, the uri and the map to
 * ExtractorHelper.
 */
package app.bridge;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return WavExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorHelper.createExtractors(this, uri, map);
  }
}
