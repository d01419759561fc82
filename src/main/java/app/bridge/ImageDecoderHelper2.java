/*
 * Static bridges that let callers holding buffers as plain Object drive an ImageDecoder. Input
 * goes in through queueInputBuffer, and decoded output comes back through dequeueOutputBuffer.
 * Both calls are forwarded straight to the decoder.
 */
package app.bridge;

import androidx.annotation.Nullable;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoder;

/**
 * Static wrappers for ImageDecoder buffer operations.
 */
public final class ImageDecoderHelper2 {

  /**
   * Queues an input buffer for decoding.
   *
   * @param decoder The image decoder.
   * @param buffer The buffer to queue.
   * @throws DecoderException if there is an error queuing the buffer.
   */
  public static void queueInputBuffer(ImageDecoder decoder, Object buffer)
      throws DecoderException {
    // The buffer must be a DecoderInputBuffer. Any other type fails here with ClassCastException
    // before the decoder sees it.
    decoder.queueInputBuffer((DecoderInputBuffer) buffer);
  }

  /**
   * Dequeues an output buffer from the decoder.
   *
   * @param decoder The image decoder.
   * @return The output buffer, or null if none available.
   * @throws DecoderException if there is an error dequeuing the buffer.
   */
  @Nullable
  public static Object dequeueOutputBuffer(ImageDecoder decoder) throws DecoderException {
    // The decoder's typed output buffer is widened to Object; callers must cast it back
    // themselves.
    return decoder.dequeueOutputBuffer();
  }
}
