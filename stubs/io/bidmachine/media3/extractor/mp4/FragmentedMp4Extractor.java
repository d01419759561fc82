// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.extractor.mp4;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import java.io.IOException;

// Hands the work on to media3's FragmentedMp4Extractor.
public final class FragmentedMp4Extractor implements Extractor {
  private final androidx.media3.extractor.mp4.FragmentedMp4Extractor delegate;

  public FragmentedMp4Extractor() {
    delegate = new androidx.media3.extractor.mp4.FragmentedMp4Extractor();
  }

  public FragmentedMp4Extractor(SubtitleParser.Factory subtitleParserFactory) {
    delegate = new androidx.media3.extractor.mp4.FragmentedMp4Extractor(subtitleParserFactory);
  }

  public static Extractor[] Y() {
    return new Extractor[] {new FragmentedMp4Extractor()};
  }

  public static Extractor[] YJn(SubtitleParser.Factory subtitleParserFactory) {
    return new Extractor[] {new FragmentedMp4Extractor(subtitleParserFactory)};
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
