/*
 * Relays the full-screen lifecycle events of the game-play interstitial to the app listener and to
 * reporting. Every handler reads the ad, the adapter name and the config from the manager held by
 * the owning GamePlayLoadCallback, so it depends on onAdLoaded having stored them before this
 * callback was attached. Reporting splits three ways. An adapter that is not the main class
 * reaches only the listener. A main-class fill whose sub pid is empty or equal to the configured
 * union id is reported through the manager. Any other sub pid is reported through ReportManager
 * under that sub pid, with the configured union id passed alongside.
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
 * Holds no state of its own; every handler goes through callback.manager and callback.listener.
 */
final class GamePlayFullScreenCallback extends FullScreenContentCallback {
    final GamePlayLoadCallback callback;

    GamePlayFullScreenCallback(GamePlayLoadCallback gamePlayLoadCallback) {
        this.callback = gamePlayLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdFailedToShowFullScreenContent");
        // Show failures from an adapter that is not the main class are not reported and are not
        // passed to the listener; only the log line above runs.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.gamePlayAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.gamePlayInterstitialAd.getResponseInfo());
            // An empty sub pid counts the same as the configured unit, so the manager reports the
            // failure and the method returns before the ReportManager call.
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.gamePlayInterstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportShowFailed(admobAdsManager.gamePlayInterstitialConfig, adError.getCode(), adError.getMessage(), true);
                return;
            }
            // A sub pid that differs from the configured union id is reported under itself, with
            // the configured id as the last argument.
            ReportManager.getInstance().reportShowAdAdError(subAdmobPid, adError.getCode(), adError.getMessage(), callback.manager.gamePlayInterstitialConfig.adzUnionIdVals);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Opened");
        // The listener hears of the show before any reporting, and for every adapter, not only the
        // main class.
        callback.listener.onShowAd(callback.manager.gamePlayInterstitialConfig.adzCode);
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.gamePlayAdapterName)) {
            // The show time is kept in whole seconds, truncated by integer division; for example,
            // 12,999 ms becomes 12.
            callback.manager.gamePlayShowTime = System.currentTimeMillis() / 1000;
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.gamePlayInterstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.gamePlayInterstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportShowStat(admobAdsManager.gamePlayInterstitialConfig);
            } else {
                ReportManager instance = ReportManager.getInstance();
                AdmobAdsManager admobAdsManager2 = callback.manager;
                instance.reportShowAd(subAdmobPid, admobAdsManager2.getCreativeId2(admobAdsManager2.gamePlayInterstitialConfig), callback.manager.gamePlayInterstitialConfig.adzUnionIdVals);
            }
            // Runs after either reporting branch, but only for main-class fills. This slot passes
            // 10, while the standard interstitial passes 6.
            callback.manager.cancelShowTimeout(10);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Closed");
        // Dismissal is handed to the manager for every adapter; this handler does no reporting of
        // its own.
        callback.manager.onGamePlayInterstitialClosed(false);
    }

    @Override
    public void onAdClicked() {
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdClicked");
        // Click reporting uses the same three-way split as the show handler.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.gamePlayAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.gamePlayInterstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.gamePlayInterstitialConfig.adzUnionIdVals)) {
                AdmobAdsManager admobAdsManager = callback.manager;
                admobAdsManager.reportAdClickStat(admobAdsManager.gamePlayInterstitialConfig);
            } else {
                ReportManager instance = ReportManager.getInstance();
                AdmobAdsManager admobAdsManager2 = callback.manager;
                instance.reportClickAd(subAdmobPid, admobAdsManager2.getCreativeId2(admobAdsManager2.gamePlayInterstitialConfig), callback.manager.gamePlayInterstitialConfig.adzUnionIdVals);
            }
        }
        // Unlike the show handler, the listener is told of the click after reporting, and this
        // happens for every adapter.
        callback.listener.onClickAd(callback.manager.gamePlayInterstitialConfig.adzCode);
    }

    @Override
    public void onAdImpression() {
        // Impressions are only logged; shows are counted in onAdShowedFullScreenContent.
        DAULogger.LogDByDebug("Admob GamePlayInterstitial onAdImpression");
    }
}
