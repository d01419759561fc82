/*
 * Adapts a rewarded video placement to the Google Mobile Ads mediation contract, so that ads
 * requested through AdMob are loaded and shown by RewardedVideoAd. loadAd reads the placement id
 * from the server parameters, registers a listener, reports the request and starts the load. When
 * the load succeeds, the listener stores the MediationRewardedAdCallback that AdMob returns. Later
 * playback events are forwarded to AdMob through that callback and reported to ReportManager.
 * showAd must come after a successful load, or those events reach no AdMob callback.
 */
package com.dravivan.sdk.mediation.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.zmaticoo.sdk.ads.rewardads.DravivanRewardInfo;
import com.zmaticoo.sdk.base.common.DravivanIds;
import com.zmaticoo.sdk.base.common.ZDravivanAds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdLoader implements MediationRewardedAd {
    private static final String TAG = "AdmobAdapter";

    /**
     * Supplies the server parameters that hold the placement id and the mediation extras merged
     * into the load request.
     */
    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    /**
     * Receives exactly one outcome from the listener, onSuccess or onFailure; when it is null,
     * both outcomes are only logged and tagged in the adapter event.
     */
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;

    /**
     * Created on each loadAd call and registered again in showAd, so one listener instance carries
     * the AdMob callback from the load through to the show.
     */
    private ZDravivanRewardedVideoListener videoListener;
    private String adPlacementId;
    /**
     * Passed unchanged to every ReportManager call as the second identifier next to videoId.
     */
    private String videoUnionId;
    private String videoId;
    /**
     * Latches after the first show failure, so ReportManager gets one show-error report per loader
     * however many failures arrive.
     */
    private boolean isReportShowError;

    public RewardedAdLoader(MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback, String videoUnionId) {
        this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.videoUnionId = videoUnionId;
        this.isReportShowError = false;
    }

    public void loadAd() {
        // A missing "parameter" key falls back to an empty string, which splits into one element
        // and so leaves no placement id.
        String parameter = mediationRewardedAdConfiguration.getServerParameters().getString("parameter", "");
        // The placement id is the second of two comma-separated values
        String[] pids = parameter.split(",");
        // Any other count leaves adPlacementId unchanged, null on a first call: "x,y,z" gives
        // three parts and sets nothing, while "app,unit7" sets "unit7".
        if (pids.length == 2) {
            adPlacementId = pids[1];
        }
        videoId = adPlacementId;
        // Event reporting is wrapped so that a failure there never stops the load from going
        // ahead.
        try {
            ZDravivanAds.adapterEventReport("adapter_load", AdmobUtils.getAdTypeDes(3, videoId));
        }catch (Exception e){

        }
        DAULogger.LogDByAdMobDebug("[" + TAG + "] loadReward, adPlacementId = " + adPlacementId);
        // The anonymous subclass inherits the rewardedAdCallback field, so the callback set on
        // success lives in the same listener that later handles show events.
        videoListener = new ZDravivanRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadFailed(DravivanIds adPlacementId, ComponentError error) {
                DAULogger.LogDByAdMobDebug("[" + TAG + "] onAdLoadFailed, placementId = " + adPlacementId.getUnitId() + " error = " + error);
                try {
                    // The suffix marks in the event report that AdMob gave no load callback, which
                    // tells this case apart from a normal failure.
                    String ext = mediationAdLoadCallback == null ? " admobLoadLister is null" : "";
                    ZDravivanAds.adapterEventReport("adapter_load_failed", AdmobUtils.getAdTypeDes(3, adPlacementId.getUnitId(), ext));
                }catch (Exception e){
                }
                if (mediationAdLoadCallback != null) {
                    // The SDK error is converted to an AdMob AdError before it is passed on; the
                    // request error is reported only when AdMob was told.
                    mediationAdLoadCallback.onFailure(AdmobUtils.createAdError(error));
                    ReportManager.getInstance().reportRequestAdError(videoId, error.getErrorCode(),
                            error.getMessage(),videoUnionId);
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(DravivanIds adPlacementId) {
                DAULogger.LogDByAdMobDebug("[" + TAG + "] onAdLoadSuccess, placementId = " + adPlacementId.getUnitId() );
                try {
                    String ext = mediationAdLoadCallback == null ? " admobLoadLister is null" : "";
                    ZDravivanAds.adapterEventReport("adapter_load_success", AdmobUtils.getAdTypeDes(3, adPlacementId.getUnitId(), ext));
                }catch (Exception e){
                }
                if (mediationAdLoadCallback != null) {
                    // onSuccess hands this loader to AdMob and returns the callback for the
                    // playback events; storing it here is what lets every later handler forward to
                    // AdMob.
                    rewardedAdCallback = mediationAdLoadCallback.onSuccess(RewardedAdLoader.this);
                    ReportManager.getInstance().reportRequestAdScucess(videoId,videoUnionId);
                }
            }
        };
        // The listener is registered before loadAd so that load results for this placement can
        // reach it.
        RewardedVideoAd.setAdListener(adPlacementId, videoListener);
        Map<String, Object> extra = new HashMap<>();
        extra.put("source","admob");
        // Local mediation extras are merged after "source" is set, so an extra with that key
        // replaces "admob".
        extra.putAll(AdmobUtils.readFromLocalExtra(mediationRewardedAdConfiguration.getMediationExtras()));

        // The request is reported before the load starts, so it is logged even when the load
        // result arrives at once.
        ReportManager.getInstance().reportRequestAd(videoId,videoUnionId);
        RewardedVideoAd.loadAd(adPlacementId, extra);
    }

    @Override
    public void showAd(@NonNull Context context) {
        DAULogger.LogDByAdMobDebug("[" + TAG + "] showAd, adPlacementId = " + adPlacementId);
        try {
            ZDravivanAds.adapterEventReport("adapter_show", AdmobUtils.getAdTypeDes(3, adPlacementId));
        }catch (Exception e){
        }
        // Registers this loader's listener for the placement again right before showing, so show
        // events reach the listener that holds the AdMob callback.
        RewardedVideoAd.setAdListener(adPlacementId, videoListener);
        ReportManager.getInstance().postShowTimeOut(videoId,videoUnionId);
        RewardedVideoAd.showAd(adPlacementId);
    }

    /**
     * Each handler logs first, then forwards to AdMob only when a callback exists, and swallows
     * any Throwable so that a failing forward cannot escape into the SDK's dispatch.
     */
    private class ZDravivanRewardedVideoListener extends RewardedVideoListener {

        /**
         * Stays null until a load succeeds with a non-null load callback, so events arriving
         * earlier are logged but never forwarded.
         */
        protected MediationRewardedAdCallback rewardedAdCallback;

        @Override
        public void onRewardedVideoAdStarted(DravivanIds adPlacementId) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdStarted, adPlacementId = " + adPlacementId.getUnitId() );
            try {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onVideoStart();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdCompleted(DravivanIds adPlacementId) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdCompleted, adPlacementId = " + adPlacementId.getUnitId() );
            try {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onVideoComplete();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(DravivanIds adPlacementId, DravivanRewardInfo rewardInfo) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdRewarded, adPlacementId = " + adPlacementId.getUnitId() +" rewardInfo="+rewardInfo);
            try {
                if (rewardedAdCallback != null) {
                    // AdMob always gets its default reward item; the SDK's rewardInfo only appears
                    // in the log line.
                    rewardedAdCallback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
                    ReportManager.getInstance().reportVideoCompleted(videoId,videoUnionId);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdClicked(DravivanIds adPlacementId) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdClicked, adPlacementId = " + adPlacementId.getUnitId() );
            // The adapter event is reported even without an AdMob callback, with a suffix marking
            // that case, but ReportManager counts the click only when AdMob is told.
            String ext = rewardedAdCallback == null ? " admobLister is null" : "";
            ZDravivanAds.adapterEventReport("adapter_click", AdmobUtils.getAdTypeDes(3, adPlacementId.getUnitId(), ext));
            try {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.reportAdClicked();
                    ReportManager.getInstance().reportClickAd(videoId, "",videoUnionId);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(DravivanIds adPlacementId, ComponentError error) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdShowFailed, adPlacementId = " + adPlacementId.getUnitId() +" error="+ error);
            String ext = rewardedAdCallback == null ? " admobLister is null" : "";
            ZDravivanAds.adapterEventReport("adapter_show_failed", AdmobUtils.getAdTypeDes(3, adPlacementId.getUnitId(), ext));
            try {
                if (rewardedAdCallback != null) {
                    // AdMob is told of every show failure, because this call comes before the
                    // check on isReportShowError.
                    rewardedAdCallback.onAdFailedToShow(AdmobUtils.createAdError(error));
                    if (isReportShowError) {
                        return;
                    }
                    isReportShowError = true;
                    // Runs once per loader: a second failure returns above, after AdMob has been
                    // notified again.
                    ReportManager.getInstance().reportShowAdAdError(videoId, error.getErrorCode(),
                            error.getMessage(),videoUnionId);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdShowed(DravivanIds adPlacementId) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdShowed, adPlacementId = " + adPlacementId.getUnitId() );
            String ext = rewardedAdCallback == null ? " admobLister is null" : "";
            ZDravivanAds.adapterEventReport("adapter_imp", AdmobUtils.getAdTypeDes(3, adPlacementId.getUnitId(), ext));
            try {
                if (rewardedAdCallback != null) {
                    // Opening is signalled before the impression, and ReportManager records the
                    // show only after both AdMob calls succeed.
                    rewardedAdCallback.onAdOpened();
                    rewardedAdCallback.reportAdImpression();
                    ReportManager.getInstance().reportShowAd(videoId, "",videoUnionId);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onRewardedVideoAdClosed(DravivanIds adPlacementId) {
            DAULogger.LogDByAdMobDebug("[" + TAG + "] onRewardedVideoAdClosed, adPlacementId = " + adPlacementId.getUnitId() );
            try {
                if (rewardedAdCallback != null) {
                    // The close is reported to ReportManager before AdMob is told; if the report
                    // throws, onAdClosed is skipped by the catch.
                    ReportManager.getInstance().reportCloseAd(videoId,videoUnionId);
                    rewardedAdCallback.onAdClosed();
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
