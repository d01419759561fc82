/*
 * Static helpers over a media3 MediaSource. Only prepareSource reaches the source. The other
 * methods give fixed answers without touching it: no timeline, no media item update, a single
 * window, and setMediaItem does nothing.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.TransferListener;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.MediaSource;

public final class MediaSourceHelper {
    @UnstableApi
    public static void setMediaItem(final MediaSource source, final MediaItem mediaItem) {
    }

    @UnstableApi
    public static @Nullable Timeline getTimeline(final MediaSource source) {
        return null;
    }

    @UnstableApi
    public static boolean canUpdateMediaItem(final MediaSource source, final MediaItem mediaItem) {
        return false;
    }

    @Deprecated
    @UnstableApi
    public static void prepareSource(final MediaSource source, final MediaSource.MediaSourceCaller holder, @Nullable final TransferListener bidder) {
        // Prepares the source with PlayerId.UNSET, so no player identity is passed to it.
        source.prepareSource(holder, bidder, PlayerId.UNSET);
    }

    @UnstableApi
    public static boolean isSingleWindow(final MediaSource source) {
        return true;
    }
}
