/*
 * Static counterparts for six MediaSourceEventListener callbacks: load started, completed,
 * canceled and errored, upstream discarded, and downstream format changed. Every body is empty, so
 * the listener is never invoked and the load data, period id and error are all ignored.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEvents {
    /**
     * The listener's onLoadStarted is not called here; the event stops at this method.
     */
    public static void onLoadStarted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}

    /**
     * Completion events are dropped, and no listener method is reached.
     */
    public static void onLoadCompleted(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}

    public static void onUpstreamDiscarded(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {}

    /**
     * The IOException is neither rethrown nor logged, and wasCanceled has no effect on anything.
     */
    public static void onLoadError(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {}

    public static void onDownstreamFormatChanged(
            MediaSourceEventListener listener,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {}

    public static void onLoadCanceled(
            MediaSourceEventListener listener,
            int windowIndex,
            @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}
}
