/*
 * Reports the full-screen events of the standard interstitial and forwards them to the app
 * listener. Every handler reads the ad, the adapter name and the config stored on the manager by
 * InterstitialLoadCallback. When the adapter is the main class, an empty sub pid or one equal to
 * the configured union id is reported by the manager. Any other sub pid is reported by
 * ReportManager under that pid. Adapters that are not the main class skip reporting entirely.
 */
package app.bridge;

import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jh.adapters.AdmobInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

/**
 * Stateless apart from the load callback it reaches the manager and listener through.
 */
final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback callback;

    InterstitialFullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.callback = interstitialLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        DAULogger.LogDByDebug("Admob Interstitial onAdFailedToShowFullScreenContent");
        // Nothing is reported for a failed show from an adapter that is not the main class, and
        // the listener is not told of any failed show.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.interstitialAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.interstitialAd.getResponseInfo());
            // The return keeps the manager's report and the ReportManager report from both running
            // for one failure.
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.interstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportShowFailed(admobAdsManager.interstitialConfig, adError.getCode(), adError.getMessage(), true);
                return;
            }
            // The configured union id travels with the sub pid so both units appear in the report.
            ReportManager.getInstance().reportShowAdAdError(subAdmobPid, adError.getCode(), adError.getMessage(), callback.manager.interstitialConfig.adzUnionIdVals);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        DAULogger.LogDByDebug("Admob Interstitial Opened");
        // Called before the adapter check, so the listener learns of every show.
        callback.listener.onShowAd(callback.manager.interstitialConfig.adzCode);
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.interstitialAdapterName)) {
            // Recorded only for main-class fills, in whole seconds from currentTimeMillis.
            callback.manager.interstitialShowTime = System.currentTimeMillis() / 1000;
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.interstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportShowStat(admobAdsManager.interstitialConfig);
            } else {
                ReportManager instance = ReportManager.getInstance();
                AdmobAdsManager admobAdsManager2 = callback.manager;
                instance.reportShowAd(subAdmobPid, admobAdsManager2.getCreativeId2(admobAdsManager2.interstitialConfig), callback.manager.interstitialConfig.adzUnionIdVals);
            }
            // Passes 6 after reporting the show; the game-play slot passes 10 to the same method.
            callback.manager.cancelShowTimeout(6);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        DAULogger.LogDByDebug("Admob Interstitial Closed");
        // The manager handles every close, whatever the adapter.
        callback.manager.onInterstitialClosed(false);
    }

    @Override
    public void onAdClicked() {
        DAULogger.LogDByDebug("Admob Interstitial onAdClicked");
        // The same sub pid rule as the show handler decides which side reports the click.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.interstitialAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.interstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportAdClickStat(admobAdsManager.interstitialConfig);
            } else {
                ReportManager instance = ReportManager.getInstance();
                AdmobAdsManager admobAdsManager2 = callback.manager;
                instance.reportClickAd(subAdmobPid, admobAdsManager2.getCreativeId2(admobAdsManager2.interstitialConfig), callback.manager.interstitialConfig.adzUnionIdVals);
            }
        }
        // Reached for every click, after any reporting above.
        callback.listener.onClickAd(callback.manager.interstitialConfig.adzCode);
    }

    /**
     * Impressions are ignored here; the show is counted in onAdShowedFullScreenContent instead.
     */
    @Override
    public void onAdImpression() {
    }
}
