// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// the common part of its extractors, which hand the work on to a media3 extractor.
package io.bidmachine.media3.extractor;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

public abstract class ForwardingExtractor implements Extractor {
  private final androidx.media3.extractor.Extractor delegate;

  protected ForwardingExtractor(androidx.media3.extractor.Extractor delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return delegate.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    return delegate.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public void release() {
    delegate.release();
  }
}
