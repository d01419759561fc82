/*
 * Declares the adapter contract that ad network integrations implement, with config objects, a
 * Context and a listener passed into each load or show call. Nine methods are abstract and must be
 * supplied by every concrete adapter. The rest are hooks whose base bodies do nothing or return
 * false, null or 0, so a subclass overrides only what it supports. Several pairs have
 * near-identical names or overloads, and each is a separate method: overriding one leaves its twin
 * as a no-op. getSecondPrices forwards to getEcpmMap, so one override covers both.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdsAdapterBase {

    /**
     * Abstract, like showBannerAd, listenTry, isSupported, isInitialized, showVideoAd, onRelease,
     * setPlacementId and setTryListener; a concrete adapter will not compile without all nine.
     */
    public abstract void setAppId(String appId);

    public void initSdk(Context ctx) {
    }

    public void loadAd(Context ctx) {
    }

    public void startAd(Context ctx) {
    }

    public void showInterstitialAd(DAUInterstitialConfig config, Context ctx, DAUInterstitialVideoListener listener) {
    }

    /**
     * Abstract and distinct from the no-op showBanner below, which has the same parameter list, so
     * a caller reaches real code only through whichever one the subclass implements.
     */
    public abstract void showBannerAd(DAUBannerConfig config, Context ctx, DAUBannerListener listener, ViewGroup container);

    /**
     * A separate abstract method from setTryShowListener, showTry and showWithListener, which take
     * the same listener type but do nothing by default.
     */
    public abstract void listenTry(DAUInterstitialVideoListener.DAUTryShowListener listener);

    public abstract boolean isSupported();

    public abstract boolean isInitialized();

    public void prepare(Context ctx) {
    }

    public void onApplicationCreate(Application application) {
    }

    public abstract void showVideoAd(DAUVideoConfig cfg, Context ctx, DAUInterstitialVideoListener listener);

    public void reportRevenue(String revenue, double price) {
    }

    /**
     * The float literal widens to 0.0, so every adapter that does not override this reports a
     * price of zero for any key.
     */
    public double getPrice(String key) {
        return 0f;
    }

    public void showBanner(DAUBannerConfig cfg, Context ctx, DAUBannerListener listener, ViewGroup container) {
    }

    public void loadBanner(DAUBannerConfig cfg, Context ctx, DAUBannerListener listener, ViewGroup container) {
    }

    public void loadInterstitialList(List<DAUInterstitialConfig> cfgList, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public abstract void onRelease();

    public abstract void setPlacementId(String id);

    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
    }

    public void showTry(DAUInterstitialVideoListener.DAUTryShowListener listener) {
    }

    /**
     * Availability and state queries such as this one, isLoaded, isReady, isCached, isExpired,
     * isLoading and isVisible always return false unless overridden.
     */
    public boolean isAvailable() {
        return false;
    }

    public void loadNativeOver(DAUNativeOverConfig cfg, Context ctx, DAUNativeOverAdsListener listener) {
    }


    public void onAdReceived() {
    }

    public void onResume() {
    }

    /**
     * A different overload from onPause(Context); overriding one does not change calls to the
     * other, and the same holds for the two onResume methods.
     */
    public void onPause() {
    }

    public void onBackPressed() {
    }

    /**
     * Distinct from setCollaspBannerShowListener below, which takes the same listener type; each
     * is a no-op unless its own name is overridden.
     */
    public void setCollapseListener(CollaspBannerShowListener listener) {
    }

    public void loadVideoList(List<DAUVideoConfig> cfgList, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void loadIconAd(DAUIconConfig cfg, Context ctx, DAUIconListener listener) {
    }

    public void loadNatGameAd(DAUNatGameAdConfig cfg, Context ctx, DAUNatGameAdListener listener) {
    }

    public void loadSplash(ViewGroup container, DAUSplashConfig cfg, Context ctx, DAUSplashListener listener) {
    }

    public void loadInterstitial(DAUInterstitialConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void preloadInterstitial(DAUInterstitialConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void loadVideoAd(DAUVideoConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void onSizeChanged(int width, boolean isFixed, int height) {
    }

    public void onDestroyAd() {
    }

    public void setLimitSize(NatGameAdContainer.NatGameAdLimitSize limitSize) {
    }


    public void onNetworkChanged() {
    }

    public abstract void setTryListener(DAUInterstitialVideoListener.DAUTryShowListener listener);

    /**
     * Returns null by default, and getSecondPrices passes that null straight through, so callers
     * of either get null from an adapter that does not override this.
     */
    public HashMap<String, Double> getEcpmMap(DAUAdsAdapter adapter, String action) {
        return null;
    }

    /**
     * Asks CommonUtil.dip2px for the pixel size of 50 against the main activity from
     * UserAppHelper; adapters with a different banner height override this.
     */
    public int getBannerHeight() {
        return CommonUtil.dip2px(UserAppHelper.getInstance().getMainAct(), 50.0f);
    }

    public boolean hasConfig() {
        return false;
    }

    public void setConfigMap(Map<String, DAUAdzBaseConfig> configMap) {
    }

    /**
     * Event hooks from here on have empty bodies, so calling them on an adapter that does not
     * override them has no effect.
     */
    public void onAdShown() {
    }

    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    public void onDismissed() {
    }

    public void onAdExpired() {
    }

    public void onAdReady() {
    }

    public void onGraceEnd() {
    }

    public void onAdImpression() {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isAdEnabled(String action) {
        return false;
    }

    public void onAdFailed() {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }


    public void showWithListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
    }

    public void onAdRewarded() {
    }

    public void onReload() {
    }

    public void onBind() {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public boolean isCached() {
        return false;
    }

    public boolean isExpired() {
        return false;
    }

    public void onHide() {
    }

    public void onRefresh() {
    }

    public void onSkip() {
    }

    public void onShow() {
    }

    public void onFinish() {
    }


    public void onMute() {
    }

    /**
     * Empty in the base class, so the position, flag and total are dropped unless a subclass
     * overrides it; onTimeout below works the same way.
     */
    public void onProgress(int position, boolean isContinuous, int total) {
    }

    public void onAdPresented() {
    }

    public void onAdCompleted() {
    }

    public void onError(String errorCode) {
    }

    public void onTimeout(int elapsed, boolean isTimeout, int limit) {
    }

    public void onRetry() {
    }

    public void onPreload() {
    }

    public void onPrepare() {
    }

    public void onComplete() {
    }

    public void onLoadFailed() {
    }

    public void onAdStarted() {
    }

    public void onAdPaused() {
    }


    public void onStart() {
    }

    // The hooks below are the ones the managers override under their own names; each does
    // nothing unless a manager gives it a job.

    public void closeBanner(Context context) {
    }

    public void enableDelayedInit() {
    }

    public void hiddenBanner() {
    }

    public void hideBanner() {
    }

    public void init(Application application) {
    }

    public void init2() {
    }

    public void initCustomVideo(DAUVideoConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void initInterstitial(DAUInterstitialConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void loadHotSplash(ViewGroup container, DAUSplashConfig cfg, Context ctx, DAUSplashListener listener) {
    }

    public void loadIcon() {
    }

    public void loadInterstitial4(DAUInterstitialConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void loadVideo() {
    }

    public void loadVideo3() {
    }

    public void onAdsStart() {
    }

    public void onCleanup() {
    }

    public void onClose() {
    }

    public void onInitSdk() {
    }

    public void onInterAdShow() {
    }

    public void onPause(Context ctx) {
    }

    public void onReset() {
    }

    public void onResume(Context ctx) {
    }

    public void onStop() {
    }

    public void onVideoPlay() {
    }

    public void playNativeOver() {
    }

    public void release() {
    }

    public void reloadInterstitialList() {
    }

    public void reloadNatGameAd() {
    }

    public void reloadVideoList() {
    }

    public void reportIconClick() {
    }

    public void reportVideoListRequest() {
    }

    public void reset() {
    }

    public void setCollaspBannerShowListener(CollaspBannerShowListener listener) {
    }

    public void showBanner3(int mode, boolean isShowLoading, int bannerPxHeight) {
    }

    public void showBanner3Ad(DAUBannerConfig cfg, Context ctx, DAUBannerListener listener, ViewGroup container) {
    }

    public void showCollaspBannerAd(DAUBannerConfig cfg, Context ctx, DAUBannerListener listener, ViewGroup container) {
    }

    public void showCustomVideoAd(DAUVideoConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void showIcon() {
    }

    public void showInterstitial(DAUInterstitialConfig cfg, Context ctx, DAUInterstitialVideoListener listener) {
    }

    public void showVideo(DAUInterstitialVideoListener.DAUTryShowListener listener) {
    }

    public void stopNativeOver() {
    }

    /**
     * Delegates to getEcpmMap with the adzCode as its action argument, so an adapter that
     * overrides only getEcpmMap gets the same result here.
     */
    public HashMap<String, Double> getSecondPrices(DAUAdsAdapter adapter, String adzCode) {
        return getEcpmMap(adapter, adzCode);
    }

}
