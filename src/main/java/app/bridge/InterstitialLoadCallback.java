/*
 * Handles the load outcome of the standard interstitial by filling shared AdmobAdsManager fields
 * that later callbacks depend on. Both outcomes start by cancelling the manager's queued load
 * task. A loaded ad is stored together with its adapter name and response id, then the slot is
 * flagged ready and reported. After that, the paid-event and full-screen callbacks are attached. A
 * failed load reports the request and its failure, then hands control back to the manager's wait
 * scheduling.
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
 * Owns the manager and listener references that InterstitialPaidEventListener and
 * InterstitialFullScreenCallback use.
 */
final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final DAUInterstitialVideoListener listener;
    final AdmobAdsManager manager;

    InterstitialLoadCallback(AdmobAdsManager admobAdsManager, DAUInterstitialVideoListener dAUInterstitialVideoListener) {
        this.manager = admobAdsManager;
        this.listener = dAUInterstitialVideoListener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Cancels the queued load task so it cannot run once this result is in; this is skipped
        // when the handler is null.
        if (this.manager.mainHandler != null) {
            this.manager.mainHandler.removeCallbacks(this.manager.interstitialLoadTask);
        }
        this.manager.interstitialAd = interstitialAd;
        // Emptied before the response info check, so a missing response info leaves an empty name
        // rather than a stale one.
        this.manager.interstitialAdapterName = "";
        if (this.manager.interstitialAd.getResponseInfo() != null) {
            AdmobAdsManager admobAdsManager = this.manager;
            admobAdsManager.interstitialAdapterName = admobAdsManager.interstitialAd.getResponseInfo().getMediationAdapterClassName();
            // The response id is put under the interstitial config for the manager's later use.
            this.manager.responseIdMap.put(this.manager.interstitialConfig, this.manager.interstitialAd.getResponseInfo().getResponseId());
        }
        DAULogger.LogDByDebug("Admob Interstitial Loaded name : " + this.manager.interstitialAdapterName);
        // Set before the listener is notified.
        this.manager.interstitialReady = true;
        this.listener.onAdLoad(this.manager.interstitialConfig.adzCode);
        this.manager.reportFillTime(this.manager.interstitialConfig, this.manager.interstitialRequestTime);
        // This parsed pid is reused for the child config, the main-response check and sub-request
        // reporting.
        String parseFirstPid = this.manager.parseFirstPid(this.manager.interstitialConfig.adzUnionIdVals);
        this.manager.childConfigMap.put(this.manager.interstitialConfig, ReportManager.getInstance().getLoadChildConfig(parseFirstPid));
        // A fill by the configured main unit is reported directly; any other fill is checked for a main response
        boolean filledByMainUnit = false;
        // The flag becomes true only for a main-class adapter whose sub pid is empty or matches
        // the union id, for example "B" against "B".
        if (AdsNetWorkNameUtil.isAdmobMainClassName(this.manager.interstitialAdapterName)) {
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(this.manager.interstitialAd.getResponseInfo());
            if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(this.manager.interstitialConfig.adzUnionIdVals)) {
                this.manager.reportRequest(this.manager.interstitialConfig);
                this.manager.reportRequestSuccess(this.manager.interstitialConfig, this.manager.interstitialRequestTime);
                filledByMainUnit = true;
            }
        }
        // For other fills, the reportSecondCallback call with 0.002 happens only when the
        // classification is RESPONSE.
        if (!filledByMainUnit) {
            AdmobManager.MainResponse containMainResponse = AdmobManager.getInstance().getContainMainResponse(this.manager.interstitialAd.getResponseInfo(), parseFirstPid);
            if (containMainResponse != AdmobManager.MainResponse.REQUEST && containMainResponse == AdmobManager.MainResponse.RESPONSE) {
                this.manager.reportSecondCallback(this.manager.interstitialConfig, 0.002d);
            }
        }
        // Sub-request reporting and fill reporting run on every success.
        AdmobManager.getInstance().reportSubAdmobRequest(this.manager.interstitialAd.getResponseInfo(), parseFirstPid);
        this.manager.reportAdFill(this.manager.interstitialConfig);
        // Attached after all shared state is written, since both listeners read that state when
        // they fire.
        this.manager.interstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(this));
        this.manager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (this.manager.mainHandler != null) {
            this.manager.mainHandler.removeCallbacks(this.manager.interstitialLoadTask);
        }
        DAULogger.LogDByDebug("Admob Interstitial FailedToLoad = " + loadAdError.getCode());
        // The error code is embedded in the message text passed to the listener.
        this.listener.onAdLoadFailed(this.manager.interstitialConfig.adzCode, "Admob Interstitial FailedToLoad = " + loadAdError.getCode());
        this.manager.reportRequest(this.manager.interstitialConfig);
        // The error's own response info is used here, because no ad object exists on failure.
        AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), this.manager.parseFirstPid(this.manager.interstitialConfig.adzUnionIdVals));
        this.manager.reportAdFill(this.manager.interstitialConfig);
        this.manager.reportLoadFailTime(this.manager.interstitialConfig, this.manager.interstitialRequestTime);
        this.manager.reportRequestFail(this.manager.interstitialConfig, loadAdError.getCode(), loadAdError.getMessage(), this.manager.interstitialRequestTime);
        // The wait is scheduled only after every failure report has been sent.
        this.manager.scheduleInterstitialWait();
    }
}
