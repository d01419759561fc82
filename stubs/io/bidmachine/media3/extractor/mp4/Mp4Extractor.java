// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.mp4;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ForwardingExtractor;

// Hands the work on to media3's Mp4Extractor.
public final class Mp4Extractor extends ForwardingExtractor {
  public Mp4Extractor() {
    super(new androidx.media3.extractor.mp4.Mp4Extractor());
  }

  public static Extractor[] Y() {
    return new Extractor[] {new Mp4Extractor()};
  }
}
