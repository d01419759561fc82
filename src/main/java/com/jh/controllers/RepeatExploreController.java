/*
 * Keeps a price-ranked cache of loaded ad adapters for one ad type and keeps refilling it.
 * Out-platform and "ensure" adapters are loaded directly. Repeat platforms from the config are
 * split into a floor group and an explore group, and their requests carry a floor price taken from
 * the last known price times each platform's up-explore factor. load() builds the maps from config
 * and, once the network-control timer fires, starts out-platform, floor and explore requests; each
 * adapter's load, fail and close callbacks then choose the next request for its platform, capped
 * per platform and by cache_number for the explore group. show() takes the highest-priced cached
 * adapter out of the cache, computes its second prices across this cache and shared pools, and
 * starts it, while the last shown platform and price are persisted per ad type to seed the next
 * session.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bridge.AdPlatformDistribState;
import app.bridge.AdsShowManager;
import app.bridge.ExploreRateSettings;
import app.bridge.PriceUtil;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 先请求所有的平台
 * 平台返回成功后，进行竞价
 */
public class RepeatExploreController extends BaseAdController {

    /**
     * Prefix for every log() line, followed by AdType, so controllers of different ad types can be
     * told apart in the debug log.
     */
    String logTag = "DAURepeatExploreController";

    //当前显示广告
    private DAUAdsAdapter mShowAdapter;

    /**
     * Fallback show timeout of 4000 ms, returned by getShowOutTime only while no adapter is
     * showing.
     */
    private int SHOW_TIME = 4 * 1000;
    //超过数量都不请求
    private int maxCacheCount;
    //当前顶部缓存数量
    private int mExploreCacheCount;

    //请求 平台
    private Map<Integer, AdPlatformDistribState> mExplorePlatConfigs = new LinkedHashMap<>();
    //请求 顶部 平台
    private Map<Integer, AdPlatformDistribState> mFloorPlatConfigs = new LinkedHashMap<>();

    //是否缓存了探价
    private boolean isCacheExploratoryPrice;

    //事件控制间隔
    private int skipOutTime;

    /**
     * Both keys are prefixed with AdType, so each ad type stores its own last shown platform and
     * price; written in saveShowPlatParam and read back in initAd.
     */
    private static String LAST_SHOW_PLAT_ID = "LAST_SHOW_PLAT_ID";
    private static String LAST_SHOW_PLAT_PRICE = "LAST_SHOW_PLAT_PRICE";

    //上次展示的平台
    private int mLastShowPlatId;

    /**
     * Set by load(); reSetConfig issues new requests only after load has run at least once.
     */
    private boolean isRequestAds;

    /**
     * Out-config adapters keyed by plat id, split by isOfflineAdPlatDistribConfig; the offline
     * ones are started at once in requestAdapters, the others only after the network-control
     * timer.
     */
    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<>();//非离线平台
    HashMap<Integer, DAUAdsAdapter> offlineOutPlatAdapters = new HashMap<>();//离线平台
    //请求中的 无缓存的
    HashMap<Integer, DAUAdsAdapter> requestingAdapters = new HashMap<>();

    /**
     * Created on the main looper in initAd, so it is null until init has run.
     */
    public Handler mHandler;

    /**
     * Tells the adapter still showing that its show timed out and clears mShowAdapter, so
     * canNormalRequestAd and pause/resume no longer treat it as showing.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowAdapter != null) {
                mShowAdapter.notifyShowTimeOut();
                mShowAdapter = null;
            }
        }
    };

    @Override
    public void init(Context context) {
        super.init(context);
        initAd();
    }

    private void initAd() {
        // skipOutTime arrives in seconds and is turned into milliseconds; anything under 30 s
        // becomes 60 s, e.g. 20 gives 20000 then 60000, while 45 stays 45000. It is the request
        // timeout given to every adapter created here.
        skipOutTime = (int) (config.skipOutTime * 1000.0);
        if (skipOutTime < 30000) {
            skipOutTime = 60000;
        }
        mHandler = new Handler(Looper.getMainLooper());
        // The explore price starts from the price last shown for this ad type, read with "0" as
        // the stored default, so a first run starts explore requests from each platform's
        // configured price.
        mExploratoryPrice = PriceUtil.toDouble(SharedPreferencesUtil.getInstance().getString(AdType + LAST_SHOW_PLAT_PRICE, "0"), 0d);
        mLastShowPlatId = SharedPreferencesUtil.getInstance().getInt(AdType + LAST_SHOW_PLAT_ID, 0);
        log("上次展示价格 " + mExploratoryPrice + "上次展示平台 " + mLastShowPlatId);
    }

    public void load() {
        // Order matters: the group maps and out-platform maps must exist and maxCacheCount must be
        // parsed before requestAdapters reads them.
        isRequestAds = true;
        //平台类型改变之后需要重新赋值
        setRequestAdAdapter();
        getCustomParam();
        requestAdapters();
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * When the cache is empty neither callback method is called; callers can check isLoaded first.
     */
    public void show(ShowCallback showCallback) {
        //缓存中存在时展示
        if (!cacheAdapters.isEmpty()) {
            final DAUAdsAdapter showAdapter = selectAdapter();
            if (showAdapter != null) {
                startShow(showAdapter, showCallback);
            } else {
                // Reached when every cached adapter is skipped by offline control in
                // selectAdapter.
                showCallback.onAdFailedToShow("视频全部播放完");
            }
        }
    }

