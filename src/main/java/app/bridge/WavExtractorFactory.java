/*
 * ExtractorsFactory for WAV. The no-argument createExtractors asks WavExtractor.FACTORY for a
 * fresh array. The other three interface methods pass this factory and their arguments to
 * ExtractorFactoryUtils and return its result.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        // Delegates to the library's own WAV factory, so each call returns whatever that factory
        // builds.
        return WavExtractor.FACTORY.createExtractors();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        // The flag and this factory go to ExtractorFactoryUtils, and the factory it returns is
        // handed back.
        return ExtractorFactoryUtils.withFlags(this, z);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryUtils.withSubtitleParser(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // URI and header map are forwarded with this factory, so the helper controls which
        // extractors result.
        return ExtractorFactoryUtils.createExtractors(this, uri, map);
    }
}
