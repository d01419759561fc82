/*
 * ExtractorsFactory whose no-argument createExtractors returns the array from Mp4Extractor.Y().
 * The other three interface methods pass this factory and their arguments to MediaExtractorHelper
 * and return its result.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Mp4ExtractorFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return Mp4Extractor.Y();
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        // The flag and this factory both go to the helper, and whatever factory it returns is
        // handed back to the caller.
        return MediaExtractorHelper.withFlags(this, z);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return MediaExtractorHelper.withSubtitleParser(this, factory);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // URI and response-header map are forwarded together with this factory, so the helper
        // controls which extractors are produced for them.
        return MediaExtractorHelper.createExtractors(this, uri, map);
    }
}
