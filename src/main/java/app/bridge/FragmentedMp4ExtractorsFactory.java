package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * A {@link ExtractorsFactory} that provides an array of extractors for fragmented MP4 only.
 */
public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {

  /**
   * The extractor array comes straight from FragmentedMp4Extractor.Y(); nothing is added or
   * filtered here.
   */
  @Override
  public final Extractor[] createExtractors() {
    return FragmentedMp4Extractor.Y();
  }

  /**
   * These overrides go through MediaExtractorHelper and pass this factory as the first
   * argument.
   */
  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return MediaExtractorHelper.withFlags(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return MediaExtractorHelper.withSubtitleParser(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return MediaExtractorHelper.createExtractors(this, uri, responseHeaders);
  }

}
