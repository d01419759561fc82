// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.source;

import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleExtractor;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ForwardingExtractor;

public final class DefaultMediaSourceFactory {

  // The subtitle extractor for a side-loaded format, handed on to media3's with a parser for the
  // format; a format the default parsers cannot take throws here.
  public static Extractor[] YJn(DefaultMediaSourceFactory factory, Format format) {
    // Ignores factory, while media3's DefaultMediaSourceFactory uses its configured parser
    // factory, else an UnknownSubtitlesExtractor.
    androidx.media3.common.Format media3 = format.media3;
    return new Extractor[] {
      new ForwardingExtractor(new SubtitleExtractor(new DefaultSubtitleParserFactory().create(media3), media3)) {}
    };
  }
}
