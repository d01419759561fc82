/*
 * Produces fragmented MP4 extractors through the bidmachine media3 ExtractorsFactory interface,
 * bound to the subtitle parser factory given at construction. Plain creation passes that stored
 * factory to FragmentedMp4Extractor.YJn. The transcoding, subtitle and URI-aware overrides
 * delegate to MediaExtractorHelper and return its result.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory2 implements ExtractorsFactory {

    /**
     * Fixed at construction. setSubtitleParserFactory cannot replace it, because the field is
     * final and that call goes to MediaExtractorHelper instead.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public FragmentedMp4ExtractorsFactory2(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.YJn(this.subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return MediaExtractorHelper.withFlags(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return MediaExtractorHelper.withSubtitleParser(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return MediaExtractorHelper.createExtractors(this, uri, map);
    }
}