    public void onAdLoaded(DAUAdsAdapter adapter) {
        log(" onAdLoaded " + adapter.getAdPlatId() + " price " + adapter.getAdPrice());
        //保存最大价格
        if (adapter.getAdPrice() > mExploratoryPrice) {
            saveMaxFloorPrice(adapter.getAdPrice());
        }
        // 底价组
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            addCacheAdapter(adapter);
            // Clears the failure counter so the next failure backoff starts again at 30 s.
            adapter.reLoadTime = 0;
            if (isRepeatPlat(adapter)) {
                // The report flag of this adapter's ExploreRateSettings is turned off so a later
                // reload of the same adapter does not resend it.
                resetAdapterUpStatus(adapter);
                boolean isExplore = isExplorePlat(adapter);

                Map<Integer, AdPlatformDistribState> platMap = isExplore ? mExplorePlatConfigs : mFloorPlatConfigs;
                AdPlatformDistribState platConfig = platMap.get(adapter.getAdPlatId());

                if (isExplore) {
                    // Counts explore ads in the cache toward the cache_number cap; decremented
                    // again in removeAdapterFromCache.
                    mExploreCacheCount++;
                }

                // A null entry means the current group map has no such plat id, for instance after
                // a config reset dropped it; the adapter is then no longer tracked as requesting
                // and, for the explore group, the next explore platform is tried from the current
                // explore price.
                if (platConfig != null) {
                    //缓存数 +1
                    countCache(platConfig, true);
                    //请求之后逻辑
                    dealSuccessRotaRequest(adapter, platConfig, isExplore);
                } else {
                    requestingAdapters.remove(adapter.getAdPlatId());
                    //发起探价组
                    if (isExplore && !exceedMaxCache()) {
                        requestNewExplorePlat(0, adapter.getAdPrice());
                    }
                }
                // Only the first repeat-platform success in the life of this controller triggers
                // this extra explore request, priced from this adapter's price times the
                // up-explore factor.
                if (!isCacheExploratoryPrice) {
                    isCacheExploratoryPrice = true;
                    if (!exceedMaxCache()) {
                        log("发起第二条探价组探价");
                        requestNewExplorePlat(-1, adapter.getAdPrice());
                    }
                }
            }
        } else {
            cacheAdapters.put(adapter.getAdPlatId(), adapter);
            notifyBidLoadComplete(adapter, true);
        }


    }

    public void onAdFailedToLoad(DAUAdsAdapter adapter) {
        //重请求 配置中的平台
        log("onAdFailedToLoad adapter " + adapter.getAdPlatId());
        // Failures of the WTF group either feed the rota logic (repeat platforms) or retry with
        // linear backoff.
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            if (isRepeatPlat(adapter)) {
                resetAdapterUpStatus(adapter);
                boolean isExplore = isExplorePlat(adapter);
                Map<Integer, AdPlatformDistribState> platMap = isExplore ? mExplorePlatConfigs : mFloorPlatConfigs;
                AdPlatformDistribState platConfig = platMap.get(adapter.getAdPlatId());
                //请求之后逻辑
                if (platConfig != null) {
                    dealFailRotaRequest(adapter, platConfig, isExplore);
                } else {
                    requestingAdapters.remove(adapter.getAdPlatId());
                    //发起探价组
                    if (isExplore && !exceedMaxCache()) {
                        requestNewExplorePlat(1, adapter.getAdPrice());
                    }
                }
            } else {
                //发起间隔请求
                adapter.reLoadTime++;
                // Backoff grows by 30 s per consecutive failure: first failure 30000 ms, second
                // 60000 ms, until a success resets reLoadTime.
                adapter.reLoad(adapter.reLoadTime * 30 * 1000);
            }
        } else {
            // Non-WTF adapters only report the failed load to the bid flow.
            notifyBidLoadComplete(adapter, false);
        }
    }

    /**
     * saveMaxFloorPrice only rejects prices of zero or less, so a shown price lower than the
     * current explore price replaces it, e.g. 5.0 becomes 3.0 when a 3.0 ad starts.
     */
    public void onAdStarted(DAUAdsAdapter adapter) {
        //上一次成功展示 则赋值
        saveMaxFloorPrice(adapter.getAdPrice());
        //记录最后展示的平台和价格
        saveShowPlatParam(adapter.getAdPrice(), adapter.getAdPlatId());
    }


    public void onAdClosed(DAUAdsAdapter adapter) {
        //重请求 配置中的平台
        log("onAdClosed " + adapter.getAdPlatId());
        // Clearing the showing adapter lets canNormalRequestAd accept it again for out-platform
        // requests.
        mShowAdapter = null;
        super.closeBid(adapter);
        if(!adapter.isBidding()){
            //事件广告 此事件不调用实时竞价
            if (adapter.getAdPlatConfig().ensure == 1 && containsOutPlat(adapter)) {
                adapter.reLoadTime = 0;
                adapter.reLoad(0);
            }
            // Repeat platforms hand the close to dealCloseRotaRequest, which uses the price saved
            // in onAdStarted for the next request.
            if (isRepeatPlat(adapter)) {
                boolean isExplore = isExplorePlat(adapter);
                Map<Integer, AdPlatformDistribState> platMap = isExplore ? mExplorePlatConfigs : mFloorPlatConfigs;
                AdPlatformDistribState platConfig = platMap.get(adapter.getAdPlatId());
                //请求之后逻辑
                if (platConfig != null) {
                    dealCloseRotaRequest(adapter, platConfig, isExplore);
                }
            }
        }
    }


    public void onAdBidPrice(DAUAdsAdapter adapter) {
        // Bid prices are passed straight to the bid flow of the base controller.
        notifyBidSuccess(adapter);
    }


    @Override
    public void reSetConfig(DAUAdzBaseConfig config) {
        log("reSetConfig " + config);
        this.config = config;
        setRequestAdAdapter();
        if (isRequestAds) {
            requestAdaptersOutPlat();
            requestOfflineAdaptersOutPlat();
            // After a reset the floor group is requested from the current explore price instead of
            // 0.
            requestFloorAdapters(false);
        }

    }

    /**
     * Offline out-platform adapters are requested at once; everything else waits for the
     * network-control task registered under this controller's toString().
     */
    private void requestAdapters() {
        log(" requestAdapters:" + AdType);
        requestOfflineAdaptersOutPlat();
        AdsNetControllerUtils.getInstance().addTimeTask(toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                log(" net controller time down :");
                setRequestBid();
                requestAdaptersOutPlat();
                // On the first load floor requests start at price 0 and without the report flag.
                requestFloorAdapters(true);
                requestExploreAdapters();
            }
        });
    }

    /**
     * Only adapters that are idle, not loaded, not showing and not reloading are started.
     */
    private void requestOfflineAdaptersOutPlat() {
        if (offlineOutPlatAdapters.isEmpty()) return;
        log("requestOfflineAdaptersOutPlat ");
        for (Map.Entry<Integer, DAUAdsAdapter> entry : offlineOutPlatAdapters.entrySet()) {
            DAUAdsAdapter adapter = entry.getValue();
            if (canNormalRequestAd(adapter)) {
                log("requestOfflineAdaptersOutPlat platId " + adapter.getAdPlatId());
                adapter.handle(0);
            }
        }

    }

    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.isEmpty()) return;
        log("requestAdaptersOutPlat ");
        for (Map.Entry<Integer, DAUAdsAdapter> entry : outPlatAdapters.entrySet()) {
            DAUAdsAdapter adapter = entry.getValue();
            if (canNormalRequestAd(adapter)) {
                log("requestAdaptersOutPlat platId " + adapter.getAdPlatId());
                adapter.handle(0);
            }
        }

    }

    /**
     * Skips platforms already requesting or already holding cacheNumber cached ads; the report
     * flag is always off for floor requests started here.
     */
    private void requestFloorAdapters(boolean needMaxPrice) {
        if (mFloorPlatConfigs != null) {
            Set<Map.Entry<Integer, AdPlatformDistribState>> entrySet = mFloorPlatConfigs.entrySet();
            for (Map.Entry<Integer, AdPlatformDistribState> entry : entrySet) {
                AdPlatformDistribState value = entry.getValue();
                if (!requestingAdapters.containsKey(entry.getKey()) && !exceedPlatCache(value)) {
                    startNewAdapterRequest(value, needMaxPrice ? 0 : mExploratoryPrice, false);
                }
            }
        }

    }

    /**
     * Picks the highest price; on equal price the lower priority value wins, and for two
     * non-bidding adapters with the same priority the lower show percentage wins. Since maxPrice
     * starts at 0, an adapter priced 0 can still be chosen through the equal-price branch, e.g.
     * the only cached ad at 0.0.
     */
    @Override
    public DAUAdsAdapter selectAdapter() {
        log("selectAdapter ");
        double maxPrice = 0;
        DAUAdsAdapter tmpAdapter = null;
        Set<Integer> ids = cacheAdapters.keySet();
        for (int id : ids) {
            DAUAdsAdapter adapter = cacheAdapters.get(id);
            // Offline-config adapters are skipped only while the network status is true and
            // offline control is on for this ad type.
            if (isOfflineAdPlatDistribConfig(adapter.getAdPlatConfig()) && AdsNetControllerUtils.getInstance().getNetStatus() && isOfflineControl()) {
                continue;
            }
            double price = adapter.getAdPrice();
            log(" selectAdapter adapter " + adapter.getAdPlatId() + " price " + price);
            if (price > maxPrice) {
                maxPrice = price;
                tmpAdapter = adapter;
            } else if (price == maxPrice) {
                // 优先级
                if (tmpAdapter == null || (adapter.getAdPriority() < tmpAdapter.getAdPriority())) {
                    tmpAdapter = adapter;
                    //非竞价，按照广告位展示百分比降序
                } else if (!adapter.isBidding() && !tmpAdapter.isBidding() && (adapter.getAdPriority() == tmpAdapter.getAdPriority()) && (adapter.getShowNumPercent() < tmpAdapter.getShowNumPercent())) {
                    tmpAdapter = adapter;
                }
            }
        }
        return tmpAdapter;
    }


    public Double getBestCachePrice() {
        // The local variable shadows the field, so the showing adapter is left unchanged.
        DAUAdsAdapter mShowAdapter = selectAdapter();
        if (mShowAdapter == null)
            return 0d;
        if (mShowAdapter.isLoaded()) {
            return mShowAdapter.getAdPrice();
        } else {
            // A cached adapter that is no longer loaded is dropped and, when ensure is 1,
            // reloaded; the method then recurses, and each pass removes one entry, so it ends at a
            // loaded adapter or at an empty cache returning 0.
            removeAdapterFromCache(mShowAdapter);
            if (cacheAdapters.isEmpty()) {
                setVideoStateCallBack();
            }
            if (mShowAdapter.getAdPlatConfig().ensure == 1) {
                mShowAdapter.handle(0);
            }
            return getBestCachePrice();
        }
    }


    @Override
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter curAdapter) {
        if (curAdapter != null) {
            String reportSwitch = config.customParams.get("maxbid_report");
            boolean ifMaxBidReportOpen = PriceUtil.toLong(reportSwitch, 1L) == 1;
            if (ifMaxBidReportOpen) {
                int adzPlatId = curAdapter.getPriceAdzPlat();
                double maxSecondPrice = 0;
                double maxSecondPriceBackup = 0;
                Set<Map.Entry<Integer, DAUAdsAdapter>> entrySet = cacheAdapters.entrySet();
                for (Map.Entry<Integer, DAUAdsAdapter> entry : entrySet) {
                    DAUAdsAdapter adapter = entry.getValue();
                    if (adapter == null)
                        continue;
                    double adapterPrice = adapter.getAdPrice();
                    // second_price_max is the top price of all cached adapters;
                    // second_price_backup takes prices from adapters with a different price adz
                    // plat, plus the backup second price of same-plat adapters where isMaxPlat
                    // holds. Example: A at 6.0 with the same plat and B at 5.0 with another gives
                    // max 6.0 and backup 5.0.
                    maxSecondPrice = Math.max(maxSecondPrice, adapterPrice);
                    //不同的包名 当成备用广告源
                    if (adapter.getPriceAdzPlat() != adzPlatId) {
                        maxSecondPriceBackup = Math.max(maxSecondPriceBackup, adapterPrice);
                        continue;
                    }
                    //相同包名 判断是不是比优
                    if (adapter.isMaxPlat()) {
                        maxSecondPriceBackup = Math.max(maxSecondPriceBackup, adapter.second_max_bid_price_backup);
                    }
                }
                HashMap<String, Double> hashMap = new HashMap<String, Double>();
                hashMap.put("second_price_max", maxSecondPrice);
                hashMap.put("second_price_backup", maxSecondPriceBackup);
                return hashMap;
            }
        }
        return null;
    }

    /**
     * Starts exactly one explore request: the last shown platform if it is in the explore group,
     * otherwise the first one in priority order.
     */
    private void requestExploreAdapters() {
        if (mExplorePlatConfigs == null || mExplorePlatConfigs.isEmpty()) {
            return;
        }
        AdPlatformDistribState explorePlatState;
        if(mExplorePlatConfigs.containsKey(mLastShowPlatId)) {
            explorePlatState = mExplorePlatConfigs.get(mLastShowPlatId);
        } else {
            explorePlatState = mExplorePlatConfigs.values().iterator().next();
        }
        // With a known price the bid is raised by the platform's factor, e.g. 2.0 times 1.2 gives
        // 2.4 with the report flag on; with no price the configured price is used with the flag
        // off.
        double requestBid = mExploratoryPrice > 0 ? mExploratoryPrice * explorePlatState.getUpExplore() : explorePlatState.getConfig().price;
        startNewAdapterRequest(explorePlatState, requestBid, mExploratoryPrice > 0);
    }

    /**
     * 发起新的探价组平台请求
     *
     * @param requestType 0 按上次最大报价上探，-1 按传入价格上探，其它按配置底价请求
     * @param explorePrice 上探参考价
     */
    private void requestNewExplorePlat(int requestType, double explorePrice) {
        // The break limits each call to the first explore platform in priority order that is
        // neither requesting nor at its cache limit; callers passing type 0 give 0 as the
        // reference price because it is ignored.
        if (mExplorePlatConfigs != null) {
            Set<Map.Entry<Integer, AdPlatformDistribState>> entrySet = mExplorePlatConfigs.entrySet();
            for (Map.Entry<Integer, AdPlatformDistribState> entry : entrySet) {
                if (requestingAdapters.containsKey(entry.getKey()) || exceedPlatCache(entry.getValue())) {
                    continue;
                }
                double requestBid;
                if (requestType == 0) {
                    requestBid = mExploratoryPrice * entry.getValue().getUpExplore();
                } else {
                    if (requestType == -1) {
                        requestBid = explorePrice * entry.getValue().getUpExplore();
                    } else {
                        requestBid = entry.getValue().getConfig().price;
                    }

                }
                // Only type 1, the configured-price fallback after a failure, starts without the
                // report flag.
                startNewAdapterRequest(entry.getValue(), requestBid, requestType != 1);
                break;
            }

        }

    }

    /**
     * getState holds how many ads of this platform are cached (raised on load, lowered on
     * removal), e.g. state 2 with cacheNumber 2 blocks further requests.
     */
    private boolean exceedPlatCache(AdPlatformDistribState adPlatState) {
        log(adPlatState.getPlatId() + " 缓存数 " + adPlatState.getState() + " 最大缓存数 " + adPlatState.getCacheNumber());
        return adPlatState.getState() >= adPlatState.getCacheNumber();
    }

    /**
     * 是否超过最大缓存
     */
    private boolean exceedMaxCache() {
        log("当前探价组缓存 " + mExploreCacheCount + " 最大缓存 " + maxCacheCount);
        // Caps the explore group as a whole, counted across all explore platforms.
        return mExploreCacheCount >= maxCacheCount;
    }

    private void getCustomParam() {
        DAUAdzBaseConfig config = this.config;
        if (config != null) {
            //获取顶部最大缓存数
            int maxCacheCount = PriceUtil.toInt(config.customParams.get("cache_number"), 3);
            // Missing, unparsable or non-positive cache_number values fall back to 3.
            this.maxCacheCount = maxCacheCount > 0 ? maxCacheCount : 3;

            log("cache_number " + this.maxCacheCount);
        }
    }


    /**
     * Fills in the second prices the showing adapter reports, from its own values, the rest of
     * this cache and the shared cache pools.
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter showAdapter) {
        if (showAdapter == null) {
            return;
        }
        String reportSwitch = config.customParams.get("maxbid_report");
        boolean ifMaxBidReportOpen = PriceUtil.toLong(reportSwitch, 1L) == 1;
        // With reporting switched off both second prices are zeroed and the pools are never
        // queried.
        if (!ifMaxBidReportOpen) {
            showAdapter.setMaxSecondPrice(0d);
            showAdapter.setMaxSecondPriceBackUp(0d);
            return;
        }

        double maxSecondPrice = 0;
        double maxSecondPriceBackUp = 0;
        int showAdapterPlatId = showAdapter.getAdPlatId();
        int showAdapterAdzPlatId = showAdapter.getPriceAdzPlat();
        // For Max ids the adapter's own second prices are the starting point rather than 0.
        if (AdsUtil.getInstance().isMaxId(showAdapterPlatId)) {
            maxSecondPrice = showAdapter.second_max_bid_price;
            maxSecondPriceBackUp = showAdapter.second_max_bid_price_backup;
        }
        for (DAUAdsAdapter tmpAdapter : cacheAdapters.values()) {
            // The showing adapter is excluded by identity; startShow has also already removed it
            // from the cache.
            if (tmpAdapter == null || showAdapter == tmpAdapter) {
                continue;
            }
            double price = tmpAdapter.getAdPrice();
            maxSecondPrice = Math.max(maxSecondPrice, price);
            if (tmpAdapter.getPriceAdzPlat() != showAdapterAdzPlatId) {
                maxSecondPriceBackUp = Math.max(maxSecondPriceBackUp, price);
                continue;
            }
            //是否整包比优
            if (tmpAdapter.isMaxPlat()) { //名称相同的取最大的二价，一般相同的缓存不会特别多，直接遍历就行。
                maxSecondPriceBackUp = Math.max(maxSecondPriceBackUp, tmpAdapter.second_max_bid_price_backup);
            }
        }

        //新增同预加载的缓存id请求认为有自己自己的缓存池
        String sceneCode = AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
        HashSet<String> poolCodeSet = DAUAdzManager.getInstance().getIntVideoSharedCachePoolCode(sceneCode);
        if (poolCodeSet != null) {
            boolean isDisableVideo = false;
            // The INTERSTITAL scene ignores VIDEO pools when video may not fill interstitials, and
            // the VIDEO scene ignores INTERSTITAL pools when interstitials may not fill video.
            if (TextUtils.equals(sceneCode, "INTERSTITAL")) {
                isDisableVideo = !DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0.0);
            }
            boolean isDisableInt = false;
            if (TextUtils.equals(sceneCode, "VIDEO")) {
                isDisableInt = !DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1();
            }
            log(" setShowAdapterSecondPrice isDisableVideo " + isDisableVideo + " isDisableInt " + isDisableInt);
            for (String poolCode : poolCodeSet) {
                //本身已经计算
                if (TextUtils.equals(poolCode, config.adzCode) || TextUtils.isEmpty(poolCode)) {
                    continue;
                }
                //去除全视打半视频 半视频打全视频
                if (isDisableInt && poolCode.contains("INTERSTITAL")) {
                    continue;
                }
                if (isDisableVideo && poolCode.contains("VIDEO")) {
                    continue;
                }
                // Each pool answers through its own getIntVideoSecondPrice; missing keys count as
                // 0.
                HashMap<String, Double> secondPriceHash = DAUAdzManager.getInstance().getIntVideoSecondPrice(showAdapter, poolCode);
                if (secondPriceHash != null && !secondPriceHash.isEmpty()) {
                    double adzMax = PriceUtil.toDouble(secondPriceHash.get("second_price_max"), 0d);
                    double adzBackup = PriceUtil.toDouble(secondPriceHash.get("second_price_backup"), 0d);
                    maxSecondPrice = Math.max(adzMax, maxSecondPrice);
                    maxSecondPriceBackUp = Math.max(adzBackup, maxSecondPriceBackUp);
                }
            }
        }
        //赋值给显示的广告
        showAdapter.setMaxSecondPrice(maxSecondPrice);
        showAdapter.setMaxSecondPriceBackUp(maxSecondPriceBackUp);

        log("setShowAdapterSecondPrice maxSecondPrice " + maxSecondPrice + " maxSecondPriceBackUp " + maxSecondPriceBackUp);
    }

    /**
     * Empty hook called whenever the cache has just become empty, after a show or after stale
     * entries were dropped; subclasses may override it.
     */
    protected void setVideoStateCallBack() {
    }

    protected void log(String msg) {
        DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + msg);
    }

    /**
     * 是否可以正常发起请求
     */
    private boolean canNormalRequestAd(DAUAdsAdapter adapter) {
        // An adapter is requested only when it is not requesting, not loaded, not the one showing
        // and not waiting on a delayed reload.
        return !adapter.getStateRequest() && !adapter.getStateSuccess() && (adapter != mShowAdapter && !adapter.reloading);
    }

    /**
     * True when the adapter's plat id is in either out-platform map; used to limit the close-time
     * reload to out-platform adapters.
     */
    private boolean containsOutPlat(DAUAdsAdapter adapter) {
        return outPlatAdapters.containsKey(adapter.getAdPlatId()) || offlineOutPlatAdapters.containsKey(adapter.getAdPlatId());
    }


    /**
     * Only adzType 1 and 4 have a control key; any other type, or a value other than "1", disables
     * offline control.
     */
    private boolean isOfflineControl() {
        String key = "";
        if (config.adzType == 1) {
            key = "int_api_offline_control";
        } else if (config.adzType == 4) {
            key = "rv_api_offline_control";
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String value = config.customParams.get(key);
        return !TextUtils.isEmpty(value) && value.equals("1");
    }

    /**
     * 是否需要始终调用Load
     */
    private boolean isRepeatPlat(DAUAdsAdapter adapter) {
        // Repeat platforms are non-bidding adapters with ensure not equal to 1; only they are
        // counted in the group maps and driven by the rota callbacks.
        return !adapter.isBidding() && adapter.getAdPlatConfig().ensure != 1;
    }

    private boolean isExplorePlat(DAUAdsAdapter adapter) {
        // floorBidGroup 1 puts a platform in the floor group; any other value puts it in the
        // explore group.
        return adapter.getAdPlatConfig().floorBidGroup != 1;
    }



    /**
     * 此平台请求已成功
     */
    private void dealSuccessRotaRequest(DAUAdsAdapter adapter, AdPlatformDistribState adPlatState, boolean isExplore) {
        // The ready flag is set when an ad closed while this platform was requesting; the next
        // callback then prices from the shown price via afterShowRequest instead of from this
        // adapter's own price.
        if (adPlatState.isReady()) {
            adPlatState.setReady(false);
            afterShowRequest(adPlatState, isExplore, adapter);
        } else {
            repeatRequestSuccess(adapter, adPlatState, isExplore);
        }
    }

    /**
     * 此平台请求已失败
     */
    private void dealFailRotaRequest(DAUAdsAdapter adapter, AdPlatformDistribState adPlatState, boolean isExplore) {
        // A failure after a close also goes through afterShowRequest, so the failed price is not
        // lowered further.
        if (adPlatState.isReady()) {
            adPlatState.setReady(false);
            afterShowRequest(adPlatState, isExplore, adapter);
        } else {
            repeatRequestFail(adapter, adPlatState, isExplore);
        }
    }


    /**
     * 展示回调后发起请求
     */
    private void afterShowRequest(AdPlatformDistribState adPlatState, boolean isExplore, DAUAdsAdapter adapter) {
        // Example: explore price 4.0 and up factor 1.5 give a next floor of 6.0.
        log("存在平台展示 将按照展示后重请求逻辑请求");
        double upMultiple = mExploratoryPrice * adPlatState.getUpExplore();
        // Explore: request again while under both caps; if only this platform is full, try another
        // explore platform; the platform stays tracked as requesting only when it requests again
        // itself.
        if (isExplore) {
            if (!exceedMaxCache()) {
                if (!exceedPlatCache(adPlatState)) {
                    startNewAdapterRequest(adPlatState, upMultiple, true);
                    return;
                } else {
                    requestNewExplorePlat(0, 0);
                }
            }
            requestingAdapters.remove(adapter.getAdPlatId());
        } else {
            // Floor: with nothing of this platform cached the request goes out at 0 without
            // reporting; otherwise at the raised price with reporting.
            if (!exceedPlatCache(adPlatState)) {
                int state = adPlatState.getState();
                double price = state <= 0 ? 0 : upMultiple;
                boolean isReport = state > 0;
                startNewAdapterRequest(adPlatState, price, isReport);
            } else {
                requestingAdapters.remove(adapter.getAdPlatId());
            }
        }
    }


    /**
     * Success climbs from the adapter's own price, e.g. loaded at 3.0 with factor 1.2 gives 3.6
     * next, until the platform or explore cap stops it.
     */
    private void repeatRequestSuccess(DAUAdsAdapter adapter, AdPlatformDistribState adPlatState, boolean isExplore) {
        if (isExplore) {
            if (!exceedMaxCache()) {
                if (!exceedPlatCache(adPlatState)) {
                    startNewAdapterRequest(adPlatState, adapter.getAdPrice() * adPlatState.getUpExplore(), true);
                    return;
                } else {
                    requestNewExplorePlat(0, 0);
                }
            }
            requestingAdapters.remove(adapter.getAdPlatId());
        } else {
            if (!exceedPlatCache(adPlatState)) {
                startNewAdapterRequest(adPlatState, adapter.getAdPrice() * adPlatState.getUpExplore(), true);
            } else {
                requestingAdapters.remove(adapter.getAdPlatId());
            }
        }

    }


    private void repeatRequestFail(DAUAdsAdapter adapter, AdPlatformDistribState adPlatState, boolean isExplore) {
        // Explore requests stop at the explore cap, leaving the platform no longer tracked as
        // requesting.
        if (isExplore && exceedMaxCache()) {
            log("超过最大缓存限制 不发起探价组请求");
            requestingAdapters.remove(adapter.getAdPlatId());
            return;
        }
        ExploreRateSettings exploreRateSettings = adapter.getPlatExtraParam();
        // A non-zero ratio is the floor sent with the request; each failure multiplies it by the
        // down factor, e.g. 5.0 with 0.8 and two rounds gives 4.0, then 3.2, and the third failure
        // resets it to 0.
        if (exploreRateSettings != null && exploreRateSettings.getRatio() != 0d) {
            if (adapter.reLoadTime >= adPlatState.getReqFailRound()) {
                log("达到最大失败 发起底价0请求 " + adapter.getAdPlatId());
                adapter.reLoadTime = 0;
                exploreRateSettings.setRatio(0d);
                // The same adapter is reloaded with its changed settings, so its
                // requestingAdapters entry stays valid.
                adapter.reLoad(0);
            } else if (adapter.reLoadTime < adPlatState.getReqFailRound()) {
                log("小于最大失败 发起向下探价" + adapter.getAdPlatId());
                adapter.reLoadTime++;
                exploreRateSettings.setRatio(exploreRateSettings.getRatio() * adPlatState.getDownExplore());
                adapter.reLoad(0);
            }
        } else {
            // Once the floor is already 0, explore platforms give way to the next explore platform
            // at its configured price, while floor platforms back off 30 s per failure.
            if (isExplore) {
                requestNewExplorePlat(1, adapter.getAdPrice());
                requestingAdapters.remove(adapter.getAdPlatId());
            } else {
                log("发起间隔请求 " + adapter.getAdPlatId());
                adapter.reLoadTime++;
                adapter.reLoad(adapter.reLoadTime * 30 * 1000);
            }
        }
    }

    private void dealCloseRotaRequest(DAUAdsAdapter adapter, AdPlatformDistribState adPlatState, boolean isExplore) {
        // Marks every explore platform still requesting as ready, so its pending callback reprices
        // from the price just shown.
        updateExploreAdShowStatus();
        if (isExplore) {
            // Explore platforms not requesting start anew from the shown price when both caps
            // allow.
            if (!requestingAdapters.containsKey(adapter.getAdPlatId()) && !exceedPlatCache(adPlatState) && !exceedMaxCache()) {
                //发起新平台请求
                startNewAdapterRequest(adPlatState, mExploratoryPrice * adPlatState.getUpExplore(), true);
            }
        } else if (requestingAdapters.containsKey(adapter.getAdPlatId())) {
            // Floor platforms still requesting only get the ready flag; their callback starts the
            // next request.
            adPlatState.setReady(true);
        } else if (!exceedPlatCache(adPlatState)) {
            //缓存数大于>0 发起新请求有探价标志
            int state = adPlatState.getState();
            // With no cached ad of this platform the floor request goes out at 0 without
            // reporting; otherwise at the shown price times the factor.
            double price = state <= 0 ? 0 : mExploratoryPrice * adPlatState.getUpExplore();
            boolean isReport = state > 0;
            startNewAdapterRequest(adPlatState, price, isReport);
        }
    }

    /**
     * 刷新缓存数
     *
     * @param adPlatState
     * @param isAdd
     */
    private void countCache(AdPlatformDistribState adPlatState, boolean isAdd) {
        // Moves the platform's cached-ad count by one; exceedPlatCache compares it with
        // cacheNumber.
        if (isAdd) {
            adPlatState.setState(adPlatState.getState() + 1);
        } else {
            adPlatState.setState(adPlatState.getState() - 1);
        }
    }

    /**
     * 开启新平台请求
     *
     * @param adPlatState
     * @param reportPrice  报价参考价
     * @param isReportBase 是否是超参
     */
    private void startNewAdapterRequest(AdPlatformDistribState adPlatState, double reportPrice, boolean isReportBase) {
        // Builds a fresh adapter for every request; if no adapter class or instance is available
        // it returns without touching the ready flag or requestingAdapters.
        DAUAdPlatDistribConfig config = adPlatState.getConfig();
        Class adapterClass = getAdapterClass(config.platId);
        if (adapterClass == null) {
            log("addOutPlatAdapter 无此适配器 : " + config.platId);
            return;
        }
        DAUAdsAdapter adapter = newDAUAdsdapter(adapterClass, config);
        if (adapter == null) {//不支持适配器
            return;
        }
        int platId = adPlatState.getConfig().platId;
        log("开始请求 " + platId + " 设置底价 " + reportPrice);
        // Clearing ready here means only a close that happens after this point sends the result
        // through afterShowRequest.
        adPlatState.setReady(false);
        // Replaces any earlier adapter tracked for this plat id; an earlier loaded one stays
        // reachable through the cache only.
        requestingAdapters.put(platId, adapter);
        adapter.setReqOutTime(skipOutTime);
        // The ratio carries the floor price to the adapter and the enabled flag marks whether that
        // price is reported.
        ExploreRateSettings exploreRateSettings = new ExploreRateSettings();
        exploreRateSettings.setRatio(reportPrice);
        exploreRateSettings.setEnabled(isReportBase);
        adapter.setPlatExtraParam(exploreRateSettings);
        adapter.handle(0);
    }

    /**
     * 回调之后重置上报状态
     */
    private void resetAdapterUpStatus(DAUAdsAdapter adapter) {
        // Adapters without ExploreRateSettings are left unchanged.
        ExploreRateSettings exploreRateSettings = adapter.getPlatExtraParam();
        if (exploreRateSettings != null) {
            exploreRateSettings.setEnabled(false);
        }
    }

    private void updateExploreAdShowStatus() {
        // Only explore platforms are marked; floor platforms get the flag in dealCloseRotaRequest.
        Set<Integer> requestAdapters = requestingAdapters.keySet();
        for (int requestPlatId : requestAdapters) {
            log("正在请求中 " + requestPlatId);
            AdPlatformDistribState platState = null;
            if (mExplorePlatConfigs.containsKey(requestPlatId)) {
                platState = mExplorePlatConfigs.get(requestPlatId);
            }
            if (platState != null) {
                platState.setReady(true);
            }
        }
    }

    /**
     * 保存 上次的最大报价
     *
     * @param mExploratoryPrice
     */
    private void saveMaxFloorPrice(double mExploratoryPrice) {
        // The parameter shadows the field; values of zero or less are ignored so an unpriced ad
        // never clears a known price.
        if (mExploratoryPrice > 0) {
            this.mExploratoryPrice = mExploratoryPrice;
        }
    }

    private void saveShowPlatParam(double price, int platId) {
        SharedPreferencesUtil.getInstance().setString(AdType + LAST_SHOW_PLAT_PRICE, price + "");
        SharedPreferencesUtil.getInstance().setInt(AdType + LAST_SHOW_PLAT_ID, platId);
    }

    /**
     * 设置请求列表
     */
    private void setRequestAdAdapter() {
        // With a null config every list stays empty, so the group maps are emptied and all
        // out-platform adapters are stopped and removed.
        List<DAUAdPlatDistribConfig> configAllConfig = new ArrayList<>();
        List<DAUAdPlatDistribConfig> outConfigAllConfig = new ArrayList<>();
        if (config != null) {
            configAllConfig = Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(config.adPlatDistribConfigs));
            outConfigAllConfig = Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(config.outAdPlatDistribConfigs));
        }
        addNewPlatAdapter(configAllConfig);
        // Stopping out platforms no longer in the config runs before adding, so re-added platforms
        // keep their existing adapters.
        stopOldOutPlatAdapter(outConfigAllConfig);
        stopOldOfflineOutPlatAdapter(outConfigAllConfig);
        addOutPlatAdapter(outConfigAllConfig);
        addOfflineOutPlatAdapter(outConfigAllConfig);
        setBidConfig();
    }

    /**
     * 修改新的请求
     *
     * @param configAllConfig
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> configAllConfig) {

        // Ascending priority sets the LinkedHashMap order, which is the order
        // requestNewExplorePlat scans and the fallback choice in requestExploreAdapters.
        Collections.sort(configAllConfig, new Comparator<DAUAdPlatDistribConfig>() {
            @Override
            public int compare(DAUAdPlatDistribConfig t1, DAUAdPlatDistribConfig t2) {
                return t1.priority - t2.priority;
            }
        });
        Map<Integer, AdPlatformDistribState> newFloorDistribStates = new LinkedHashMap<>();
        Map<Integer, AdPlatformDistribState> newDistribStates = new LinkedHashMap<>();
        for (DAUAdPlatDistribConfig distribConfig : configAllConfig) {
            if (distribConfig == null) {
                continue;
            }
            if (distribConfig.floorBidGroup == 1) {
                // A new state is built from the new config and takes over the previous entry of
                // the same group through copyFrom; a platform moved to the other group starts from
                // a fresh state.
                AdPlatformDistribState platState = new AdPlatformDistribState(distribConfig, this.config.adzType);
                if (mFloorPlatConfigs.containsKey(distribConfig.platId)) {
                    AdPlatformDistribState oldAdPlatConfig = mFloorPlatConfigs.get(distribConfig.platId);
                    platState.copyFrom(oldAdPlatConfig);
                }
                newFloorDistribStates.put(distribConfig.platId, platState);
            } else {
                AdPlatformDistribState platState = new AdPlatformDistribState(distribConfig, this.config.adzType);
                if (mExplorePlatConfigs.containsKey(distribConfig.platId)) {
                    AdPlatformDistribState oldAdPlatConfig = mExplorePlatConfigs.get(distribConfig.platId);
                    platState.copyFrom(oldAdPlatConfig);
                }
                newDistribStates.put(distribConfig.platId, platState);
            }
        }
        // Platforms absent from the new config are dropped from both maps.
        mFloorPlatConfigs = newFloorDistribStates;
        mExplorePlatConfigs = newDistribStates;
    }

    /**
     * 新增
     *
     * @param configAllConfig
     */
    private void addOutPlatAdapter(List<DAUAdPlatDistribConfig> configAllConfig) {
        // Existing adapters get the new config through reSetConfig; new ones get the request
        // timeout; offline platforms are left to addOfflineOutPlatAdapter.
        if (configAllConfig.size() == 0) {
            outPlatAdapters.clear();
        }
        for (int i = 0; i < configAllConfig.size(); i++) {
            DAUAdPlatDistribConfig platConfig = configAllConfig.get(i);
            Class adapterClass = getAdapterClass(platConfig.platId);
            if (adapterClass == null) {
                log("addOutPlatAdapter 无此适配器 : " + platConfig.platId);
            } else {
                if (!isOfflineAdPlatDistribConfig(platConfig)) {
                    if (outPlatAdapters.containsKey(platConfig.platId)) {
                        DAUAdsAdapter dauAdsAdapter = outPlatAdapters.get(platConfig.platId);
                        dauAdsAdapter.reSetConfig(config, platConfig);
                        outPlatAdapters.put(platConfig.platId, dauAdsAdapter);
                    } else {
                        DAUAdsAdapter adapter = newDAUAdsdapter(adapterClass, platConfig);
                        if (adapter != null) { //可以支持
                            adapter.setReqOutTime(skipOutTime);
                            outPlatAdapters.put(platConfig.platId, adapter);
                        }
                    }
                }
            }
        }

    }

    /**
     * 停止已不在配置中的平台
     *
     * @param configAllConfig
     */
    private void stopOldOutPlatAdapter(List<DAUAdPlatDistribConfig> configAllConfig) {
        // Removal goes through the iterator so the map can be changed while it is walked; each
        // removed adapter is stopped first.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = outPlatAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            Integer key = entry.getKey();
            boolean isOld = true;
            for (int i = 0; i < configAllConfig.size(); i++) {
                DAUAdPlatDistribConfig platDistribConfig = configAllConfig.get(i);
                if (key == platDistribConfig.platId) {
                    isOld = false;
                    break;
                }
            }
            if (isOld) {
                entry.getValue().stopLoad();
                //删除老的平台请求
                iterator.remove();
            }
        }
    }

    /**
     * 新增离线平台
     *
     * @param configAllConfig
     */
    private void addOfflineOutPlatAdapter(List<DAUAdPlatDistribConfig> configAllConfig) {
        // Same as addOutPlatAdapter but keeps only platforms that isOfflineAdPlatDistribConfig
        // marks as offline.
        if (configAllConfig.size() == 0) {
            offlineOutPlatAdapters.clear();
        }
        for (int i = 0; i < configAllConfig.size(); i++) {
            DAUAdPlatDistribConfig platConfig = configAllConfig.get(i);
            Class adapterClass = getAdapterClass(platConfig.platId);
            if (adapterClass == null) {
                log("addOutPlatAdapter 无此适配器 : " + platConfig.platId);
            } else {
                if (isOfflineAdPlatDistribConfig(platConfig)) {
                    if (offlineOutPlatAdapters.containsKey(platConfig.platId)) {
                        DAUAdsAdapter dauAdsAdapter = offlineOutPlatAdapters.get(platConfig.platId);
                        dauAdsAdapter.reSetConfig(config, platConfig);
                        offlineOutPlatAdapters.put(platConfig.platId, dauAdsAdapter);
                    } else {
                        DAUAdsAdapter adapter = newDAUAdsdapter(adapterClass, platConfig);
                        if (adapter != null) { //可以支持
                            adapter.setReqOutTime(skipOutTime);
                            offlineOutPlatAdapters.put(platConfig.platId, adapter);
                        }
                    }
                }
            }
        }

    }

    /**
     * 停止已不在配置中的离线平台
     *
     * @param configAllConfig
     */
    private void stopOldOfflineOutPlatAdapter(List<DAUAdPlatDistribConfig> configAllConfig) {
        // Stops and removes offline adapters whose plat id is no longer in the out-config list.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = offlineOutPlatAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            Integer key = entry.getKey();
            boolean isOld = true;
            for (int i = 0; i < configAllConfig.size(); i++) {
                DAUAdPlatDistribConfig platDistribConfig = configAllConfig.get(i);
                if (key == platDistribConfig.platId) {
                    isOld = false;
                    break;
                }
            }
            if (isOld) {
                entry.getValue().stopLoad();
                //删除老的平台请求
                iterator.remove();
            }
        }
    }

    private void startShow(DAUAdsAdapter showAdapter, ShowCallback showCallback) {
        // The adapter leaves the cache, and its counts drop, before the loaded check, so a stale
        // entry is never picked twice.
        removeAdapterFromCache(showAdapter);
        if (showAdapter.isLoaded()) {
            // Set before the show starts so pause, resume and the timeout runnable reach this
            // adapter.
            mShowAdapter = showAdapter;
            showCallback.onAdSuccessShow(showAdapter.getAdPrice());
            showAdapter.addFullScreenView();
            // Runs after removal from the cache, once the adapter is on screen, and before
            // startShowAd, so the second prices are in place when the show starts.
            setShowAdapterSecondPrice(showAdapter);
            showAdapter.startShowAd();
            if (cacheAdapters.isEmpty()) {
                setVideoStateCallBack();
            }
        } else {
            log("startShow show next ");

            // Ads with ensure == 1, and floor-group ads not already requesting, are
            // reloaded here. Explore ads rely on the rota callbacks instead.
            if (showAdapter.getAdPlatConfig().ensure == 1 || (!isExplorePlat(showAdapter) && !requestingAdapters.containsKey(showAdapter.getAdPlatId()))) {
                showAdapter.handle(0);
            }

            if (cacheAdapters.isEmpty()) {
                showCallback.onAdFailedToShow("视频全部播放完");
            } else {
                // Tries the next best cached adapter; every pass removes one entry, so the
                // recursion ends.
                show(showCallback);
            }
        }
    }

    /**
     * Keys grow in steps of 100000 until free, e.g. plat 12 with 12 and 100012 taken gets 200012,
     * so several ads of one platform can be cached at once.
     */
    private void addCacheAdapter(DAUAdsAdapter adapter) {
        int key = adapter.getAdPlatId();
        while (cacheAdapters.containsKey(key)) {
            key += 100000;
        }

        ExploreRateSettings temp = adapter.getPlatExtraParam();
        if (temp != null) {
            // The chosen key is kept in the adapter's settings so removeAdapterFromCache removes
            // this exact entry.
            temp.setCount(key);
        }
        cacheAdapters.put(key, adapter);
    }

    /**
     * 从缓存中移除
     *
     * @param showAdapter
     */
    private void removeAdapterFromCache(DAUAdsAdapter showAdapter) {
        // Adapters without ExploreRateSettings were cached under their plat id, so that id is the
        // key.
        int key = showAdapter.getPlatExtraParam() != null ? showAdapter.getPlatExtraParam().getCount() : showAdapter.getAdPlatId();
        cacheAdapters.remove(key);
        // Counts for repeat platforms drop even when no entry matched the key.
        if (isRepeatPlat(showAdapter)) {
            boolean isExplore = isExplorePlat(showAdapter);
            Map<Integer, AdPlatformDistribState> platMap = isExplore ? mExplorePlatConfigs : mFloorPlatConfigs;
            AdPlatformDistribState platState = platMap.get(showAdapter.getAdPlatId());
            if (platState != null) {
                countCache(platState, false);
            }
            if(isExplore) {
                mExploreCacheCount--;
            }
        }
    }

    /**
     * Uses the showing adapter's own timeout when one is showing.
     */
    protected int getShowOutTime() {
        if (mShowAdapter != null)
            return mShowAdapter.getShowOutTime();
        else return SHOW_TIME;
    }

    public boolean isLoaded() {
        // True for any cached entry, including ones that are no longer loaded; those are dropped
        // only at show time or by getBestCachePrice.
        return !cacheAdapters.isEmpty();
    }

    /**
     * 暂停视频
     */
    public void pause() {
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
    }

    /**
     * 恢复
     */
    public void resume() {
        if (mShowAdapter != null) {
            mShowAdapter.onResume();
        }
    }

    /**
     * Receives the show outcome; onAdSuccessShow gets the price of the adapter that started.
     */
    public interface ShowCallback {
        void onAdFailedToShow(String msg);

        void onAdSuccessShow(double ecpm);
    }
}
