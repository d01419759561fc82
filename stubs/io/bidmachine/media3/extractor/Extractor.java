// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor;

// Its extractors do media3's work: this type is media3's Extractor under the SDK's name.
public interface Extractor extends androidx.media3.extractor.Extractor {}
