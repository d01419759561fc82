package com.common.route.ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import app.core.bridge.BaseProvider;

import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

/**
 * Both initAds overloads accept an Application. A call whose argument is statically an Application
 * resolves to initAds(Application), and any other Context resolves to initAds(Context).
 */
public interface AdsManagerProvider extends BaseProvider {

    /**
     * 初始化广告
     *
     * @param application 上下文
     */
    void initAds(Application application);

    /**
     * 初始化广告
     *
     * @param context 上下文
     */
    void initAds(Context context);

    /**
     * application oncreate 初始化任务
     *
     * @param application
     */
    void initAdsInAllProcess(Application application);

    /**
     * 冷启动之后初始化
     * @param context
     */
    void initAdsAfterColdLaunch(Context context);

    /**
     * 游戏加载完第一个场景后调用
     * @param context
     */
    void initInGameFirstSceneLoadEnd(Context context);

    // ------------------------------------------------------------------------------视频广告----------------------------------------------------------------------------------

    /**
     * 播放视频广告
     *
     * @param noAdNotice 如果没有广告，弹出提示
     * @param cbPoint    广告回调点
     * @return 返回值true代表有广告，请等待广告回调
     */
    boolean playVideoStatic(boolean noAdNotice, String cbPoint);

    /**
     * 播放视频
     *
     * @param videoType video type
     * @param cbPoint   视频回调点
     */
    void showVideo(int videoType, String cbPoint);

    /**
     * Check video ready
     *
     * @return 是否已经填充成功
     */
    boolean isVideoReady();

    /**
     * 请求视频广告
     */
    void requestVideoAds();

    /**
     * 视频广告埋点
     *
     * @param operaType1 operaType
     * @param cbPoint    cbPoint
     */
    void trackVideo(int operaType1, String cbPoint);

    /**
     * 视频广告是否开启
     *
     * @return the video is open
     */
    boolean isShowVideo();

    /**
     * Two separate interstitial flags, each queried on its own.
     */
    boolean isNoInterstitial();

    boolean isNoPlayInterstitial();

    /**
     * 广告事件设置
     *
     * @param keyPayStr key
     */
    void modeLevel(String keyPayStr, String value);

    // ---------------------------------------------------------------------------------------插屏广告-----------------------------------------------------------------------------------

    void willShowInterstitial();

    /**
     * 插页广告<br>
     */
    void showInterstitial(String type, String noType, String tag);

    /**
     * 插页广告<br>
     *
     * @param tag  广告cb事件
     */
    boolean showInterstitialResult(String type, String noType, String tag);

    /**
     * 插页广告是否有库存<br>
     *
     * @return Checked
     */
    boolean interstitialIsReady(String noType, String isForce);

    /**
     * 插页广告是否展示<br>
     */
    boolean interstitialIsShow();

    /**
     * 退出插屏<br>
     */
    void exitInterstitial();

    /**
     * 关闭插屏<br>
     */
    void closeInterstitial();

    /**
     * Named startRquestAds as it stands. Implementations and callers must use this exact spelling.
     */
    void startRquestAds(Context context);

    /**
     * @param rx x
     * @param ty y
     * @param width 宽
     * @param height 高
     */
    void showNatGameAd(float rx, float ty, float width, float height);

    /**
     * Counterpart of showNatGameAd. It takes no position, so it needs no coordinates from the
     * earlier show call.
     */
    public void hideNatGameAd();

    /**
     * isVideoReady(int) and requestVideo(int) below take an isFreeShowFinal int. This sets them
     * apart from the no-argument isVideoReady() and requestVideoAds().
     */
    boolean isAllowShowVideo();

    /**
     * Check video ready
     *
     * @return 是否已经填充成功
     */
    boolean isVideoReady(int isFreeShowFinal);

    /**
     * Request video
     */
    void requestVideo(int isFreeShowFinal);

    /**
     * get banner height
     */
    int getBannerHeight();

    /**
     * Sets the banner's vertical position. getBannerHeight gives the height to lay out around it.
     */
    void setBannerDstY(int dstY);

    /**
     * @param position BANNER_POSITION
     */
    void showBanner(int position, boolean isFirst);

    void hideBanner();

    void showCustomizeUmp();

    int getRemoveAdsState();

    int getDrawVideoButtonStatus();

    void showDrawVideo();
    /**
     * show icon ads<br>
     */
    public void showIconAds();

    void showMiniGame();

    void setRestoreAds();

    void onEnterGame(String gameRoleId);

    void onNewEvent(String eventKey);

    //-------------------------------------------------------------------------------activity life cycle-----------------------------------------------------------------------------------

    /**
     * 资源进行释放
     */
    void onDestory();

    /**
     * Separate from onDestory and onDestroySplash. Each is a distinct teardown hook.
     */
    void onGameActDestroy();

    void onPause();

    void onResume();

    /**
     * 高级设置界面
     */
    void adsGameAdStatusCallBack(String tag, String level, String flgUserStr);

    /**
     * 高级设置界面，调用相应adsApi
     */
    void adsGameAdsApiStatic(String adType, String appId, String jsonStr);

    /**
     * 高级设置界面，是否显示广告跳转按钮
     */
    boolean isShowGameAdsBtn();

    /**
     * Remove-ads and remove-video-ads are two independent switches, each with its own query, set
     * and restore methods.
     */
    boolean isOpenRemoveAds();

    void setRemoveAds();

    void setRestoreVideoAds();

    boolean isOpenRemoveVideoAds();

    int getRemoveVideoAds();

    void setRemoveVideoAds();

    void onConfigurationChanged(Context context, Configuration newConfig);

    boolean canShowNative(Context context);

    /**
     * @param context activity
     */
    void willInitSplash(Context context);

    /**
     * @param context activity
     */
    void onDestroySplash(Context context);

    /**
     * StarActivity onPause时调用
     */
    void StarActPause();

    /**
     * StarActivity onResume时调用
     */
    void StarActResume();

    /**
     * Activity result
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 获取视频激励广告播放状态
     */
    String getVideoRewardStatus();

    /**
     * 请求offerWall广告
     * @param placement
     */
    void requestOfferWallAds(String placement);

    /**
     * 检查offerWall广告状态
     * @param placement
     */
    boolean offWallAdsIsReady(String placement);

    /**
     * offerWall广告埋点
     * @param placement 广告位
     * @param event 事件
     */
    void trackOfferWallAds(String placement, int event);

    /**
     * Checked separately from offWallAdsIsReady, which takes a placement.
     */
    boolean isSupportOfferWallAds();

    /**
     * @param placement
     */
    void showOfferWallAdsPage(String placement);

    /**
     * Receives the trim level as a plain int.
     */
    void onTrimMemory(int level);

    /**
     * @param activity 上下文
     * @param placement 展现位置标记
     * @param adCount 广告展现数量
     * @param callBack 加载回调
     */
    void requestFeedAds(Context activity, String placement, int adCount, AdsFeedCallback callBack);

    /**
     * FeedAds tracking
     * @param trackType 事件类型
     * @param adId 广告id
     * @param customView 广告视图
     */
    void trackFeedAds(FeedAdsInfo.TrackType trackType, int adId, View customView);
}
