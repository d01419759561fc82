/*
 * ExtractorsFactory that hands every call to ExtractorFactoryUtils. The no-argument
 * createExtractors returns the helper's default extractor array. The Uri-and-headers overload and
 * the two configuration setters pass this factory along, so the helper can build on it or return
 * it.
 */
package app.bridge;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements ExtractorsFactory {

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return ExtractorFactoryUtils.createDefaultExtractors();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        // Returns whatever the helper gives back, and callers chain on that result as the factory
        // to use.
        return ExtractorFactoryUtils.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryUtils.setSubtitleParserFactory(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtils.createExtractors(this, uri, map);
    }
}
