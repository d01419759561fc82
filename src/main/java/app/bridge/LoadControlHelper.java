/*
 * Bridges the two LoadControl method shapes. The first pair of methods accepts timeline and period
 * arguments but drops them and calls the shorter overloads. The legacy pair goes the other way: it
 * fills in Timeline.EMPTY and LoadControl.EMPTY_MEDIA_PERIOD_ID and calls the longer overloads.
 */
package app.bridge;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class LoadControlHelper {

    public static void onTracksSelected(LoadControl control, Timeline timeline, MediaPeriodId mediaPeriodId, Renderer[] renderers, TrackGroupArray trackGroupArray, ExoTrackSelection[] exoTrackSelectionArray) {
        // The timeline and period id are ignored, so the control cannot tell which period this
        // selection belongs to.
        control.onTracksSelected(renderers, trackGroupArray, exoTrackSelectionArray);
    }

    public static boolean shouldStartPlayback(LoadControl control, Timeline timeline, MediaPeriodId mediaPeriodId, long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return control.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }

    @Deprecated
    public static void onTracksSelectedLegacy(LoadControl control, Renderer[] renderers, TrackGroupArray trackGroupArray, ExoTrackSelection[] exoTrackSelectionArray) {
        // Callers without a timeline get the empty timeline and the library's empty period id.
        control.onTracksSelected(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, renderers, trackGroupArray, exoTrackSelectionArray);
    }

    @Deprecated
    public static boolean shouldStartPlaybackLegacy(LoadControl control, long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return control.shouldStartPlayback(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }
}
