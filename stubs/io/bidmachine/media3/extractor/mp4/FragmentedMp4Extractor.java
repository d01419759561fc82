// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.mp4;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ForwardingExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

// Hands the work on to media3's FragmentedMp4Extractor.
public final class FragmentedMp4Extractor extends ForwardingExtractor {
  public FragmentedMp4Extractor() {
    super(new androidx.media3.extractor.mp4.FragmentedMp4Extractor());
  }

  public FragmentedMp4Extractor(SubtitleParser.Factory subtitleParserFactory) {
    super(new androidx.media3.extractor.mp4.FragmentedMp4Extractor(subtitleParserFactory));
  }

  public static Extractor[] Y() {
    return new Extractor[] {new FragmentedMp4Extractor()};
  }

  public static Extractor[] YJn(SubtitleParser.Factory subtitleParserFactory) {
    return new Extractor[] {new FragmentedMp4Extractor(subtitleParserFactory)};
  }
}
