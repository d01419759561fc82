/*
 * Checks many small extractor factories, each giving exactly one extractor of a fixed class from
 * the media3, ExoPlayer 2, BidMachine or zMaticoo libraries. assertOne checks both the count and
 * the exact class, so a factory returning a subclass or extra extractors fails. Further tests
 * check three things: the Uri overloads make new extractors on every call, the configuration
 * setters return the factory itself, and a created WAV extractor really recognises a RIFF header.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1: the extractor factories of media3, ExoPlayer 2, BidMachine and zMaticoo. */
@RunWith(RobolectricTestRunner.class)
public class MediaExtractorFactoriesTest {

  /**
   * Only passed to the Uri overloads; the tests never open it.
   */
  private static final Uri URI = Uri.parse("https://127.0.0.1/media");

  private static void assertOne(Class<?> expected, Object[] extractors) {
    assertEquals(1, extractors.length);
    // assertSame on getClass demands the exact class, so a subclass does not pass.
    assertSame(expected, extractors[0].getClass());
  }

  @Test
  public void m1_factoriesCreateTheirExtractors() {
    // One parser factory is shared by every factory here that takes one.
    DefaultSubtitleParserFactory parsers = new DefaultSubtitleParserFactory();
    assertOne(androidx.media3.extractor.mp4.Mp4Extractor.class, new Mp4ExtractorsFactory().createExtractors());
    assertOne(androidx.media3.extractor.mp4.Mp4Extractor.class, new Mp4ExtractorsFactory3(parsers).createExtractors());
    assertOne(androidx.media3.extractor.mp4.FragmentedMp4Extractor.class, new FragmentedMp4ExtractorsFactory4().createExtractors());
    assertOne(androidx.media3.extractor.mkv.MatroskaExtractor.class, new MatroskaExtractorsFactory(parsers).createExtractors());
    assertOne(androidx.media3.extractor.mkv.MatroskaExtractor.class, new MatroskaExtractorsFactory2().createExtractors());
    assertOne(androidx.media3.extractor.ts.AdtsExtractor.class, new AdtsExtractorsFactory().createExtractors());
    assertOne(androidx.media3.extractor.wav.WavExtractor.class, new WavExtractorFactory().createExtractors());
    // This factory gives an empty array.
    assertEquals(0, new DefaultExtractorsFactory2().createExtractors().length);

    assertOne(com.google.android.exoplayer2.extractor.mp4.Mp4Extractor.class, new Mp4ExtractorsFactory2().createExtractors());
    assertOne(com.google.android.exoplayer2.extractor.ts.Ac3Extractor.class, new Ac3ExtractorsFactory().createExtractors());
    assertOne(com.google.android.exoplayer2.extractor.ts.PsExtractor.class, new PsExtractorsFactory().createExtractors());
    assertOne(com.google.android.exoplayer2.extractor.wav.WavExtractor.class, new WavExtractorsFactory().createExtractors());
    // A format with the WebVTT mime type makes the format-based factory give a subtitle extractor.
    Format vtt = new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).build();
    assertOne(com.google.android.exoplayer2.text.SubtitleExtractor.class, new ExtractorFactoryFormat(vtt).createExtractors());

    assertOne(io.bidmachine.media3.extractor.mp4.Mp4Extractor.class, new Mp4ExtractorFactory().createExtractors());
    assertOne(io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor.class, new FragmentedMp4ExtractorsFactory().createExtractors());
    assertOne(io.bidmachine.media3.extractor.flv.FlvExtractor.class, new FlvExtractorsFactory().createExtractors());
    assertOne(io.bidmachine.media3.extractor.ts.PsExtractor.class, new PsExtractorsFactory2().createExtractors());

