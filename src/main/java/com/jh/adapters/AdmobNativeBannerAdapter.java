/*
 * Loads an AdMob native ad and turns it into a banner. The loaded-ad listener checks the headline,
 * call-to-action and images, wires the ad's views into a NativeAdView, and renders a
 * NativeBannerView that is cached until startShowAd adds it to the container. Success is reported
 * only after rendering succeeds. Shows and price come from the ad's first paid event, which sets
 * ecpm for getSDKPrice, while clicks come from adListener and are reported once per loaded ad. The
 * two flags that limit those reports are reset each time a new ad is accepted, and
 * onFinishClearCache destroys the current SDK ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;

public class AdmobNativeBannerAdapter extends DAUBannerAdapter {
    //广告平台配置ID
    public static final int ADPLAT_ID = 110;
    //原生广告
    private NativeAd mNativeAd;
    //谷歌原声获得NativeAdView在它内部初始化出所需的View
    private NativeAdView nativeAdView;
    //获得NativeAdView并在NativeView创建时填入
    private NativeBannerView nativeBannerView;
    //渲染成功后缓存的NativeBannerView，展示时添加
    private NativeBannerView cacheBannerView;
    private String mPid;
    /**
     * Price in currency units derived from the paid event's micros value; stays 0 until a paid
     * event arrives.
     */
    private double ecpm = 0d;
    //是否上报过展示
    private volatile boolean isReportShow;

    //是否点击上报
    private boolean mHasBannerClick = false;
    public AdmobNativeBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig adPlatConfig,
                               DAUAdPlatDistribConfig adPlatDistConfig, DAUBannerCoreListener adapterListener) {
        super(adContainer, ctx, adPlatConfig, adPlatDistConfig, adapterListener);
    }

    //返回广告收益价格，未获取时为0
    @Override
    public double getSDKPrice() {
        // Zero or negative values come back as 0, so callers never see a negative price.
        return ecpm > 0 ? ecpm : 0;
    }

    /**
     * 初始化请求
     */
    private AdRequest getRequest(Context context) {
        // Delegates to AdmobManager with the unit id chosen in startRequestAd, so mPid must be set
        // first.
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }

    /**
     * 日志输出（已关闭）
     *
     * @param msg 日志信息
     */
    private void log(String msg){
    }

    @Override
    public void onFinishClearCache() {
        // Writes the current call stack to the debug log, showing which caller triggered the
        // teardown.
        DAULogger.LogDByDebug(Log.getStackTraceString(new Throwable()));
        log("onFinishClearCache");
        // Only the SDK ad is destroyed here.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    //请求广告
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // At least two comma-separated values are required, and only the first is used. For
        // example, "a1,b2" gives mPid "a1", while "a1," splits to a single element and returns
        // false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length < 2) {
            return false;
        }
        mPid = ids[0];
        log("pid : " + mPid);
        // An empty first value, as from ",b2", is refused before any loader is built.
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not ready, initialization is started and the request is refused, so the
        // caller must request again later.
        if (!AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        log("start request");
        // The loader is built and started on the calling thread rather than being posted to the UI
        // thread.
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


        // true only means the load was started; the outcome arrives through nativeAdLoadedListener
        // or adListener.
        return true;
    }

    //展示缓存的广告
    @Override
    public void startShowAd(){
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(() -> {
            // Nothing is added until a render has succeeded; after that, each call adds the last
            // rendered banner.
            if(cacheBannerView != null){
                addAdView(cacheBannerView);
            }
        });
    }


    /**
     * 成功加载广告的回调
     */
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = (NativeAd unifiedNativeAd) -> {
        log("onNativeAdLoaded");
        log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
        log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
        log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
        log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
        log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
        log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

        // Only null is rejected here, so an empty headline or call-to-action string passes.
        if (unifiedNativeAd.getHeadline() == null) {
            log("requestNativeAds unifiedNativeAd.getHeadline() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        }

        // At least one image is required because its first drawable becomes the banner's main
        // drawable below.
        if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().isEmpty()) {
            log("requestNativeAds unifiedNativeAd.getImages() is null");
            notifyRequestAdFail(-999, "onAdFailedToLoad");
            return;
        } else {
            log("requestNativeAds success");
        }

        mNativeAd = unifiedNativeAd;
        if (unifiedNativeAd.getResponseInfo() != null) {
            String creativeId = unifiedNativeAd.getResponseInfo().getResponseId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
        }
        // Each newly loaded ad can report one click and one show again.
        mHasBannerClick = false;
        isReportShow = false;

        // ctx must be an Activity; if it is finishing, the ad stays stored, but neither success
        // nor failure is reported.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        // The paid listener is attached before the views are built, so every paid event for this
        // ad reaches it.
        unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if(ctx == null || ((Activity) ctx).isFinishing()){
                    return;
                }
                // isReportShow is cleared when a new ad loads, so only the first paid event of
                // each loaded ad reports a show and sets ecpm.
                if(isReportShow){
                    return;
                }
                // The flag is set before posting, so a second paid event that arrives before the
                // posted runnable runs still returns early.
                isReportShow = true;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Converts micros to units; for example, 1250000 micros gives 1.25. ecpm
                        // is written on the UI thread just before notifyShowAd.
                        ecpm = adValue.getValueMicros() / 1000000d;
                        log(" adValue getValueMicros " + adValue.getValueMicros());
                        notifyShowAd();
                    }
                });
            }
        });
        nativeAdView = new NativeAdView(ctx);

        // 以下为您需要放置图片资源和素材资源的部分
        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(mNativeAd.getMediaContent());
        nativeAdView.setMediaView(mediaView);

        TextView titleView = new TextView(ctx);
        nativeAdView.setHeadlineView(titleView);
        TextView descView = new TextView(ctx);
        nativeAdView.setBodyView(descView);
        TextView actionView = new TextView(ctx);
        nativeAdView.setCallToActionView(actionView);
        // setNativeAd runs after the media, headline, body and call-to-action views are assigned,
        // so the SDK links those views to the ad.
        nativeAdView.setNativeAd(mNativeAd);

        // Checked again before the banner is built; returning here also skips any success or
        // failure report.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        // The body is used as the description when present, otherwise the headline is repeated.
        // The main drawable is the first image, which the earlier check guarantees exists.
        nativeBannerView = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdView)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getHeadline())
                .setTitleView(titleView)
                .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                .setDescView(descView)
                .setCtaText(mNativeAd.getCallToAction())
                .setActionView(actionView)
                .setMediaLayoutType(0)
                .setFixType(2)
                .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                .build(ctx);
        nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView bannerView) {
                // Only a successful render replaces cacheBannerView and reports success; on
                // failure, any previously cached view stays in place.
                cacheBannerView = bannerView;
                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String error) {
                log("render fail");
                notifyRequestAdFail(-999, error);
            }
        });

    };


    private AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            log("Opened");
            // mHasBannerClick is shared by onAdOpened and onAdClicked, so together they report at
            // most one click per loaded ad.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
        }

        @Override
        public void onAdImpression() {
            // Impressions are only logged; the show is reported from the first paid event instead.
            log("onAdImpression");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdLoaded() {
            log("onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
            log("FailedToLoad = " + errorCode.getCode());
            // Passes on the SDK's own error code and message, unlike the -999 used for rejected
            // assets and render failures.
            notifyRequestAdFail(errorCode.getCode(), errorCode.getMessage());
        }
    };
}
