/*
 * ExtractorsFactory whose extractors come from the MP4 extractor factory.
 */
package app.bridge;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.List;
import java.util.Map;

public final class Mp4ExtractorsFactory2 implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        // Returns the same extractors as Mp4Extractor.FACTORY.
        return Mp4Extractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The overload taking a URI and response headers hands both, together with this factory,
        // to ExtractorHelper.
        return ExtractorHelper.createExtractors(this, uri, map);
    }
}
