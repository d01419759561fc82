/*
 * Loads one AdMob native ad for the game-ad slot, checks that it has a headline, a call-to-action,
 * media and at least one image, and builds its views into a NatGameAdContainer that is shown
 * later. startRequestAd must run first: it picks the unit id from the config and starts the load
 * on the UI thread. The loaded-ad listener then fills mNativeAd and natGameAdContainer and reports
 * success or failure. startShowAd renders the cached container into rootView, and closing it calls
 * onFinishClearCache, which destroys the container and the ad. Clicks, impressions and load errors
 * reach the base class through adListener.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

/**
 * admob 原生广告
 */
public class AdmobNatGameAdAdapter extends DAUNatGameAdAdapter {
    //广告id
    private String mPid;
    /**
     * Set only after an ad passes every asset check, and destroyed in onFinishClearCache.
     */
    private NativeAd mNativeAd;
    public static final int ADPLAT_ID = 108;
    private NativeAdView nativeAdView;
    /**
     * Built from the last accepted ad and null until then; startShowAd shows nothing while it is
     * null.
     */
    private NatGameAdContainer natGameAdContainer;
    public AdmobNatGameAdAdapter(RelativeLayout adContainer, Context ctx, DAUNatGameAdConfig adPlatConfig,
                                 DAUAdPlatDistribConfig adPlatDistConfig, DAUNatGameAdCoreListener adapterListener) {
        super(adContainer, ctx, adPlatConfig, adPlatDistConfig, adapterListener);
    }

    /**
     * 初始化请求
     */
    private AdRequest getRequest(Context context) {
        // Delegates to AdmobManager with the unit id chosen in startRequestAd, so mPid must be set
        // before this is called.
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }

