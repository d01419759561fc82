package app.bridge;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleExtractor;

public final class ExtractorFactoryFormat implements ExtractorsFactory {

    /**
     * Fixed at construction and passed unchanged to every createExtractors call.
     */
    public final Format format;

    public ExtractorFactoryFormat(Format format) {
        this.format = format;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Builds a new extractor array from the stored format on each call. A format that the default
        // subtitle decoders cannot take throws here (the library's own fallback extractor is private).
        return new Extractor[] {new SubtitleExtractor(SubtitleDecoderFactory.DEFAULT.createDecoder(format), format)};
    }
}
