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
   * These overrides go through ExtractorsFactoryDefaults and pass this factory as the first
   * argument.
   */
  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryDefaults.withTextTrackTranscoding(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorsFactoryDefaults.withSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }

}
