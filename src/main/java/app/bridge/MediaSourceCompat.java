/*
 * ExoPlayer MediaSource helpers. The legacy check answers true for every source, and getTimeline
 * returns null for every source. Preparation forwards to prepareSource.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class MediaSourceCompat {
    public static boolean isLegacySource(MediaSource source) {
        return true;
    }

    @Nullable
    public static Timeline getTimeline(MediaSource source) {
        return null;
    }

    @Deprecated
    public static void prepareSourceCompat(MediaSource source, MediaSource.MediaSourceCaller caller,
                                           @Nullable TransferListener mediaTransferListener) {
        // The method takes no player id, so PlayerId.UNSET fills that argument.
        source.prepareSource(caller, mediaTransferListener, PlayerId.UNSET);
    }
}
