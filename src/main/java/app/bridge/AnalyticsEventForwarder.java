/*
 * Gives one static entry point per ExoPlayer analytics event, each taking the target
 * AnalyticsListener followed by that event's arguments. Every body is empty, so no call reaches
 * the listener, reads an argument or has any side effect. The methods can therefore be called in
 * any order and from any thread. A null for any argument is accepted, because nothing dereferences
 * it.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

/**
 * Final, with only static members, so it keeps no state between calls.
 */
public final class AnalyticsEventForwarder {

    /**
     * Takes the listener first, as every method here does, and ignores both the listener and the
     * load data.
     */
    public static void logDownstreamFormatChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {}

    /**
     * The IOException is neither thrown nor logged, so the call always returns normally whatever
     * the boolean flag holds.
     */
    public static void logLoadError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException ioException, boolean z) {}

    /**
     * Deprecated, and the List parameter is raw; its elements are never read, so any element type
     * is accepted.
     */
    @Deprecated
    public static void logCuesList(AnalyticsListener out, AnalyticsListener.EventTime eventTime, List cues) {}

    /**
     * Deprecated; the four loose numbers are not checked or combined, so any values, including
     * zero or negative ones, are accepted.
     */
    @Deprecated
    public static void logVideoSizeChangedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, int i2, int i3, float f) {}

    /**
     * Like logLoadCompleted and logLoadCanceled, it takes the load info and the media data
     * together and reads neither.
     */
    public static void logLoadStarted(AnalyticsListener out, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    public static void logLoadCompleted(AnalyticsListener out, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    public static void logSeekStarted(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    public static void logPlayerStateChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z, int i) {}

    public static void logPlayerError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, @Nullable PlaybackException playbackException) {}

    public static void logRepeatModeChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    /**
     * One of three dropped-frame entry points with different argument lists; all three bodies are
     * empty.
     */
    public static void logDroppedVideoFrames(AnalyticsListener out, AnalyticsListener.EventTime eventTime, long j) {}

    public static void logPlaybackStateChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    public static void logPlaybackParametersChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {}

    public static void logDecoderName(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str) {}

    public static void logVideoDisabled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    public static void logAudioDisabled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * Deprecated; unlike logVideoInputFormatReused it takes no reuse evaluation, and its body is
     * just as empty.
     */
    @Deprecated
    public static void logVideoInputFormatChangedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void logAudioEnabled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    public static void logLoadingChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z) {}

    /**
     * Deprecated; unlike logAudioInputFormatReused it takes no reuse evaluation, and it does
     * nothing with the Format.
     */
    @Deprecated
    public static void logAudioInputFormatChangedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void logDeviceInfoChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {}

    /**
     * The reuse evaluation may be null according to its annotation; nothing reads it, so null
     * needs no special handling.
     */
    public static void logVideoInputFormatReused(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void logDroppedFrames(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {}

    /**
     * Deprecated, and it takes the same boolean and int pair as logPlayerStateChanged; both bodies
     * are empty.
     */
    @Deprecated
    public static void logPlayWhenReadyChangedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z, int i) {}

    public static void logPlaybackSuppressionReason(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    public static void logMediaItemTransition(AnalyticsListener out, AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int i) {}

    public static void logShuffleModeChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    public static void logUpstreamDiscarded(AnalyticsListener out, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {}

    public static void logMetadata(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Metadata metadata) {}

    public static void logBandwidthEstimate(AnalyticsListener out, AnalyticsListener.EventTime eventTime, long j) {}

    /**
     * Deprecated; logVideoDecoderInitialized and logAudioDecoderInitialized take one more long,
     * and all three do nothing.
     */
    @Deprecated
    public static void logDecoderInitializedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str, long j) {}

    /**
     * The parameter is typed Object, so callers may pass any value without a cast; it is never
     * inspected.
     */
    public static void logRenderedFirstFrame(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Object obj, long j) {}

    /**
     * The only method here that takes a Player and an Events set instead of an EventTime; neither
     * one is queried.
     */
    public static void logEvents(AnalyticsListener out, Player player, AnalyticsListener.Events events) {}

    public static void logAudioDecoderName(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str) {}

    public static void logVideoFrameProcessingOffset(AnalyticsListener out, AnalyticsListener.EventTime eventTime, long j, int i) {}

    public static void logDrmKeysLoaded(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    public static void logAudioUnderrun(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, long j, long j2) {}

    public static void logSeekProcessed(AnalyticsListener out, AnalyticsListener.EventTime eventTime, long j) {}

    public static void logAudioSinkError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Exception exc) {}

    public static void logAudioAttributesChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {}

    public static void logDrmSessionAcquired(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    public static void logLoadCanceled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    public static void logPlaybackException(AnalyticsListener out, AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {}

    public static void logSeekBackIncrement(AnalyticsListener out, AnalyticsListener.EventTime eventTime, long j) {}

    public static void logSurfaceSizeChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, int i2) {}

    /**
     * The third dropped-frame variant, taking an int and a long; nothing is counted or stored.
     */
    public static void logDroppedFramesAt(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, long j) {}

    public static void logAvailableCommandsChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Player.Commands commands) {}

    public static void logShuffleModeEnabled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z) {}

    public static void logVolumeChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, float f) {}

    public static void logMediaMetadataChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {}

    /**
     * Deprecated, and it takes only the event time, like the other DRM entry points; nothing is
     * recorded.
     */
    @Deprecated
    public static void logDrmKeysRestored(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    public static void logPlaybackStateWithReady(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i, boolean z) {}

    public static void logAudioSinkWriteError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Exception exc) {}

    public static void logVideoCodecError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Exception exc) {}

    /**
     * Deprecated; logPositionDiscontinuity also takes two PositionInfo values, and neither method
     * reads its arguments.
     */
    @Deprecated
    public static void logPositionDiscontinuityReason(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    public static void logVideoDecoderInitialized(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {}

    public static void logVideoEnabled(AnalyticsListener out, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    public static void logVideoSinkError(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Exception exc) {}

    public static void logAudioSessionIdChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    /**
     * Deprecated, and it takes only the event time; calling it has no effect.
     */
    @Deprecated
    public static void logDrmSessionReleased(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    public static void logPlaylistMetadataChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {}

    public static void logAudioInputFormatReused(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void logTracksChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Tracks tracks) {}

    public static void logAudioDecoderInitialized(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str, long j, long j2) {}

    public static void logTrackSelectionParametersChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {}

    public static void logCues(AnalyticsListener out, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {}

    public static void logVideoSizeChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {}

    /**
     * Deprecated, and it takes a name and a long, neither of which is read.
     */
    @Deprecated
    public static void logDecoderReleased(AnalyticsListener out, AnalyticsListener.EventTime eventTime, String str, long j) {}

    public static void logSkipSilenceChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z) {}

    /**
     * Takes two PositionInfo values and an int; none of them is compared or kept.
     */
    public static void logPositionDiscontinuity(AnalyticsListener out, AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {}

    public static void logDrmKeysRemoved(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

    /**
     * Deprecated, and it takes one boolean, like logIsLoadingChanged; neither method reads its
     * flag.
     */
    @Deprecated
    public static void logIsPlayingChangedLegacy(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z) {}

    public static void logPlaybackSuppressionReasonChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, int i) {}

    public static void logIsLoadingChanged(AnalyticsListener out, AnalyticsListener.EventTime eventTime, boolean z) {}

    /**
     * Takes only the event time and records nothing.
     */
    public static void logPlaybackStarted(AnalyticsListener out, AnalyticsListener.EventTime eventTime) {}

}
