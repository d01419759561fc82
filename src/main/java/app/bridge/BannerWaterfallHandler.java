/*
 * Runs a banner waterfall on top of DAUBannerWaterFallController. The constructor takes the banner
 * adapter classes from DAUAdzManager and initialises the parent. load starts the waterfall and
 * explore requests once. Adapters are created by reflection and report back through the
 * DAUBannerCoreListener callbacks in this class. Successful adapters are cached by platform id and
 * displayed only while the banner is open. Failures update request records, explore scheduling and
 * waterfall callbacks. show, close, pause and resume manage the container view and the single
 * shown adapter, which is finished whenever it is replaced or closed.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.controllers.DAUBannerWaterFallController;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.view.BannerCantiner;

import java.lang.reflect.Constructor;
import java.util.List;

public class BannerWaterfallHandler extends DAUBannerWaterFallController implements DAUBannerCoreListener {
    private final String BANNER_AD_TYPE_KEY = "banner";
    private Context ctx;
    private DAUBannerListener callbackListener;
    private volatile BannerCantiner adView;
    /**
     * Starts true, so ads that arrive before show() are only cached and never displayed.
     */
    private volatile boolean isCloseBanner = true;
    private volatile boolean isLoad = false;
    /**
     * Set by pause and cleared by resume, so resume redisplays the banner only after a pause.
     */
    private volatile boolean canOnResume = false;

    public BannerWaterfallHandler(DAUBannerConfig bannerConfig, Context ctx, DAUBannerListener callbackListener) {
        this.config = bannerConfig;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        AdType = BANNER_AD_TYPE_KEY;
        this.config.AdType = BANNER_AD_TYPE_KEY;
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
    }

    private void log(String str) {
    }

    /**
     * Reschedules a self-explore request for a failed platform, and does nothing while exploring
     * is off. Normally it uses getSelfExploreIntervalTime and price 0. Once per adapter it uses
     * interval 1 and a lowered price instead, when continueExplore is on, serial explore is off
     * and the show type is 1. The flag is reset on a later success. For example,
     * lastShowExplorePrice 2.0 with exploreCoefficient 0.1 gives 2.0 × 0.9 = 1.8.
     */
    private void requestRealFailure(final DAUBannerAdapter adapter) {
        if (!isStartExplore()) {
            return;
        }
        log(" requestRealFailure adapter " + adapter.getAdPlatId());
        long intervalTime = getSelfExploreIntervalTime();
        double lastShowPrice = 0;
        if (!adapter.isHasContinueExplore() && continueExplore && !isStartSerialExploreLogic() && adapter.getShowType() == 1) {
            adapter.setHasContinueExplore(true);
            lastShowPrice = lastShowExplorePrice * (1 - exploreCoefficient);
            intervalTime = 1;
        }
        requestSelfExploreBanner(adapter.getAdPlatId(), intervalTime, lastShowPrice);
    }

    private void truRequestNextExploreBanner(final DAUBannerAdapter adapter, final boolean isSuccess) {
        // Only the platform held in rotaExplorePlat moves the explore rotation on. A success
        // passes its price; a failure or timeout passes 0.
        if (!isStartExplore() || adapter.getAdPlatId() != rotaExplorePlat.get()) {
            return;
        }
        requestNextExploreBanner(isSuccess ? adapter.getAdPrice() : 0);
    }

    @Override
    public void close() {
        if (adapter != null) {
            adapter.reportJhAdvPrice();
            adapter.finish();
            adapter = null;
        }
        if (adView != null) {
            adView.removeAllViews();
            ViewGroup viewGroup1 = ((ViewGroup) adView.getParent());
            if (viewGroup1 != null) {
                viewGroup1.removeView(adView);
            }
            adView = null;
        }
        setSelectBannerShowAdapter(null);
        super.close();
        isCloseBanner = true;
    }

    public RelativeLayout getAdView() {
        return adView;
    }

    @Override
    protected View getBannerRootView() {
        if (ctx != null && adView == null) {
            adView = new BannerCantiner(ctx);
        }
        return adView;
    }

    public void load() {
        // isLoad makes every call after the first a no-op. Besides the waterfall, it starts
        // explore loading with 0 and 800L.
        if (isLoad) {
            return;
        }
        isLoad = true;
        loadBanner();
        loadExploreBanner(0, 800L);
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> baseAdapterClass, DAUAdPlatDistribConfig adPlatConfig) {
        DAUAdsAdapter adapter = null;
        try {
            Constructor<DAUBannerAdapter> constructor = (Constructor<DAUBannerAdapter>) baseAdapterClass.getConstructor(ViewGroup.class, Context.class, DAUBannerConfig.class, DAUAdPlatDistribConfig.class, DAUBannerCoreListener.class);
            adapter = constructor.newInstance(adView, ctx, config, adPlatConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    protected void notifyReceiveAdFailed(String message) {
        callbackListener.onReceiveAdFailed(message);
    }

    @Override
    public void onBidPrice(final DAUBannerAdapter adapter) {
        if (adapter != null) {
            if (adapter.getAdPrice() <= 0) {
                recordBannerRequestResult(false, adapter.getAdPlatId());
                return;
            }
            recordBannerRequestResult(true, adapter.getAdPlatId());
            if (adapter.isC2SBidding()) {
                onC2SBidPrice(adapter);
            }
        }
    }

    @Override
    public void onClickAd(final DAUBannerAdapter adapter) {
        callbackListener.onClickAd();
    }

    @Override
    public void onCloseAd(final DAUBannerAdapter adapter) {
        callbackListener.onCloseAd();
    }

    @Override
    public void onExploreTimeOut(DAUBannerAdapter adapter) {
        log(" onExploreTimeOut adapter " + adapter.getAdPlatId());
        truRequestNextExploreBanner(adapter, false);
    }

    @Override
    public void onReceiveAdFailDeadLineTimeOut(DAUBannerAdapter adapter) {
        requestBannerPlatIdAdapters.remove(Integer.valueOf(adapter.getAdPlatId()));
        requestRealFailure(adapter);
        checkBannerAllRequestFail();
    }

    @Override
    public void onReceiveAdFailed(final DAUBannerAdapter adapter, final String message) {
        if (!adapter.isBidding()) {
            recordBannerRequestResult(false, adapter.getAdPlatId());
        }
        boolean isTimeOut = TextUtils.equals("requestTimeOut", message);
        if (!isTimeOut) {
            requestBannerPlatIdAdapters.remove(Integer.valueOf(adapter.getAdPlatId()));
            adapter.finish();
        }
        if (isStartExplore()) {
            if (!adapter.isBannerExploreMonitor()) {
                truRequestNextExploreBanner(adapter, false);
            }
            if (!isTimeOut) {
                requestRealFailure(adapter);
            }
        }
        if (!adapter.isBidding() && checkNoExplorePlat(adapter.getAdPlatId())) {
            if (isMaxWfOutPlatId(adapter.getAdPlatConfig()))
                notifyOutWFReqCallBack(false);
            else
                notifyWFReqCallBack(false);
        }
        checkBannerAllRequestFail();
    }

    @Override
    public void onReceiveAdSuccess(final DAUBannerAdapter adapter) {
        if (!canLoadApiAds(adapter)) {
            onReceiveAdFailed(adapter, " canLoadApiAds false ");
            return;
        }
        if (!adapter.isBidding()) {
            recordBannerRequestResult(true, adapter.getAdPlatId());
        }
        callbackListener.onReceiveAdSuccess();
        requestBannerPlatIdAdapters.remove(Integer.valueOf(adapter.getAdPlatId()));
        // 将可以展示的广告，放在全局中，准备轮询展示
        cacheBannerAdapters.put(adapter.getAdPlatId(), adapter);
        if (isStartExplore() && !adapter.isBannerExploreMonitor()) {
            truRequestNextExploreBanner(adapter, true);
        }
        if (!adapter.isBidding() && !adapter.isTimeOut() && checkNoExplorePlat(adapter.getAdPlatId())) {
            if (isMaxWfOutPlatId(adapter.getAdPlatConfig())) {
                notifyOutWFReqCallBack(true);
            } else {
                notifyWFReqCallBack(true);
            }
        }
        if (checkNoExplorePlat(adapter.getAdPlatId())) {
            // 设置瀑布流广告无填充次数为0
            setAllRequestFailCount(0);
        }
        adapter.setHasContinueExplore(false);
        if (!isCloseBanner) {
            checkNeedShowBanner();
        }
    }

    @Override
    public void onShowAd(final DAUBannerAdapter adapter) {
        if (adView != null && ctx != null && config != null) {
            if (this.adapter != null) {
                this.adapter.reportJhAdvPrice();
                this.adapter.finish();
                this.adapter = null;
            }
            this.adapter = adapter;
            callbackListener.onShowAd();
        }
    }

    public void pause() {
        // Calls super.close() rather than this.close(), so the container and the current adapter
        // survive the pause.
        if (adapter != null) {
            adapter.onPause();
        }
        super.close();
        canOnResume = true;
    }

    public void resume() {
        // The adapter is resumed on every call, but redisplay from the cache happens only after a
        // pause and while the banner is open.
        if (adapter != null) {
            adapter.onResume();
        }
        if (!canOnResume) {
            return;
        }
        if (!isCloseBanner) {
            super.close();
            showCacheBanner();
        }
        canOnResume = false;
    }

    public void show() {
        // close() discards the old view and adapter first, so a new container is always created
        // here before the cached banner is shown.
        close();
        if (adView == null) {
            adView = new BannerCantiner(ctx);
        }
        adView.setVisibility(View.VISIBLE);
        isCloseBanner = false;
        DAUAdzManager.getInstance().fbBannerRota = true;
        showCacheBanner();
    }

    /**
     * The argument is ignored; this behaves exactly like show().
     */
    public void show(boolean isRotateExplode) {
        show();
    }

}
