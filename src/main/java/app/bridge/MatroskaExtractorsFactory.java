/*
 * ExtractorsFactory for Matroska content that keeps the subtitle parser factory given at
 * construction. The Uri overload and both setters go to ExtractorFactoryUtils, which receives this
 * instance.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class MatroskaExtractorsFactory implements ExtractorsFactory {
    /**
     * Final, so it stays the same for the life of this factory.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public MatroskaExtractorsFactory(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Each call builds extractors from the stored subtitle factory via MatroskaExtractor.newFactory.
        return MatroskaExtractor.newFactory(this.subtitleParserFactory).createExtractors();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtils.createExtractors(this, uri, map);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactoryUtils.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        // The stored field is final and is not replaced here, so the effect depends entirely on
        // what the helper returns.
        return ExtractorFactoryUtils.setSubtitleParserFactory(this, factory);
    }
}
