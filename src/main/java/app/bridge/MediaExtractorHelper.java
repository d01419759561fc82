package app.bridge;

import android.net.Uri;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * Helper class for accessing {@link ExtractorsFactory} instances.
 */
public final class MediaExtractorHelper {

    static {
      // The local variable goes out of scope when the block ends; the block only reads
      // ExtractorsFactory.EMPTY during class initialization.
      ExtractorsFactory DEFAULT =
          ExtractorsFactory.EMPTY;

    }

    /**
     * Returns the given factory unchanged; the flag is ignored.
     *
     * @return Returns the given factory.
     */
    @Deprecated
    @CanIgnoreReturnValue
    public static ExtractorsFactory withFlags(ExtractorsFactory factory, boolean flags) {
        return factory;
    }

    /**
     * Returns the given factory unchanged; the {@link SubtitleParser.Factory} is ignored.
     *
     * @return Returns the given factory.
     */
    public static ExtractorsFactory withSubtitleParser(
            ExtractorsFactory extractor, SubtitleParser.Factory subtitleParserFactory) {
        return extractor;
    }

    /**
     * Creates an array of {@link Extractor} instances from the given factory; the URI and the
     * response headers are ignored.
     *
     * @param extractorsFactory The {@link ExtractorsFactory}.
     * @return An array of {@link Extractor extractors}.
     */
    public static Extractor[] createExtractors(ExtractorsFactory extractorsFactory, Uri uri,
        Map responseHeaders) {
        // The returned array is whatever the factory produces; uri and responseHeaders do not
        // affect it.
        return extractorsFactory.createExtractors();
    }

    /** Returns an empty array of {@link Extractor Extractors}. */
    public static Extractor[] emptyExtractors() {
        // Returns a new zero-length array on each call, never null, so callers can iterate it
        // directly.
        return new Extractor[0];
    }
}
