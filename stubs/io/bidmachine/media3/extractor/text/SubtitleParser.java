// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.text;

public interface SubtitleParser {

  // A parser factory of the SDK is one of media3, so the SDK's extractors hand it on.
  interface Factory extends androidx.media3.extractor.text.SubtitleParser.Factory {}
}
