/*
 * Receives the load result of the game-play interstitial and writes it into shared fields of
 * AdmobAdsManager, which the paid-event and full-screen callbacks read later. Both outcomes first
 * cancel the pending load task on the main handler. On success it stores the ad and its mediation
 * adapter name, marks the slot ready, notifies the listener and reports fill timing and the
 * request outcome. It attaches both follow-up callbacks as its last step. On failure it notifies
 * the listener, reports the failed request and then asks the manager to schedule the next wait.
 */
package app.bridge;

import android.text.TextUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;

/**
 * Also serves as the holder through which the paid-event and full-screen callbacks reach the
 * manager and the listener.
 */
final class GamePlayLoadCallback extends InterstitialAdLoadCallback {
    final DAUInterstitialVideoListener listener;
    final AdmobAdsManager manager;

    GamePlayLoadCallback(AdmobAdsManager admobAdsManager, DAUInterstitialVideoListener dAUInterstitialVideoListener) {
        this.manager = admobAdsManager;
        this.listener = dAUInterstitialVideoListener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Removing the pending load task keeps it from running after a result has arrived; the
        // null check skips this when the manager has no handler.
        if (this.manager.mainHandler != null) {
            this.manager.mainHandler.removeCallbacks(this.manager.gamePlayInterstitialLoadTask);
        }
        this.manager.gamePlayInterstitialAd = interstitialAd;
        // Cleared first so that an ad without response info is not reported under the previous
        // ad's adapter name; in that case the name stays empty.
        this.manager.gamePlayAdapterName = "";
        if (this.manager.gamePlayInterstitialAd.getResponseInfo() != null) {
            AdmobAdsManager admobAdsManager = this.manager;
            admobAdsManager.gamePlayAdapterName = admobAdsManager.gamePlayInterstitialAd.getResponseInfo().getMediationAdapterClassName();
            // The response id is stored under the config object so the manager can look it up
            // later.
            this.manager.responseIdMap.put(this.manager.gamePlayInterstitialConfig, this.manager.gamePlayInterstitialAd.getResponseInfo().getResponseId());
        }
        DAULogger.LogDByDebug("Admob GamePlayInterstitial Loaded name : " + this.manager.gamePlayAdapterName);
        // The ready flag is set before the listener hears of the load.
        this.manager.gamePlayInterstitialReady = true;
        this.listener.onAdLoad(this.manager.gamePlayInterstitialConfig.adzCode);
        this.manager.reportFillTime(this.manager.gamePlayInterstitialConfig, this.manager.gamePlayInterstitialRequestTime);
        // The first pid parsed from the union id string keys the child config lookup and the
        // sub-request reporting below.
        String parseFirstPid = this.manager.parseFirstPid(this.manager.gamePlayInterstitialConfig.adzUnionIdVals);
        this.manager.childConfigMap.put(this.manager.gamePlayInterstitialConfig, ReportManager.getInstance().getLoadChildConfig(parseFirstPid));
        // A fill by the configured main unit is reported directly; any other fill is checked for a main response
        boolean filledByMainUnit = false;
        // Only a main-class adapter counts as a fill by the main unit. For example, sub pid "A"
        // against union id "A" reports the request and its success here, and so does an empty sub
        // pid.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(this.manager.gamePlayAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(this.manager.gamePlayInterstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(this.manager.gamePlayInterstitialConfig.adzUnionIdVals)) {
                this.manager.reportRequest(this.manager.gamePlayInterstitialConfig);
                this.manager.reportRequestSuccess(this.manager.gamePlayInterstitialConfig, this.manager.gamePlayInterstitialRequestTime);
                filledByMainUnit = true;
            }
        }
        // Otherwise a second callback with the fixed value 0.002 is reported only when the
        // response is classified as RESPONSE; REQUEST or any other value reports nothing.
        if (!filledByMainUnit) {
            AdmobManager.MainResponse containMainResponse = AdmobManager.getInstance().getContainMainResponse(this.manager.gamePlayInterstitialAd.getResponseInfo(), parseFirstPid);
            if (containMainResponse != AdmobManager.MainResponse.REQUEST && containMainResponse == AdmobManager.MainResponse.RESPONSE) {
                this.manager.reportSecondCallback(this.manager.gamePlayInterstitialConfig, 0.002d);
            }
        }
        // Runs on every success, whichever branch above was taken.
        AdmobManager.getInstance().reportSubAdmobRequest(this.manager.gamePlayInterstitialAd.getResponseInfo(), parseFirstPid);
        this.manager.reportAdFill(this.manager.gamePlayInterstitialConfig);
        // Attached last, after every shared field is set, because both callbacks read those fields
        // when they fire.
        this.manager.gamePlayInterstitialAd.setOnPaidEventListener(new GamePlayPaidEventListener(this));
        this.manager.gamePlayInterstitialAd.setFullScreenContentCallback(new GamePlayFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (this.manager.mainHandler != null) {
            this.manager.mainHandler.removeCallbacks(this.manager.gamePlayInterstitialLoadTask);
        }
        DAULogger.LogDByDebug("Admob GamePlayInterstitial FailedToLoad = " + loadAdError.getCode());
        // The listener receives the error code inside a message string rather than as a separate
        // value.
        this.listener.onAdLoadFailed(this.manager.gamePlayInterstitialConfig.adzCode, "Admob GamePlayInterstitial FailedToLoad = " + loadAdError.getCode());
        this.manager.reportRequest(this.manager.gamePlayInterstitialConfig);
        // Sub-request reporting uses the response info carried by the error, because no ad was
        // stored.
        AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), this.manager.parseFirstPid(this.manager.gamePlayInterstitialConfig.adzUnionIdVals));
        this.manager.reportAdFill(this.manager.gamePlayInterstitialConfig);
        this.manager.reportLoadFailTime(this.manager.gamePlayInterstitialConfig, this.manager.gamePlayInterstitialRequestTime);
        this.manager.reportRequestFail(this.manager.gamePlayInterstitialConfig, loadAdError.getCode(), loadAdError.getMessage(), this.manager.gamePlayInterstitialRequestTime);
        // Scheduling the next wait comes last, after all failure reporting is done.
        this.manager.scheduleGamePlayInterstitialWait();
    }
}
