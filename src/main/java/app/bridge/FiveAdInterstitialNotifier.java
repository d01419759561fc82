/*
 * Seven static hooks, one for each interstitial lifecycle event: loaded, load failed, rendered,
 * impression, clicked, started and closed. Each takes a listener and the ad. All bodies are empty,
 * so neither the delegate nor the ad is touched, calling any hook has no effect, and a null
 * delegate causes no error.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;

public final class FiveAdInterstitialNotifier {
  public static void notifyAdLoaded(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdLoadFailed(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdRendered(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdImpression(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdClicked(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdStarted(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }

  public static void notifyAdClosed(FiveAdInterstitialEventListener delegate, @NonNull FiveAdInterstitial interstitial) {
  }
}
