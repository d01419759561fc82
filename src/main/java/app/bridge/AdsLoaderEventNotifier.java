/*
 * Static entry points for four ExoPlayer ad-loader events: ad load error, ad click, ad playback
 * state update and ads loaded. Each takes an AdsLoader.EventListener plus the event data. Every
 * body is empty, so no call reaches the listener or has any effect.
 */
package app.bridge;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdsLoaderEventNotifier {
    public static void notifyAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdPlaybackStateUpdated(AdsLoader.EventListener eventListener, AdPlaybackState adPlaybackState) {
    }

    public static void notifyAdsLoaded(AdsLoader.EventListener eventListener) {
    }
}
