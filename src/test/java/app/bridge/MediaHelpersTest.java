/*
 * Checks the app's small static helpers that bridge media3, ExoPlayer 2 and io.bidmachine media3
 * objects. Each test builds real library objects or interface fakes, passes them through a helper,
 * and compares the result with the library's own answer or with a value worked out by hand. The
 * tests share only the application context, and each one creates and closes its own database,
 * decoder and call log. Three fakes support the checks: session() records interface calls as
 * "name.method" strings, RecordingBitmapLoader shows whether artwork was decoded or loaded by the
 * width of the bitmap it returns, and sdkCursor lets the cursor helpers move a real download
 * cursor.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.datasource.cache.ContentMetadataMutations;
import androidx.media3.datasource.cache.DefaultContentMetadata;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageOutputBuffer;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** M2 to M9: the media helpers on media3, ExoPlayer 2 and BidMachine objects. */
@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {

  /**
   * The same URI serves as cache key source, artwork URI, redirect target and download request
   * URI. Nothing fetches it, because the bitmap loader is faked and downloads are only written to
   * the index.
   */
  private static final Uri URI = Uri.parse("https://127.0.0.1/video.mp4");
  /**
   * The Robolectric application context is used for the download database, the image decoder, the
   * audio sink and the bandwidth meter.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void m2_cacheKeysAndCachedContentMetadata() {
    // The plain spec has no key, so the helper must fall back to the URI string. The keyed spec
    // carries the explicit key "k1", which must win over the URI.
    DataSpec plain = new DataSpec(URI);
    DataSpec keyed = plain.buildUpon().setKey("k1").build();
    // Comparing with CacheKeyFactory.DEFAULT ties the helper to the library's own rule, not only
    // to this one URI.
    assertEquals(CacheKeyFactory.DEFAULT.buildCacheKey(plain), CacheKeyUtil.getCacheKey(plain));
    assertEquals(URI.toString(), CacheKeyUtil.getCacheKey(plain));
    assertEquals("k1", CacheKeyUtil.getCacheKey(keyed));
    // The ExoPlayer 2 variant is checked only for the explicit-key case.
    com.google.android.exoplayer2.upstream.DataSpec exoKeyed = new com.google.android.exoplayer2.upstream.DataSpec.Builder().setUri(URI).setKey("k2").build();
    assertEquals("k2", CacheKeyBuilder.buildCacheKey(exoKeyed));
    // The io.bidmachine DataSpec is built with a null key, so the expected key is the URI string.
    assertEquals(URI.toString(), CacheKeys.cacheKeyOf(new io.bidmachine.media3.datasource.DataSpec(URI, null)));

    // The mutations are recorded first and then applied to EMPTY, which gives stored metadata
    // holding the redirect URI and a length of 1234.
    ContentMetadataMutations mutations = new ContentMetadataMutations();
    ContentMetadataMutations.setRedirectedUri(mutations, URI);
    ContentMetadataMutations.setContentLength(mutations, 1234);
    DefaultContentMetadata stored = DefaultContentMetadata.EMPTY.copyWithMutationsApplied(mutations);
    assertEquals(URI, ContentMetadataHelper.getRedirectedUri(stored));
    assertEquals(1234, ContentMetadataHelper.getContentLength(stored));
    // Empty metadata must give a null redirect and C.LENGTH_UNSET, not 0. This lets callers tell
    // an unknown length from a zero length.
    assertNull(ContentMetadataHelper.getRedirectedUri(DefaultContentMetadata.EMPTY));
    assertEquals(C.LENGTH_UNSET, ContentMetadataHelper.getContentLength(DefaultContentMetadata.EMPTY));

    // Only the length is set on the ExoPlayer 2 side, so the redirect read back further down is
    // expected to be null.
    com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations exoMutations = new com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations();
    com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations.setContentLength(exoMutations, 99);
    com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata exoStored =
        com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata.EMPTY.copyWithMutationsApplied(exoMutations);
    assertEquals(99, ContentMetadataReader.getContentLength(exoStored));
    assertNull(ContentMetadataReader.getRedirectUri(exoStored));
  }

  @Test
  public void m3_artworkFromMetadata() throws Exception {
    // One loader serves all three flavours: exo() and sdk() wrap it, so widths 1 and 2 mean the
    // same thing in every check.
    RecordingBitmapLoader loader = new RecordingBitmapLoader();
    // This metadata carries both artwork bytes and a URI. A width of 1 proves the bytes were
    // decoded and the URI was ignored.
    MediaMetadata both = new MediaMetadata.Builder().setArtworkData(new byte[] {1}, MediaMetadata.PICTURE_TYPE_FRONT_COVER).setArtworkUri(URI).build();
    assertEquals(1, ((Bitmap) ArtworkLoaderHelper.loadArtwork(loader, both).get()).getWidth());
    // With only a URI set, the result is width 2, so the loader's loadBitmap path was taken.
    assertEquals(2, ((Bitmap) ArtworkLoaderHelper.loadArtwork(loader, new MediaMetadata.Builder().setArtworkUri(URI).build()).get()).getWidth());
    // With no artwork at all, the helper returns null rather than a future.
    assertNull(ArtworkLoaderHelper.loadArtwork(loader, MediaMetadata.EMPTY));
    // The library's own default loadBitmapFromMetadata also picks the bytes, so the helper agrees
    // with it.
    assertEquals(1, loader.loadBitmapFromMetadata(both).get().getWidth());

    com.google.android.exoplayer2.MediaMetadata exoUriOnly = new com.google.android.exoplayer2.MediaMetadata.Builder().setArtworkUri(URI).build();
    assertEquals(2, ((Bitmap) MediaArtworkLoader.loadArtworkBitmap(loader.exo(), exoUriOnly).get()).getWidth());
    assertNull(MediaArtworkLoader.loadArtworkBitmap(loader.exo(), com.google.android.exoplayer2.MediaMetadata.EMPTY));

    // The io.bidmachine MediaMetadata constructor takes the artwork bytes first and then the URI.
    io.bidmachine.media3.common.MediaMetadata sdkBoth = new io.bidmachine.media3.common.MediaMetadata(new byte[] {1}, URI);
    assertEquals(1, ArtworkLoaderUtil.loadArtwork(loader.sdk(), sdkBoth).get().getWidth());
    assertNull(ArtworkLoaderUtil.loadArtwork(loader.sdk(), new io.bidmachine.media3.common.MediaMetadata(null, null)));
  }

  @Test
  public void m4_drmSessionsSwapped() {
    // Each proxy appends "name.method" to this list, so the list holds both which calls were made
    // and their order.
    List<String> log = new ArrayList<>();
    DrmSession a = session(DrmSession.class, "a", log);
    DrmSession b = session(DrmSession.class, "b", log);
    // The log pins the order: the new session b is acquired before the old session a is released.
    DrmSessionHelper3.swapSession(a, b);
    assertEquals(List.of("b.acquire", "a.release"), log);
    assertFalse(DrmSessionHelper3.isReleased(a));

    log.clear();
    io.bidmachine.media3.exoplayer.drm.DrmSession sdkA = session(io.bidmachine.media3.exoplayer.drm.DrmSession.class, "a", log);
    io.bidmachine.media3.exoplayer.drm.DrmSession sdkB = session(io.bidmachine.media3.exoplayer.drm.DrmSession.class, "b", log);
    // The io.bidmachine sessions must follow the same acquire-then-release order through
    // replaceSession.
    DrmSessionHelper2.replaceSession(sdkA, sdkB);
    assertEquals(List.of("b.acquire", "a.release"), log);
    // With no manager and no looper or player, the helper must hand back the shared EMPTY
    // reference itself, which assertSame checks by identity.
    assertSame(io.bidmachine.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference.EMPTY,
        DrmSessionHelper.acquireSession(null, null, new io.bidmachine.media3.common.Format()));
  }

  @Test
  public void drmSwapOfTheSameOrMissingSessions() {
    List<String> log = new ArrayList<>();
    DrmSession a = session(DrmSession.class, "a", log);
    // Swapping a session for itself must make no calls at all, so the log stays empty.
    DrmSessionHelper3.swapSession(a, a);
    assertEquals(Collections.emptyList(), log);
    // A null old session gives only the acquire of a, and a null new session gives only the
    // release of a. That is why the log ends with exactly those two entries, in that order.
    DrmSessionHelper3.swapSession(null, a);
    DrmSessionHelper3.swapSession(a, null);
    assertEquals(List.of("a.acquire", "a.release"), log);
  }

  @Test
  public void m5_positionSuppliers() {
    // Both extrapolating suppliers start at 1000 ms with speed 2. After the clock moves 500 ms
    // they must report 1000 + 500 × 2 = 2000.
    androidx.media3.common.SimpleBasePlayer.PositionSupplier extrapolating = PositionSuppliers.createExtrapolating(1000, 2f);
    // The library supplier is created at the same clock moment, so it serves as the reference for
    // the helper's result.
    androidx.media3.common.SimpleBasePlayer.PositionSupplier library =
        androidx.media3.common.SimpleBasePlayer.PositionSupplier.getExtrapolating(1000, 2f);
    io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier scaled = PositionSuppliers2.createScaledPositionSupplier(1000, 2f);
    // Fixed suppliers ignore the clock and must stay at 42 after the advance.
    androidx.media3.common.SimpleBasePlayer.PositionSupplier fixed = PositionSuppliers.createFixed(42);
    io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier sdkFixed = PositionSuppliers2.createFixedPositionSupplier(42);
    // The Robolectric system clock does not move on its own here, so these 500 ms are the only
    // time that passes between creating the suppliers and reading them.
    ShadowSystemClock.advanceBy(Duration.ofMillis(500));
    assertEquals(2000, extrapolating.get());
    assertEquals(library.get(), extrapolating.get());
    assertEquals(2000, scaled.get());
    assertEquals(42, fixed.get());
    assertEquals(42, sdkFixed.get());
  }

  @Test
  public void m6_rendererCapabilityFlags() {
    // Four capability fields are packed into one int. The result must equal
    // RendererCapabilities.create with the same arguments, so the helper uses the library's bit
    // layout.
    int packed = RendererSupportFlags.createFlags(C.FORMAT_HANDLED, RendererCapabilities.ADAPTIVE_SEAMLESS,
        RendererCapabilities.TUNNELING_SUPPORTED, RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED);
    assertEquals(RendererCapabilities.create(C.FORMAT_HANDLED, RendererCapabilities.ADAPTIVE_SEAMLESS,
        RendererCapabilities.TUNNELING_SUPPORTED, RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED), packed);
    assertEquals(C.FORMAT_HANDLED, RendererSupportFlags.getFormatSupport(packed));
    assertEquals(RendererCapabilities.ADAPTIVE_SEAMLESS, RendererSupportFlags.getAdaptiveSupport(packed));
    assertEquals(RendererCapabilities.TUNNELING_SUPPORTED, RendererSupportFlags.getTunnelingSupport(packed));
    // Decoder support was not passed, so the packed value carries the default
    // DECODER_SUPPORT_PRIMARY.
    assertEquals(RendererCapabilities.DECODER_SUPPORT_PRIMARY, RendererSupportFlags.getDecoderSupport(packed));
    assertEquals(RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED, RendererSupportFlags.getPerformanceSupport(packed));
    // Hardware acceleration was not passed either, so its field reads back as 0.
    assertEquals(0, RendererSupportFlags.getHardwareAccelerationSupport(packed));
    // Only the hardware acceleration field of this decoder-level value is read back, which shows
    // that it lands in its own bits.
    int decoder = RendererSupportFlags.createDecoderFlags(C.FORMAT_EXCEEDS_CAPABILITIES, 0,
        RendererCapabilities.HARDWARE_ACCELERATION_SUPPORTED, 0, RendererCapabilities.DECODER_SUPPORT_FALLBACK);
    assertEquals(RendererCapabilities.HARDWARE_ACCELERATION_SUPPORTED, RendererSupportFlags.getHardwareAccelerationSupport(decoder));
    // Format-only flags must equal create called with just the format.
    assertEquals(RendererCapabilities.create(C.FORMAT_HANDLED), RendererSupportFlags.createFormatSupportFlags(C.FORMAT_HANDLED));
  }

  @Test
  public void playableOnlyWhenHandledOrAllowedToExceed() {
    // A handled format is playable whatever the flag says. FORMAT_EXCEEDS_CAPABILITIES is playable
    // only when exceeding is allowed, and an unsupported subtype is never playable.
    assertTrue(RendererSupportFlags.isPlayable(RendererSupportFlags.createFormatSupportFlags(C.FORMAT_HANDLED), false));
    int exceeds = RendererSupportFlags.createFormatSupportFlags(C.FORMAT_EXCEEDS_CAPABILITIES);
    assertTrue(RendererSupportFlags.isPlayable(exceeds, true));
    assertFalse(RendererSupportFlags.isPlayable(exceeds, false));
    assertFalse(RendererSupportFlags.isPlayable(RendererSupportFlags.createFormatSupportFlags(C.FORMAT_UNSUPPORTED_SUBTYPE), true));
  }

  @Test
  public void m7_downloadCursorMoves() throws Exception {
    // Each cursor test opens its own database and closes it at the end, so downloads never carry
    // over between tests.
    StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(context);
    DefaultDownloadIndex index = new DefaultDownloadIndex(database);
    for (String id : new String[] {"a", "b", "c"}) {
      // Three completed downloads with ids "a", "b" and "c" give the cursor three rows to walk
      // through.
      index.putDownload(new Download(new DownloadRequest.Builder(id, URI).build(), Download.STATE_COMPLETED, 0, 0, 10, 0, Download.FAILURE_REASON_NONE));
    }
    DownloadCursor real = index.getDownloads();
    // The adapter forwards only count, position and moveToPosition. Every helper answer has to be
    // derived from those three calls, and the position the helpers set is visible on the real
    // cursor.
    io.bidmachine.media3.exoplayer.offline.DownloadCursor cursor = sdkCursor(real);
    // A fresh cursor sits at position -1, so it counts as before the first row.
    assertTrue(CursorHelper.isBeforeFirst(cursor));
    assertTrue(CursorHelper.moveToFirst(cursor));
    assertTrue(CursorHelper.isFirst(cursor));
    assertTrue(CursorHelper.moveToNext(cursor));
    // The real cursor reads the row the helper moved to, which checks that the move landed on the
    // second download.
    assertEquals("b", real.getDownload().request.id);
    assertTrue(CursorHelper.moveToLast(cursor));
    assertTrue(CursorHelper.isLast(cursor));
    assertEquals(real.isLast(), CursorHelper.isLast(cursor));
    // Moving past the last row returns false and leaves the cursor after the last row.
    assertFalse(CursorHelper.moveToNext(cursor));
    assertTrue(CursorHelper.isAfterLast(cursor));
    // Moving back from after the last row lands on the last row, "c".
    assertTrue(CursorHelper.moveToPrevious(cursor));
    assertEquals("c", real.getDownload().request.id);
    // The cursor is closed before the database it reads from.
    real.close();
    database.close();
  }

  @Test
  public void emptyCursorIsBeforeFirstAndAfterLastButNeitherFirstNorLast() throws Exception {
    StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(context);
    // An empty index gives a count of 0. The helpers must report the cursor as both before the
    // first and after the last row, as android.database.Cursor does, but as neither first nor
    // last, and moveToFirst must fail.
    DownloadCursor real = new DefaultDownloadIndex(database).getDownloads();
    io.bidmachine.media3.exoplayer.offline.DownloadCursor cursor = sdkCursor(real);
    assertTrue(CursorHelper.isBeforeFirst(cursor));
    assertTrue(CursorHelper.isAfterLast(cursor));
    assertFalse(CursorHelper.isFirst(cursor));
    assertFalse(CursorHelper.isLast(cursor));
    assertFalse(CursorHelper.moveToFirst(cursor));
    real.close();
    database.close();
  }

  @Test
  public void m8_forwarders() throws Exception {
    com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();
    // The buffered duration equals the default playback buffer, converted from milliseconds to
    // microseconds.
    long buffered = com.google.android.exoplayer2.DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS * 1000L;
    // Through the legacy overload, a full playback buffer at speed 1, not rebuffering and with no
    // live offset, is enough to start.
    assertTrue(LoadControlHelper.shouldStartPlaybackLegacy(loadControl, buffered, 1f, false, C.TIME_UNSET));
    // A tenth of that buffer is expected not to be enough through the Timeline and period-id
    // overload.
    assertFalse(LoadControlHelper.shouldStartPlayback(loadControl, com.google.android.exoplayer2.Timeline.EMPTY,
        com.google.android.exoplayer2.LoadControl.EMPTY_MEDIA_PERIOD_ID, buffered / 10, 1f, false, C.TIME_UNSET));

    List<com.google.android.exoplayer2.Timeline> timelines = new ArrayList<>();
    // A one-second silence source (1,000,000 µs) is prepared with a recording listener and a null
    // transfer listener. The single timeline it reports must hold one window.
    MediaSourceCompat.prepareSourceCompat(new com.google.android.exoplayer2.source.SilenceMediaSource(1_000_000),
        (source, timeline) -> timelines.add(timeline), null);
    assertEquals(1, timelines.get(0).getWindowCount());
    List<Object> players = new ArrayList<>();
    // The lambda stands in for an io.bidmachine media source. The helper is expected to pass
    // PlayerId.UNSET when it is given no player id.
    MediaSourceHelper.prepareSource((caller, listener, playerId) -> players.add(playerId), null, null);
    assertEquals(List.of(io.bidmachine.media3.exoplayer.analytics.PlayerId.UNSET), players);

    // These factory helpers are checked only by the type of object they return.
    assertTrue(DataSourceUtil.createHttpDataSource(new DefaultHttpDataSource.Factory()) instanceof DefaultHttpDataSource);
    assertTrue(MediaCodecAdapterFactories.createMediaCodecAdapterFactory(context) instanceof DefaultMediaCodecAdapterFactory);
    DefaultMediaSourceFactory sources = new DefaultMediaSourceFactory(context);
    // assertSame shows that the helper returns the same factory instance instead of a new one.
    assertSame(sources, MediaSourceFactoryHelper.withCmcdConfiguration(sources, CmcdConfiguration.Factory.DEFAULT));

    // The decoder works on its own thread. An end-of-stream input buffer is queued, and the output
    // is then polled up to 200 times with 10 ms pauses, about two seconds, before the cast fails
    // on null.
    BitmapFactoryImageDecoder decoder = new BitmapFactoryImageDecoder.Factory(context).createImageDecoder();
    androidx.media3.decoder.DecoderInputBuffer input = decoder.dequeueInputBuffer();
    input.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
    ImageDecoderHelper2.queueInputBuffer(decoder, input);
    Object output = null;
    for (int i = 0; i < 200 && output == null; i++) {
      output = ImageDecoderHelper2.dequeueOutputBuffer(decoder);
      if (output == null) {
        Thread.sleep(10);
      }
    }
    assertTrue(((ImageOutputBuffer) output).isEndOfStream());
    // Releasing the decoder stops its thread so it does not outlive the test.
    decoder.release();
  }

  @Test
  public void m9_listenerDefaultsAndConstantAnswers() {
    List<String> log = new ArrayList<>();
    // Neither helper may call any method on the listener it receives, not even a default one,
    // because a proxy would log that call too. The log therefore has to stay empty.
    TextOutputHelper.updateOutput(session(com.google.android.exoplayer2.text.TextOutput.class, "out", log), Collections.emptyList());
    AudioOffloadHelper2.onOffloadChanged(session(androidx.media3.exoplayer.ExoPlayer.AudioOffloadListener.class, "offload", log), true);
    // The adapter must accept an empty cue group without throwing.
    new CueOutputAdapter().onCues(androidx.media3.common.text.CueGroup.EMPTY_TIME_ZERO);
    assertEquals(Collections.emptyList(), log);

    DefaultAudioSink sink = new DefaultAudioSink.Builder(context).build();
    // A freshly built sink and a format with no fields set must give the shared
    // DEFAULT_UNSUPPORTED instance.
    assertSame(AudioOffloadSupport.DEFAULT_UNSUPPORTED,
        AudioSinkHelper.getOffloadSupport(sink, new androidx.media3.common.Format.Builder().build()));
    assertEquals(C.TIME_UNSET, BandwidthMeterUtil.getTimeUnset(new androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder(context).build()));
    // A null request with a zero value gives C.RATE_UNSET_INT.
    assertEquals(C.RATE_UNSET_INT, CmcdRequestHelper.getDefaultLimit(null, 0));
    // With a null base, the resolver returns the given URI unchanged.
    assertEquals(URI, UriResolverUtils.resolveUri(null, URI));
  }

  /** A listener or session of the given type that logs each call as "name.method". */
  @SuppressWarnings("unchecked")
  private static <T> T session(Class<T> type, String name, List<String> log) {
    // The handler returns null for every call, so a proxy can only stand in for methods returning
    // void or an object. A call to a method returning a primitive would throw on unboxing.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      log.add(name + "." + method.getName());
      return null;
    });
  }

  private static io.bidmachine.media3.exoplayer.offline.DownloadCursor sdkCursor(DownloadCursor real) {
    // The three forwarded methods are the only link to the real cursor, so every other cursor
    // answer comes from the helpers being tested.
    return new io.bidmachine.media3.exoplayer.offline.DownloadCursor() {
      @Override
      public int getCount() {
        return real.getCount();
      }

      @Override
      public int getPosition() {
        return real.getPosition();
      }

      @Override
      public boolean moveToPosition(int position) {
        return real.moveToPosition(position);
      }
    };
  }

  /** Decoded bytes give a 1-pixel-wide bitmap, loaded URIs a 2-pixel-wide one. */
  private static final class RecordingBitmapLoader implements BitmapLoader {
    @Override
    public boolean supportsMimeType(String mimeType) {
      // Accepting every MIME type means a helper never passes this loader over because of the
      // type.
      return true;
    }

    @Override
    public ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
      return Futures.immediateFuture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    @Override
    public ListenableFuture<Bitmap> loadBitmap(Uri uri) {
      return Futures.immediateFuture(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
    }

    /**
     * Gives an ExoPlayer 2 view of the same loader, with the same width convention for decoded and
     * loaded artwork.
     */
    com.google.android.exoplayer2.util.BitmapLoader exo() {
      return new com.google.android.exoplayer2.util.BitmapLoader() {
        @Override
        public ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
          return RecordingBitmapLoader.this.decodeBitmap(data);
        }

        @Override
        public ListenableFuture<Bitmap> loadBitmap(Uri uri) {
          return RecordingBitmapLoader.this.loadBitmap(uri);
        }
      };
    }

    /**
     * Gives an io.bidmachine view of the same loader, with the same width convention.
     */
    io.bidmachine.media3.common.util.BitmapLoader sdk() {
      return new io.bidmachine.media3.common.util.BitmapLoader() {
        @Override
        public ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
          return RecordingBitmapLoader.this.decodeBitmap(data);
        }

        @Override
        public ListenableFuture<Bitmap> loadBitmap(Uri uri) {
          return RecordingBitmapLoader.this.loadBitmap(uri);
        }
      };
    }
  }
}
