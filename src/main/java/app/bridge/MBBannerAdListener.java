/*
 * Relays Mintegral banner callbacks to an AdMob mediation banner listener. It reports load, show
 * and click events to ReportManager under the placement id and extra string. The request id
 * captured on a successful load is attached to later impression and click reports. Every callback
 * except the impression report does nothing when the mediation listener is null.
 */
package app.bridge;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jh.report.ReportManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MBBannerAdListener implements BannerAdListener {
    /**
     * Null until onLoadSuccessed runs, so an impression or click before that is reported with a
     * null request id.
     */
    String requestId;
    String placementId;
    private final String logTag = MBBannerAdListener.class.getSimpleName();
    private MediationBannerAdapter mediationAdapter;
    private MediationBannerListener mediationListener;
    private MBBannerView bannerView;
    private String extra;

    public MBBannerAdListener(MediationBannerListener mediationListener, MBBannerView bannerView, MediationBannerAdapter mediationAdapter, String placementId, String extra) {
        this.mediationListener = mediationListener;
        this.bannerView = bannerView;
        this.mediationAdapter = mediationAdapter;
        this.placementId = placementId;
        this.extra = extra;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        if (mediationListener != null) {
            requestId = bannerView.getRequestId();
            mediationListener.onAdLoaded(mediationAdapter);
            // The view is made visible only after the listener has been told the ad loaded.
            bannerView.setVisibility(View.VISIBLE);
            ReportManager.getInstance().reportRequestAdScucess(placementId, extra);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String reason) {
        if (mediationListener != null) {
            mediationListener.onAdFailedToLoad(mediationAdapter,
                    AdRequest.ERROR_CODE_NO_FILL);
            ReportManager.getInstance().reportRequestAdError(placementId, -999, reason, extra);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        ReportManager.getInstance().reportShowAd(placementId, requestId, extra);
    }

    @Override
    public void onClick(MBridgeIds ids) {
        if (mediationListener != null) {
            mediationListener.onAdClicked(mediationAdapter);
            ReportManager.getInstance().reportClickAd(placementId, requestId, extra);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {
        if (mediationListener != null) {
            mediationListener.onAdLeftApplication(mediationAdapter);
        }

    }

    @Override
    public void showFullScreen(MBridgeIds ids) {
        if (mediationListener != null) {
            mediationListener.onAdOpened(mediationAdapter);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {
        if (mediationListener != null) {
            mediationListener.onAdClosed(mediationAdapter);
        }
    }

    @Override
    public void onCloseBanner(MBridgeIds ids) {

    }
}
