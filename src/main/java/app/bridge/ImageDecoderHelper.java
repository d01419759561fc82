/*
 * Moves buffers into and out of an ImageDecoder through Object-typed parameters, so callers need
 * not name the buffer types.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.decoder.DecoderException;
import io.bidmachine.media3.decoder.DecoderInputBuffer;
import io.bidmachine.media3.exoplayer.image.ImageDecoder;

public final class ImageDecoderHelper {
    /**
     * decIn must be a DecoderInputBuffer, or the cast throws ClassCastException before the decoder
     * is touched.
     */
    public static void queueInput(ImageDecoder decoder, Object decIn) throws DecoderException {
        decoder.queueInputBuffer((DecoderInputBuffer) decIn);
    }

    /**
     * Returns whatever dequeueOutputBuffer yields, typed as Object, including null.
     */
    @Nullable
    public static Object dequeueOutput(ImageDecoder decoder) throws DecoderException {
        return decoder.dequeueOutputBuffer();
    }
}
