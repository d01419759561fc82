/*
 * Implements media3's ExtractorsFactory so that the no-argument createExtractors draws from
 * FragmentedMp4Extractor.FACTORY. The two configuration setters and the URI-based overload all go
 * through ExtractorFactoryUtils, with this instance passed in.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class FragmentedMp4ExtractorsFactory4 implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    // Returns a new array from FragmentedMp4Extractor.FACTORY on every call.
    return FragmentedMp4Extractor.FACTORY.createExtractors();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(
      boolean textTrackTranscodingEnabled) {
    // Hands this factory and the flag to ExtractorFactoryUtils and returns whatever factory it
    // yields.
    return ExtractorFactoryUtils.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(
      SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorFactoryUtils.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // Passes this instance with the URI and headers to ExtractorFactoryUtils and returns its array
    // directly.
    return ExtractorFactoryUtils.createExtractors(this, uri, responseHeaders);
  }
}
