/*
 * Extractor factory for Matroska streams: the no-argument createExtractors takes
 * MatroskaExtractor.FACTORY's extractors, while the text-transcoding, subtitle-parser and
 * uri-based calls each hand this factory and their arguments to ExtractorFactoryUtils and return
 * its result.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class MatroskaExtractorsFactory2 implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    // Each call returns a fresh array from the shared Matroska factory.
    return MatroskaExtractor.FACTORY.createExtractors();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorFactoryUtils.setTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorFactoryUtils.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The uri and map go to ExtractorFactoryUtils together with this factory.
    return ExtractorFactoryUtils.createExtractors(this, uri, map);
  }
}
