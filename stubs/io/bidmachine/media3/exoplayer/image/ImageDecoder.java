// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.image;

import androidx.annotation.Nullable;
import io.bidmachine.media3.decoder.DecoderException;
import io.bidmachine.media3.decoder.DecoderInputBuffer;

public interface ImageDecoder {
  void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecoderException;

  @Nullable
  Object dequeueOutputBuffer() throws DecoderException;
}