    /**
     * 日志输出
     *
     * @param msg 日志信息
     */
    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId+"------Admob Native Ad " + msg);
    }

    /**
     * 成功加载广告的回调
     */
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = (NativeAd unifiedNativeAd) -> {
        // isTimeOut is inherited; once it is set, a late ad is dropped here without any success or
        // failure report.
        if(isTimeOut){
            log(" onNativeAdLoaded timeout ");
            return;
        }
        log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
        log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
        log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
        log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
        log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
        log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

        // TextUtils.isEmpty rejects both null and an empty string, so an ad with an empty headline
        // fails like one with none; the call-to-action check below works the same way.
        if (TextUtils.isEmpty(unifiedNativeAd.getHeadline())) {
            log("requestNativeAds unifiedNativeAd.getHeadline() is null");
            // Each rejection reports code -999 and stops, leaving mNativeAd and the container from
            // any earlier ad untouched.
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }

        if (TextUtils.isEmpty(unifiedNativeAd.getCallToAction())) {
            log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }
        // Media content is required because it is handed to the MediaView below.
        if (unifiedNativeAd.getMediaContent() == null) {
            log("requestNativeAds getMediaContent() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }

        if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().isEmpty()) {
            log("requestNativeAds unifiedNativeAd.getImages() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }
        log("requestNativeAds success " + unifiedNativeAd.getIcon());
        // The ad is kept before the Activity check, so onFinishClearCache can still destroy it
        // even when no container is built.
        mNativeAd = unifiedNativeAd;
        if (unifiedNativeAd.getResponseInfo() != null) {
            String creativeId = unifiedNativeAd.getResponseInfo().getResponseId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
        }
        // ctx must be an Activity because it is cast; if the Activity is finishing, the handler
        // returns with neither success nor failure reported.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        nativeAdView = new NativeAdView(ctx);
        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(mNativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_START);
        nativeAdView.setMediaView(mediaView);
        // The icon view stays null when the ad has no icon drawable, and descView below stays null
        // when the body is empty; both nulls are passed on to the container builder.
        View iconView = null;
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        if(icon != null && icon.getDrawable() != null){
            ImageView iconImg = new ImageView(ctx);
            iconImg.setBackground(icon.getDrawable());
            iconView = iconImg;
        }
        TextView titleView = new TextView(ctx);
        titleView.setText(mNativeAd.getHeadline());
        nativeAdView.setHeadlineView(titleView);
        TextView descView = null;
        if(!TextUtils.isEmpty(mNativeAd.getBody())){
            descView =  new TextView(ctx);
            descView.setText(mNativeAd.getBody());
        }

        TextView actionView = new TextView(ctx);
        actionView.setText(mNativeAd.getCallToAction());
        nativeAdView.setCallToActionView(actionView);
        // setNativeAd comes after the media, headline and call-to-action views are assigned, so
        // the SDK can tie those views to this ad for click and impression tracking.
        nativeAdView.setNativeAd(mNativeAd);

        natGameAdContainer = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdView)
                .setImageView(mediaView)
                .setTitleView(titleView)
                .setDescView(descView)
                .setIconView(iconView)
                .setActionView(actionView)
                .build();
        // Success is reported only after natGameAdContainer holds the new views, so a following
        // show has something to render.
        notifyRequestAdSuccess();

    };

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            log("Opened");
            notifyClickAd();
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // Impressions reported by the SDK are the only path by which this adapter reports a
            // show.
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");

            notifyClickAd();
        }

        @Override
        public void onAdLoaded() {
            log("onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
            log("FailedToLoad = " + errorCode.getCode());
            // Passes on the SDK's own error code and message, unlike the -999 used for rejected
            // assets.
            notifyRequestAdFail(errorCode.getCode(), errorCode.getMessage());
        }
    };


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        // Teardown is skipped when the Activity is finishing; otherwise it runs on the UI thread
        // because it touches views.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer != null){
                    natGameAdContainer.destory();
                }
                if(mNativeAd != null){
                    mNativeAd.destroy();
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始 ");
        // adIdVals must hold at least two comma-separated values, and only the first becomes the
        // unit id. For example, "a1,b2" gives mPid "a1", while "a1," splits to a single element
        // and returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        mPid = ids[0];
        log(" pid : " + mPid);
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }

        // When the SDK is not ready, initialization is started and the request is refused with
        // false, so the caller must request again later.
        if (!AdmobInitManager.getInstance().isInit()) {
            log(" AdmobInitManager isInit failure ");
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" start request ");
                // The loader is built and started on the UI thread. Videos start muted, and
                // multiple images are requested because the loaded-ad handler rejects ads that
                // have none.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
                builder.forNativeAd(nativeAdLoadedListener)
                        .withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(false)
                                .setMediaAspectRatio(2)
                                .setRequestMultipleImages(true)
                                .setVideoOptions(videoOptions)
                                .setAdChoicesPlacement(0)
                                .build());
                AdLoader adLoader = builder.build();
                AdRequest request = getRequest(ctx);
                adLoader.loadAd(request);
            }
        });
        // true only means the load was posted; the result arrives later through
        // nativeAdLoadedListener or adListener.
        return true;
    }

    @Override
    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd natGameAdLimitSize " + natGameAdLimitSize);
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer != null){
                    // The Activity is checked again because it may start finishing between the
                    // posting of this runnable and its run.
                    if(ctx == null || ((Activity) ctx).isFinishing()){
                        return;
                    }

                    natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new NatGameAdContainer.RenderListener() {
                        @Override
                        public void close() {
                            log(" close ");
                            notifyCloseAd();
                            // Closing reports the close first, then frees the container and the ad
                            // through onFinishClearCache.
                            onFinishClearCache();
                        }

                        @Override
                        public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                            log(" onRenderSuccess ");
                        }

                        @Override
                        public void onRenderFailure() {
                            // A render failure is only logged; no failure is reported to the
                            // listener.
                            log(" onRenderFailure ");
                        }
                    }, rootView);
                }
            }
        });
    }
}
