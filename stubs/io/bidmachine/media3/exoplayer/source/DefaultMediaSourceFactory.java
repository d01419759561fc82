// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.extractor.Extractor;

public final class DefaultMediaSourceFactory {

  // The SDK's subtitle extractor for a side-loaded format is not rebuilt: no extractor.
  public static Extractor[] YJn(DefaultMediaSourceFactory factory, Format format) {
    return new Extractor[0];
  }
}