    assertOne(com.zmaticoo.sdk.video.guava.yb.class, new DefaultExtractorsFactory().b());
    assertOne(com.zmaticoo.sdk.video.guava.nb.class, new ExtractorsProvider().b());
    assertOne(com.zmaticoo.sdk.video.guava.ft.class, new MediaExtractorFactory().b());
    assertOne(com.zmaticoo.sdk.video.guava.x.class, new UriTrackProvider().b());
    assertOne(com.zmaticoo.sdk.video.guava.ji.class, new ZmaticooExtractorsFactory2().b());
  }

  // BidMachine's factory hands the format on to media3's subtitle extractor
  @Test
  public void bidMachineFactoryGivesASubtitleExtractorForItsFormat() {
    androidx.media3.common.Format vtt = new androidx.media3.common.Format.Builder()
        .setSampleMimeType(androidx.media3.common.MimeTypes.TEXT_VTT).build();
    io.bidmachine.media3.extractor.Extractor[] extractors = new MediaExtractorsFactory(
        new DefaultMediaSourceFactory(), new io.bidmachine.media3.common.Format(vtt)).createExtractors();
    // The BidMachine Format wraps the media3 one, and only the number of extractors is checked,
    // not their class.
    assertEquals(1, extractors.length);
  }

  @Test
  public void uriOverloadsGiveFreshExtractorsOfTheSameKind() {
    ExtractorsFactory media3 = new Mp4ExtractorsFactory();
    // Extractors are made per call, so two calls with the same Uri give different instances.
    Object[] first = media3.createExtractors(URI, Collections.emptyMap());
    assertOne(androidx.media3.extractor.mp4.Mp4Extractor.class, first);
    assertNotSame(first[0], media3.createExtractors(URI, Collections.emptyMap())[0]);
    assertOne(com.google.android.exoplayer2.extractor.ts.PsExtractor.class, new PsExtractorsFactory().createExtractors(URI, Collections.emptyMap()));
    assertOne(com.google.android.exoplayer2.extractor.wav.WavExtractor.class, new WavExtractorsFactory().createExtractors(URI, Collections.emptyMap()));
    assertOne(io.bidmachine.media3.extractor.ts.PsExtractor.class, new PsExtractorsFactory2().createExtractors(URI, Collections.emptyMap()));
    assertOne(io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor.class,
        new FragmentedMp4ExtractorsFactory2(sdkParsers()).createExtractors(URI, null));
    assertOne(com.zmaticoo.sdk.video.guava.nb.class, new ExtractorsProvider().a(URI, Collections.emptyMap()));
    assertOne(com.zmaticoo.sdk.video.guava.yb.class, new DefaultExtractorsFactory().a(URI, null));
    assertOne(com.zmaticoo.sdk.video.guava.ji.class, new ZmaticooExtractorsFactory2().a(URI, null));
  }

  @Test
  public void settersLeaveTheFactoryAsItIs() {
    ExtractorsFactory wav = new WavExtractorFactory();
    // The setters change nothing and return the same factory, so chained calls keep working.
    assertSame(wav, wav.experimentalSetTextTrackTranscodingEnabled(true));
    assertSame(wav, wav.setSubtitleParserFactory(new DefaultSubtitleParserFactory()));
    MatroskaExtractorsFactory mkv = new MatroskaExtractorsFactory(new DefaultSubtitleParserFactory());
    // Even a null parser factory is accepted.
    assertSame(mkv, mkv.setSubtitleParserFactory(null));
    io.bidmachine.media3.extractor.ExtractorsFactory flv = new FlvExtractorsFactory();
    assertSame(flv, flv.experimentalSetTextTrackTranscodingEnabled(false));
    assertSame(flv, flv.setSubtitleParserFactory(null));
  }

  @Test
  public void createdExtractorsRecogniseRealInput() throws Exception {
    // A RIFF header with a size field of 36 and the WAVE form type; the junk copy swaps RIFF for
    // JUNK, so sniffing must reject it.
    byte[] wav = {'R', 'I', 'F', 'F', 36, 0, 0, 0, 'W', 'A', 'V', 'E'};
    byte[] junk = {'J', 'U', 'N', 'K', 36, 0, 0, 0, 'W', 'A', 'V', 'E'};
    assertTrue(new WavExtractorFactory().createExtractors()[0].sniff(input(wav)));
    assertFalse(new WavExtractorFactory().createExtractors()[0].sniff(input(junk)));
  }

  /** BidMachine's parser factory over media3's default one. */
  private static io.bidmachine.media3.extractor.text.SubtitleParser.Factory sdkParsers() {
    DefaultSubtitleParserFactory parsers = new DefaultSubtitleParserFactory();
    // Each method forwards to the media3 default factory, so BidMachine's fragmented MP4 factory
    // parses subtitles with media3's parsers.
    return new io.bidmachine.media3.extractor.text.SubtitleParser.Factory() {
      @Override
      public boolean supportsFormat(androidx.media3.common.Format format) {
        return parsers.supportsFormat(format);
      }

      @Override
      public int getCueReplacementBehavior(androidx.media3.common.Format format) {
        return parsers.getCueReplacementBehavior(format);
      }

      @Override
      public androidx.media3.extractor.text.SubtitleParser create(androidx.media3.common.Format format) {
        return parsers.create(format);
      }
    };
  }

  /**
   * Wraps the bytes as extractor input that starts at position 0 and knows the whole array's
   * length.
   */
  private static DefaultExtractorInput input(byte[] data) throws Exception {
    ByteArrayDataSource source = new ByteArrayDataSource(data);
    // The source must be opened before it is read; Uri.EMPTY serves because the bytes are already
    // in memory.
    source.open(new DataSpec(Uri.EMPTY));
    return new DefaultExtractorInput(source, 0, data.length);
  }
}
