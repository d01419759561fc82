/*
 * Gathers static entry points, one per media source load or format event, each taking the
 * MediaSourceEventListener, the window index, a media period id and that event's load info, load
 * data or error. Each body is empty, so the listener is never called, nothing is stored, and any
 * arguments, including null ones, are accepted without checks or exceptions.
 */
package app.bridge;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventDispatcher {

    public static void dispatchLoadStarted(MediaSourceEventListener eventListener,
                                           int windowIndex,
                                           @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                           LoadEventInfo loadEventInfo,
                                           MediaLoadData mediaLoadData) {
    }


    public static void dispatchLoadCompleted(MediaSourceEventListener eventListener,
                                             int windowIndex,
                                             @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                             LoadEventInfo loadEventInfo,
                                             MediaLoadData mediaLoadData) {
    }

    public static void dispatchUpstreamDiscarded(
            MediaSourceEventListener eventListener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }

    public static void dispatchDownstreamFormatChanged(
            MediaSourceEventListener eventListener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }

    public static void dispatchLoadCanceled(MediaSourceEventListener eventListener,
                                            int windowIndex,
                                            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                            LoadEventInfo loadEventInfo,
                                            MediaLoadData mediaLoadData) {
    }

    /**
     * Besides the usual load info, this takes the IOException and whether the load was canceled.
     */
    public static void dispatchLoadError(MediaSourceEventListener eventListener,
                                         int windowIndex,
                                         @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                                         LoadEventInfo loadEventInfo,
                                         MediaLoadData mediaLoadData,
                                         IOException error,
                                         boolean wasCanceled) {
    }

}
