/*
 * Static methods, one for each kind of player listener event, each taking the listener and the
 * event values. Every body is empty. Calling any of them has no effect: the listener is never
 * called or read, so a null listener or a null event value causes no error, and nothing is kept
 * between calls.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.UnstableApi;

import java.util.List;

// No-op handlers for Player.Listener callbacks.
public final class PlayerListenerDispatch {

  /**
   * The error is dropped here and never reaches the listener.
   */
  public static void dispatchPlayerError(Player.Listener listener, PlaybackException error) {}

  public static void dispatchTrackSelectionParameters(Player.Listener listener, TrackSelectionParameters param) {}

  public static void dispatchPlaybackParameters(Player.Listener listener, PlaybackParameters playbackParameters) {}

  /**
   * Both int values are accepted as given, with no range check on either state.
   */
  public static void dispatchPlayerStateChange(Player.Listener listener, int playWhenReadyState, int playbackState) {}

  public static void dispatchTracks(Player.Listener listener, Tracks tracks) {}

  public static void dispatchRepeatMode(Player.Listener listener, int repeatMode) {}

  public static void dispatchIsPlaying(Player.Listener listener, boolean isPlaying) {}

  /**
   * Neither player nor the Events set is read.
   */
  public static void dispatchEvents(Player.Listener listener, Player player, Player.Events event) {}

  public static void dispatchPlayWhenReadyChange(Player.Listener listener, int playWhenReadyState, boolean playWhenReady) {}

  public static void dispatchPlaybackState(Player.Listener listener, int playbackState) {}

  @UnstableApi
  public static void dispatchMetadata(Player.Listener listener, Metadata metadata) {}

  /**
   * The two positions are never compared and reason is ignored, so a discontinuity leads to no
   * callback.
   */
  public static void dispatchPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPos, Player.PositionInfo newPos, int reason) {}

  public static void dispatchSeekBackIncrement(Player.Listener listener, long seekBackIncrementMs) {}

  /**
   * Keeps its deprecation and unstable-API markers. The raw List is never iterated, so its element
   * types are not checked.
   */
  @Deprecated
  @UnstableApi
  public static void dispatchCues(Player.Listener listener, List cues) {}

  /**
   * Like dispatchPlayerError, this discards the error. Its Nullable marker allows null, which both
   * methods tolerate since neither reads the error.
   */
  public static void dispatchPlayerErrorChanged(Player.Listener listener, @Nullable PlaybackException error) {}

  public static void dispatchMediaItemTransition(Player.Listener listener, @Nullable MediaItem mediaItem, int reason) {}

  @UnstableApi
  public static void dispatchPlayerStateReason(Player.Listener listener, int reason) {}

  public static void dispatchAudioAttributes(Player.Listener listener, AudioAttributes attributes) {}

  public static void dispatchPlaylistMetadata(Player.Listener listener, MediaMetadata metadata) {}

  public static void dispatchTimelineChange(Player.Listener listener, Timeline timeline, int reason) {}

  /**
   * volume is neither clamped nor checked.
   */
  public static void dispatchVolume(Player.Listener listener, float volume) {}

  public static void dispatchMaxSeekToPrevious(Player.Listener listener, long maxSeekToPreviousMs) {}

  public static void dispatchMediaMetadata(Player.Listener listener, MediaMetadata metadata) {}

  /**
   * This and dispatchDeviceVolumeChange both take an int and both do nothing, so choosing one over
   * the other changes no behaviour.
   */
  @Deprecated
  @UnstableApi
  public static void dispatchDeviceVolume(Player.Listener listener, int deviceVolume) {}

  public static void dispatchDeviceVolumeChange(Player.Listener listener, int volume) {}

  /**
   * Takes only the listener, and that is unused too.
   */
  public static void dispatchSeekProcessed(Player.Listener listener) {}

  public static void dispatchCueGroup(Player.Listener listener, CueGroup cueGroup) {}

  public static void dispatchDeviceInfo(Player.Listener listener, DeviceInfo deviceInfo) {}

  public static void dispatchSeekForwardIncrement(Player.Listener listener, long seekForwardIncrementMs) {}

  public static void dispatchLoading(Player.Listener listener, boolean isLoading) {}

  public static void dispatchPlayWhenReadyReason(Player.Listener listener, boolean playWhenReady, int reason) {}

  public static void dispatchAvailableCommands(Player.Listener listener, Player.Commands commands) {}

  public static void dispatchSkipSilence(Player.Listener listener, boolean skipSilenceEnabled) {}

  public static void dispatchVideoSize(Player.Listener listener, VideoSize videoSize) {}

  /**
   * The deprecated and plain shuffle variants behave the same here.
   */
  @Deprecated
  @UnstableApi
  public static void dispatchShuffleModeEnabled(Player.Listener listener, boolean shuffleModeEnabled) {}

  public static void dispatchShuffle(Player.Listener listener, boolean shuffleModeEnabled) {}

  /**
   * Both isPlaying and reason are ignored, as in dispatchIsPlaying.
   */
  @Deprecated
  @UnstableApi
  public static void dispatchPlayingChange(Player.Listener listener, boolean isPlaying, int reason) {}
}
