// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.flv;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ForwardingExtractor;

// Hands the work on to media3's FlvExtractor.
public final class FlvExtractor extends ForwardingExtractor {
  public FlvExtractor() {
    super(new androidx.media3.extractor.flv.FlvExtractor());
  }

  public static Extractor[] YJn() {
    return new Extractor[] {new FlvExtractor()};
  }
}
