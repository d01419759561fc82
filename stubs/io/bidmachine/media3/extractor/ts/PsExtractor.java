// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.ts;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ForwardingExtractor;

// Hands the work on to media3's PsExtractor.
public final class PsExtractor extends ForwardingExtractor {
  public PsExtractor() {
    super(new androidx.media3.extractor.ts.PsExtractor());
  }

  public static Extractor[] YJn() {
    return new Extractor[] {new PsExtractor()};
  }
}
