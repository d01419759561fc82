/*
 * Adapts media3's ADTS extractor to the ExtractorsFactory interface in a final class with no
 * fields, so a caller that needs a factory can be given one for ADTS streams.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.AdtsExtractor;

import java.util.Map;

/**
 * The no-argument createExtractors returns AdtsExtractor.FACTORY's extractors directly. The other overrides pass
 * this factory to ExtractorFactoryUtils and return its result.
 */
public final class AdtsExtractorsFactory implements ExtractorsFactory {

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return AdtsExtractor.FACTORY.createExtractors();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        // This class has no fields, so any effect of the flag can only live in the factory
        // ExtractorFactoryUtils returns, not in this instance.
        return ExtractorFactoryUtils.setTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryUtils.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response headers are passed on untouched; this class reads neither of them.
        return ExtractorFactoryUtils.createExtractors(this, uri, map);
    }
}
