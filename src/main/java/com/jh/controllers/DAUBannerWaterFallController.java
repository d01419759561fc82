/*
 * Loads, caches and shows banner ads by running candidate ad adapters through two waterfall lists,
 * a bidding step and an optional "explore" list, then showing the best cached adapter on a refresh
 * timer. Waterfall and explore work runs on one scheduled executor, while show, reload and refresh
 * runnables are posted to mHandler. Both paths share the inherited maps cacheBannerAdapters
 * (loaded adapters by platId) and requestBannerPlatIdAdapters (requests in flight) and the
 * inherited showBannerAdapter. A waterfall task picks one config per step, removing it from a
 * working copy of the list, and keeps stepping until a request starts or the list is empty;
 * notifyWFReqCallBack and notifyOutWFReqCallBack then either end the round or resume it. When
 * every round has ended with nothing requesting or usable in cache, loading is retried with
 * exponential backoff, and each successful show reposts a load and schedules an explore round
 * priced from the shown ad.
 */
package com.jh.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.bridge.ExecutorFactory;
import app.bridge.PriceUtil;

import com.common.common.utils.Logger;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.NumUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class DAUBannerWaterFallController extends BaseAdController {
    /**
     * Delay in ms used both to repost LoadRunnable after a show and to schedule the post-show
     * explore round in putBannerShowExploreRunnable.
     */
    private final long SHOW_LOAD_DELAY_TIME = 3000;
    /**
     * For Admob banners the refresh task is posted this many ms later, and its own delay is
     * shortened by the same amount, so the total refresh interval is unchanged.
     */
    private final long ADMOB_DELAY_LAUNCH_SHOW_TIME = 2000;
    /**
     * Number of consecutive rounds that ended empty. It sets the backoff in
     * checkBannerAllRequestFail (2^n seconds) and is only reset through setAllRequestFailCount.
     */
    private long allRequestFailCount = 0;
    /**
     * True while LoadRunnable is posted. It stops checkBannerAllRequestFail from stacking a second
     * retry and is cleared when LoadRunnable runs.
     */
    private volatile boolean hasPostLoadRunnable = false;
    /**
     * Set when a waterfall round is scheduled. It is cleared when the task runs out of configs,
     * hits a fresh cache entry, or a success callback arrives, and it blocks a second round from
     * starting meanwhile.
     */
    private volatile boolean isWFBannerRequesting = false;
    /**
     * Same lifecycle as isWFBannerRequesting, but for the task built over
     * config.outAdPlatDistribConfigs.
     */
    private volatile boolean isOutWFBannerRequesting = false;
    /**
     * The single executor that runs every waterfall, explore and self-explore task. It is created
     * in init, so init must run before any load or explore call.
     */
    private ScheduledExecutorService bannerWFRequestUtil = null;
    private WaterFallRequestTask bannerWFRequestTask = null;
    private WaterFallRequestTask bannerOutWFRequestTask = null;
    private ExploreRequestTask bannerExploreTask = null;
    /**
     * Pending post-show explore task. Each show cancels the previous one, so only the latest shown
     * price starts an explore round.
     */
    private ScheduledFuture<?> lastCacheBannerShowTask = null;
    /**
     * 按platId保存待执行的自请求探索任务
     */
    protected ConcurrentHashMap<Integer, ScheduledFuture<?>> requestExploreTaskMap = new ConcurrentHashMap<>();

    /**
     * SHOW is set when showCacheBanner starts and stays set if nothing could be shown.
     * checkNeedShowBanner uses it to retry a show; a successful show or close resets it to LOAD.
     */
    enum BannerRequestStatus {
        LOAD, SHOW;

        /**
         * Compares by ordinal. This overloads rather than overrides Object.equals, so it is only
         * chosen when the argument's static type is BannerRequestStatus.
         */
        public boolean equals(BannerRequestStatus b) {
            return this.ordinal() == b.ordinal();
        }
    }

    private BannerRequestStatus bannerRequestStatus = BannerRequestStatus.LOAD;
    private Runnable delayPutRefreshBannerRunnable = null;

    @Override
    public void init (Context context) {
        super.init(context);
        bannerWFRequestTask = new WaterFallRequestTask(false);
        bannerOutWFRequestTask = new WaterFallRequestTask(true);
        bannerExploreTask = new ExploreRequestTask();
        bannerWFRequestUtil = ExecutorFactory.createScheduledExecutor("ad-gpBid-bannerWater");
    }

    public boolean canBannerReqInter (DAUAdPlatDistribConfig adPlatDistribConfig, String adzId) {
        // Passes 0 and the request interval truncated to int to the shared per-zone interval
        // check.
        return AdsUtil.getInstance().canReqInterAd(adPlatDistribConfig.platId, 0, adzId, (int) adPlatDistribConfig.reqInter);
    }

    @Override
    public abstract DAUAdsAdapter newDAUAdsdapter (Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig);

    /**
     * Runs the checks in this order and returns false at the first that fails. Only the final skip
     * check has a side effect: with a skip count of 2, the next two calls that reach it decrement
     * the count and return false, and the third passes. Calls rejected earlier do not consume a
     * skip, and calling this just to probe does consume one.
     */
    private boolean canRequestWFBanner (DAUAdPlatDistribConfig adPlatDistribConfig) {
        int platId = adPlatDistribConfig.platId;
        if (!canRequestApiAds(platId, config, null)) {
            return false;
        }
        if (requestBannerPlatIdAdapters.containsKey(platId)) {
            return false;
        }
        if (isSkipShowWfAdapter(adPlatDistribConfig)) {
            return false;
        }
        if (!canBannerReqInter(adPlatDistribConfig, config.adzId)) {
            return false;
        }
        if (!NumUtil.getInstance().canReqMaxNum(config, adPlatDistribConfig.timesLimit, platId)) {
            return false;
        }
        Integer skipCount = requestSkipCount.get(platId);
        if (skipCount != null && skipCount > 0) {
            skipCount = Math.max(0, skipCount - 1);
            requestSkipCount.put(platId, skipCount);
            return false;
        }
        return true;
    }

    private boolean isSkipShowWfAdapter (DAUAdPlatDistribConfig adPlatDistribConfig) {
        // Reads the field once into a local so that all the checks below test the same adapter.
        DAUAdsAdapter showWFAdapter = showBannerAdapter;
        if (showWFAdapter == null) {
            return false;
        }
        // A shown adapter that is bidding, or that can still show or cache-load, never blocks a
        // new request.
        if (showWFAdapter.isBidding() || showWFAdapter.canShowOrCacheLoad()) {
            return false;
        }
        if (AppUtil.getRealPlatId(showWFAdapter.getAdPlatId()) != AppUtil.getRealPlatId(adPlatDistribConfig.platId)) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        // Blocks a request to the same real platform until the shown banner's refresh time has
        // passed. For example, with a refresh of 30000 ms and a banner shown 10000 ms ago, 10000 <
        // 30000, so the request is skipped.
        return curTime - showWFAdapter.getShowBannerTime() < getRefreshTime(showWFAdapter);
    }

    private void loadWfBanner () {
        if (isWFBannerRequesting) {
            return;
        }
        // The flag is set before scheduling, so a second call during the delay returns early
        // instead of queuing another round.
        setWfRotaRequestStatus(false, true);
        bannerWFRequestUtil.schedule(new Runnable() {
                                         @Override
                                         public void run () {
                                             // setDefault refills the working list from config, so
                                             // every scheduled round starts again from the top of
                                             // the waterfall.
                                             bannerWFRequestTask.setDefault();
                                             bannerWFRequestTask.run();
                                         }
                                     },
                500 + undertake_banner_request_interval,
                TimeUnit.MILLISECONDS);
    }

    private void loadOutWfBanner () {
        if (isOutWFBannerRequesting) {
            return;
        }
        // Unlike loadWfBanner, this round uses a fixed 500 ms delay with no added interval.
        setWfRotaRequestStatus(true, true);
        bannerWFRequestUtil.schedule(new Runnable() {
                                         @Override
                                         public void run () {
                                             bannerOutWFRequestTask.setDefault();
                                             bannerOutWFRequestTask.run();
                                         }
                                     },
                500,
                TimeUnit.MILLISECONDS);
    }

    @Override
    protected void checkBannerAllRequestFail () {
        // Acts only when no retry is already posted and the waterfall, out-waterfall and bid
        // rounds have all ended.
        if (!hasPostLoadRunnable && isBannerRotationRequestEnd()) {
            // 瀑布流和mediation都请求结束了
            boolean isRequestEmpty = isRequestAndLoadBannerEmpty();
            if (isRequestEmpty) {
                allRequestFailCount++;
                // 计算轮询下一个请求的时间
                double nextDelayTime = Math.pow(2, allRequestFailCount) * 1000;
                putBannerAllRequestFailLoadRunnable((long) nextDelayTime);
            }
        }
    }

    private void putBannerAllRequestFailLoadRunnable (long delay) {
        hasPostLoadRunnable = true;
        mHandler.postDelayed(LoadRunnable, delay);
    }

    private void putBannerShowLoadRunnable () {
        // Drops any pending backoff retry first, so a show replaces it rather than adding a second
        // LoadRunnable.
        mHandler.removeCallbacks(LoadRunnable);
        hasPostLoadRunnable = true;
        mHandler.postDelayed(LoadRunnable, SHOW_LOAD_DELAY_TIME);
    }

    protected void notifyWFReqCallBack (boolean isSuccess) {
        if (isSuccess) {
            setWfRotaRequestStatus(false, false);
        } else {
            // On failure the same task instance runs again without setDefault, so it continues
            // with the configs not yet tried in this round.
            bannerWFRequestUtil.execute(bannerWFRequestTask);
        }
    }

    protected void notifyOutWFReqCallBack (boolean isSuccess) {
        if (isSuccess) {
            setWfRotaRequestStatus(true, false);
        } else {
            bannerWFRequestUtil.execute(bannerOutWFRequestTask);
        }
    }

    private void setWfRotaRequestStatus (boolean isOutTask, boolean isRequesting) {
        if (isOutTask) {
            isOutWFBannerRequesting = isRequesting;
        } else {
            isWFBannerRequesting = isRequesting;
        }
    }

    /**
     * A round counts as finished only when all three request flags are false, and that includes
     * the inherited bid flag.
     */
    private boolean isBannerRotationRequestEnd () {
        return !isWFBannerRequesting && !isBidBannerRequesting && !isOutWFBannerRequesting;
    }

    private boolean isRequestAndLoadBannerEmpty () {
        // Starts as true, so an empty cache also counts as all-offline.
        boolean isCacheBannerOffline = true;
        for (DAUAdsAdapter adapter : cacheBannerAdapters.values()) {
            if (!isOfflineAdPlatDistribConfig(adapter.getAdPlatConfig())) {
                isCacheBannerOffline = false;
                break;
            }
        }

        List<Integer> tempCacheAdapters = new ArrayList<>(cacheBannerAdapters.keySet());
        // While exploring, MAX-plat entries are ignored here, so a cached or in-flight explore
        // adapter on its own still lets the backoff fire.
        if (isStartExplore() && !tempCacheAdapters.isEmpty()) {
            Iterator<Integer> iterator = tempCacheAdapters.iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (key != null && AdsUtil.getInstance().getRealPlatId(key) == AdsUtil.MAX_PLAT_ID) {
                    iterator.remove();
                }
            }
        }

        List<Integer> tempRequestAdapters = new ArrayList<>(requestBannerPlatIdAdapters.keySet());
        if (isStartExplore() && !tempRequestAdapters.isEmpty()) {
            Iterator<Integer> iterator = tempRequestAdapters.iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (key != null && AdsUtil.getInstance().getRealPlatId(key) == AdsUtil.MAX_PLAT_ID) {
                    iterator.remove();
                }
            }
        }

        // Empty means nothing non-explore is in flight, and the cache is either empty of such
        // adapters or holds only offline ones.
        return tempRequestAdapters.isEmpty() && (tempCacheAdapters.isEmpty() || isCacheBannerOffline);
    }

    private int getExploreRequestOutTime () {
        // banCloseTime is in seconds and is raised to a floor of 3000 ms. For example, 2 gives
        // 2000 and then 3000, while 5 gives 5000. 3000 is also PriceUtil.toInt's fallback.
        double backOutTime = ((DAUBannerConfig) config).banCloseTime * 1000.0;
        if (backOutTime < 3000) {
            backOutTime = 3000;
        }
        int realOutTime = PriceUtil.toInt(backOutTime, 3000);
        return realOutTime;
    }

    private DAUAdPlatDistribConfig getExploreBannerConfig (int platId) {
        // Linear search of maxExploreList that returns the first matching config, or null when the
        // plat is not an explore plat.
        for (DAUAdPlatDistribConfig platConfig : maxExploreList) {
            if (platConfig != null && platConfig.platId == platId) {
                return platConfig;
            }
        }
        return null;
    }

    /**
     * One instance exists per waterfall list. Its working list shrinks as configs are picked,
     * until setDefault refills it.
     */
    class WaterFallRequestTask implements Runnable {

        private boolean isOutAdsTask = false;
        private List<DAUAdPlatDistribConfig> adPlatDistribConfigs = null;
        private List<DAUAdPlatDistribConfig> offlinePlatConfigs = new ArrayList<>();

        public WaterFallRequestTask (boolean isOutAdsTask) {
            this.isOutAdsTask = isOutAdsTask;
            setDefault();
        }

        @Override
        public void run () {
            AdapterPlatConfig adapterPlatConfig;
            // With no network, only offline configs are rotated, and only if the zone has any.
            // getAdpaterRotate removes entries from offlinePlatConfigs as well.
            if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                if (config.hasOfflineAds) {
                    adapterPlatConfig = getAdpaterRotate(offlinePlatConfigs);
                } else {
                    adapterPlatConfig = null;
                }
            } else {
                adapterPlatConfig = getAdpaterRotate(adPlatDistribConfigs);
            }
            // 请求结束
            if (adapterPlatConfig == null) {
                setWfRotaRequestStatus(isOutAdsTask, false);
                checkBannerAllRequestFail();
                return;
            }

            int platId = adapterPlatConfig.getAdPlatConfig().platId;

            DAUAdsAdapter adapter = cacheBannerAdapters.get(platId);
            // A cached adapter that is still fresh ends the round right here, and lower-priority
            // configs are not tried.
            if (adapter != null && !adapter.isReachMaxCacheTime()) {
                setWfRotaRequestStatus(isOutAdsTask, false);
                return;
            }

            if (!canRequestWFBanner(adapterPlatConfig.getAdPlatConfig())) {
                run();
                return;
            }

            // A stale cache entry that can no longer show or load is dropped before a new adapter
            // is requested for the same plat.
            if (adapter != null && !adapter.canShowOrCacheLoad()) {
                cacheBannerAdapters.remove(platId);
            }

            DAUAdsAdapter mAdapter = checkLoadAdapter(showBannerAdapter,
                    getDAUAdsAdapter(adapterPlatConfig.getAdpaterClass(), adapterPlatConfig.getAdPlatConfig()));
            // adapter数据为空的岔路口，进行轮询
            if (mAdapter == null) {
                run();
                return;
            }

            // Plain waterfall requests carry no explore price and a show type of -1.
            mAdapter.setExplorePrice(-1);
            mAdapter.setShowType(-1);
            // skipOutTime is in seconds; 3000 ms is PriceUtil.toInt's fallback.
            int reqOutTime = PriceUtil.toInt(config.skipOutTime * 1000.0, 3000);
            mAdapter.setReqOutTime(reqOutTime);

            // The adapter is registered as in flight before handle(0), so canRequestWFBanner and
            // the empty check see it. It is removed again if handle returns false.
            requestBannerPlatIdAdapters.put(mAdapter.getAdPlatId(), mAdapter);
            if (mAdapter.handle(0)) {
                mAdapter.setNumCount(0);
            } else {
                requestBannerPlatIdAdapters.remove(mAdapter.getAdPlatId());
                run();
            }

        }

        /**
         * Takes a fresh copy of the config list, so the removals made by rotation never change
         * config itself.
         */
        public void setDefault () {
            if (isOutAdsTask) {
                adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));
            } else {
                adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
            }

            // 收集离线平台配置，无网络时轮询这些平台
            offlinePlatConfigs.clear();
            for (DAUAdPlatDistribConfig mConfig : adPlatDistribConfigs) {
                if (isOfflineAdPlatDistribConfig(mConfig)) {
                    offlinePlatConfigs.add(mConfig);
                }
            }
        }
    }

    /**
     * Requests explore-list plats with a floor price. It works either serially, raising the price
     * step by step, or by requesting every explore plat at once, as isStartSerialExploreLogic
     * decides.
     */
    class ExploreRequestTask implements Runnable {
        private double exploreBasePrice = 0.0;
        private List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();

        public ExploreRequestTask () {
            setDefault();
        }

        @Override
        public void run () {
            boolean isStopRequestWithNoNet = AdsNetControllerUtils.getInstance().isStopRequestWithNoNet();
            // With no network or exploration off, the serial marker rotaExplorePlat is reset to -1
            // and nothing is requested.
            if (isStopRequestWithNoNet || !isStartExplore()) {
                log(" isStopRequestWithNoNet true isStartExplore " + isStartExplore());
                rotaExplorePlat.set(-1);
                return;
            }

            if (isStartSerialExploreLogic()) {
                startNoFloorExploreLogic();
            } else {
                startShowExploreLogic();
            }
        }

        /**
         * 判断缓存里面是否已经有低于此价格的探索或竞价广告了
         */
        private boolean isCacheExistLowerPrice (double loadPrice) {
            // Only MAX-plat or bidding adapters count. An adapter is never lower than its own
            // price, so passing a cached adapter's price only tests the others.
            for (DAUAdsAdapter mAdapter : cacheBannerAdapters.values()) {
                if (mAdapter == null) {
                    continue;
                }
                int platId = mAdapter.getAdPlatId();
                int realPlatId = AdsUtil.getInstance().getRealPlatId(platId);
                if ((realPlatId == AdsUtil.MAX_PLAT_ID || mAdapter.isBidding()) && mAdapter.getAdPrice() < loadPrice) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 没有兜底价格逻辑
         */
        private void startNoFloorExploreLogic () {
            // Each call consumes one explore config. A fresh cached plat raises the base to that
            // plat's price before moving on; an in-flight or blocked plat resets the base to 0.
            // The chain stops at the first request started, or when the list or exploration ends.
            AdapterPlatConfig platConfig = getAdpaterRotate(adPlatDistribConfigs);
            if (platConfig != null && isStartExplore()) {
                int platId = platConfig.adPlatConfig.platId;
                DAUAdsAdapter adapter = cacheBannerAdapters.get(platId);
                if (adapter != null && !adapter.isReachMaxCacheTime()) {
                    setExploreBasePrice(adapter.getAdPrice());
                    startNoFloorExploreLogic();
                } else if (requestBannerPlatIdAdapters.containsKey(platConfig.adPlatConfig.platId)) {
                    setExploreBasePrice(0.0);
                    startNoFloorExploreLogic();
                } else if (!canRequestWFBanner(platConfig.adPlatConfig)) {
                    setExploreBasePrice(0.0);
                    startNoFloorExploreLogic();
                    // The recursion runs before this plat's retry is scheduled, so the chain first
                    // tries the remaining plats.
                    requestSelfExploreBanner(platId, getSelfExploreIntervalTime(), 0.0);
                } else {
                    if (adapter != null && !adapter.canShowOrCacheLoad()) {
                        cacheBannerAdapters.remove(platId);
                    }
                    DAUAdsAdapter curAdapter = showBannerAdapter;
                    DAUAdsAdapter mAdapter = getDAUAdsAdapter(platConfig.adapterClass, platConfig.adPlatConfig);
                    // Keeps the shown adapter as reference when it is the same plat or the same
                    // instance by hashCode; otherwise it uses the cached adapter for this plat,
                    // which may be null.
                    if (curAdapter == null || (curAdapter.getAdPlatId() != platId && (mAdapter == null || mAdapter.hashCode() != curAdapter.hashCode()))) {
                        curAdapter = cacheBannerAdapters.get(platId);
                    }
                    mAdapter = checkLoadAdapter(curAdapter, mAdapter);
                    if (mAdapter == null) {
                        // A null adapter stops the serial chain here without resetting
                        // rotaExplorePlat.
                        return;
                    }
                    mAdapter.setReqOutTime(getExploreRequestOutTime());
                    requestBannerPlatIdAdapters.put(mAdapter.getAdPlatId(), mAdapter);
                    // With no base, the adapter's own floor price is used. Otherwise the price is
                    // raised by exploreCoefficient: a base of 1.0 with a coefficient of 0.2 gives
                    // 1.2, and the show type becomes 1.
                    double explorePrice = exploreBasePrice == 0 ? mAdapter.getBidOrWfFloorPrice() : exploreBasePrice * (1 + exploreCoefficient);
                    mAdapter.setExplorePrice(explorePrice);
                    mAdapter.setShowType(exploreBasePrice > 0 ? 1 : -1);

                    // The monitor is posted before handle and removed again if handle fails.
                    mAdapter.postBannerExploreMonitor();

                    // Records which plat the serial chain is now waiting on.
                    rotaExplorePlat.set(mAdapter.getAdPlatId());

                    // Cancels any scheduled self-explore for this plat, so the same plat is not
                    // requested twice.
                    removeExploreTask(platId);

                    if (mAdapter.handle(0)) {
                        mAdapter.setNumCount(0);
                    } else {
                        mAdapter.removeBannerExploreMonitor();
                        log(" startNoFloorExploreLogic 请求失败 platId " + platId);
                        requestBannerPlatIdAdapters.remove(mAdapter.getAdPlatId());
                        setExploreBasePrice(0.0);
                        startNoFloorExploreLogic();
                        requestSelfExploreBanner(platId, getSelfExploreIntervalTime(), 0.0);
                    }
                }
            } else {
                rotaExplorePlat.set(-1);
            }
        }

        /**
         * 有兜底价格逻辑（类mediation）
         */
        private void startShowExploreLogic () {
            // Show mode requests every eligible explore plat in one pass, so there is no single
            // plat for rotaExplorePlat to track.
            rotaExplorePlat.set(-1);
            // Iterates over a snapshot, so concurrent changes to maxExploreList do not disturb the
            // loop.
            List<DAUAdPlatDistribConfig> exploreList = new ArrayList<>(maxExploreList);
            for (DAUAdPlatDistribConfig platConfig : exploreList) {
                if (platConfig == null || !isStartExplore()) {
                    continue;
                }
                int platId = platConfig.platId;

                DAUAdsAdapter adapter = cacheBannerAdapters.get(platId);
                // 1、如果缓存命中了，就不请求了
                if (adapter != null && !adapter.isReachMaxCacheTime() && (adapter.getAdPrice() >= lastShowExplorePrice || isCacheExistLowerPrice(adapter.getAdPrice()))) {
                    log(" startShowExploreLogic has cache platId " + adapter.getAdPlatId() + " adPrice " + adapter.getAdPrice() + " lastShowExplorePrice " + lastShowExplorePrice);
                    continue;
                }

                // 2、如果有本地请求的，就不请求了
                if (requestBannerPlatIdAdapters.containsKey(platId)) {
                    log(" startShowExploreLogic requestBannerPlatIdAdapters requesting platId " + platId);
                    continue;
                }

                // 3、受四类限制时，不在这里请求，稍后由自请求任务再请求
                if (!canRequestWFBanner(platConfig)) {
                    log(" startShowExploreLogic 四类限制相关 platId " + platId);
                    requestSelfExploreBanner(platId, getSelfExploreIntervalTime(), 0.0);
                    continue;
                }

                if (adapter != null && !adapter.canShowOrCacheLoad()) {
                    cacheBannerAdapters.remove(platId);
                }
                Class<?> adapterClass = getAdapterClassByPlatId(platId);
                if (adapterClass == null) {
                    continue;
                }
                DAUAdsAdapter curAdapter = showBannerAdapter;
                DAUAdsAdapter mAdapter = getDAUAdsAdapter(adapterClass, platConfig);
                if (curAdapter == null || (curAdapter.getAdPlatId() != platId && (mAdapter == null || mAdapter.hashCode() != curAdapter.hashCode()))) {
                    curAdapter = cacheBannerAdapters.get(platId);
                }
                mAdapter = checkLoadAdapter(curAdapter, mAdapter);
                if (mAdapter == null) {
                    continue;
                }

                int reqOutTime = getExploreRequestOutTime();
                mAdapter.setReqOutTime(reqOutTime);

                requestBannerPlatIdAdapters.put(mAdapter.getAdPlatId(), mAdapter);
                // Every plat in this pass gets the same floor: a lastShowExplorePrice of 2.0 with
                // a coefficient of 0.1 gives 2.2.
                double explorePrice = lastShowExplorePrice * (1 + exploreCoefficient);
                mAdapter.setExplorePrice(explorePrice);
                mAdapter.setShowType(1);

                removeExploreTask(platId);
                log(" startShowExploreLogic reqOutTime " + reqOutTime + " explorePrice " + mAdapter.getExplorePrice() + " showType " + mAdapter.getShowType());
                if (mAdapter.handle(0)) {
                    mAdapter.setNumCount(0);
                } else {
                    log(" startShowExploreLogic request fail platId " + platId);
                    requestBannerPlatIdAdapters.remove(mAdapter.getAdPlatId());
                    requestSelfExploreBanner(platId, getSelfExploreIntervalTime(), 0.0);
                }
            }
        }

        /**
         * Snapshots maxExploreList. requestNextExploreBanner skips this call, so the serial chain
         * continues over the plats left in the list.
         */
        public void setDefault () {
            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(maxExploreList));
        }

        public void setExploreBasePrice (double exploreBasePrice) {
            this.exploreBasePrice = exploreBasePrice;
        }
    }

    /**
     * Refreshes the bid configuration before starting the bid request.
     */
    public void startRequestBid () {
        setBidConfig();
        setRequestBid();
    }

    /**
     * Schedules both waterfall rounds and then starts bidding. Each waterfall call is a no-op
     * while its previous round is still running.
     */
    protected void loadBanner () {
        loadOutWfBanner();
        loadWfBanner();
        startRequestBid();
    }

    private void putRefreshBannerRunnable (long delay) {
        // Clears any pending show or Admob delay runnable, so only one refresh is ever pending.
        removeShowCacheBannerRunnable();
        mHandler.postDelayed(showCacheBannerRunnable, delay);

    }

    private Runnable LoadRunnable = new Runnable() {
        public void run () {
            // The flag is cleared before loading, so if this load ends empty,
            // checkBannerAllRequestFail can post the next backoff.
            hasPostLoadRunnable = false;
            loadBanner();
        }
    };

    private Runnable showCacheBannerRunnable = new Runnable() {
        public void run () {
            showCacheBanner();
        }
    };

    private void removeShowCacheBannerRunnable () {
        log("removeShowCacheBannerRunnable");
        // The Admob two-step refresh is cancelled as well, otherwise it would post a show after
        // close.
        if (delayPutRefreshBannerRunnable != null) {
            mHandler.removeCallbacks(delayPutRefreshBannerRunnable);
        }
        mHandler.removeCallbacks(showCacheBannerRunnable);
    }

    private void delayPutRefreshBannerRunnable (DAUAdsAdapter bestAdapter) {
        if (delayPutRefreshBannerRunnable != null) {
            mHandler.removeCallbacks(delayPutRefreshBannerRunnable);
        }
        delayPutRefreshBannerRunnable = new Runnable() {
            @Override
            public void run () {
                // With a 30000 ms refresh, this posts the show 2000 ms after launch with a 28000
                // ms delay, so it still fires 30000 ms after the banner was shown.
                putRefreshBannerRunnable(getRefreshTime(bestAdapter) - ADMOB_DELAY_LAUNCH_SHOW_TIME);
            }
        };
        mHandler.postDelayed(delayPutRefreshBannerRunnable, ADMOB_DELAY_LAUNCH_SHOW_TIME);
    }

    protected void showCacheBanner () {
        // Status becomes SHOW first and only returns to LOAD when a banner is actually shown,
        // which lets checkNeedShowBanner retry when new ads arrive.
        setBannerRequestStatus(BannerRequestStatus.SHOW);
        reportRotaRequestAd();
        if (cacheBannerAdapters.isEmpty()) {
            reportRotaRequestAdFail(System.currentTimeMillis());
            return;
        }
        printPriceList(cacheBannerAdapters);
        HashMap<Integer, DAUAdsAdapter> adapters = new HashMap<>();
        DAUAdsAdapter bestCacheAdapter = getTryShowBestPriceCacheBanner(adapters);
        // A best offline adapter is dropped when the network is up and banner_api_offline_control
        // is "1". A reload is posted instead, and the status stays SHOW.
        if (bestCacheAdapter != null && isOfflineAdPlatDistribConfig(bestCacheAdapter.getAdPlatConfig()) && AdsNetControllerUtils.getInstance().getNetStatus()
                && isBannerOfflineControl()) {
            bestCacheAdapter = null;
            putBannerShowLoadRunnable();
        }
        if (bestCacheAdapter != null) {
            setSelectBannerShowAdapter(bestCacheAdapter);
            setBannerRequestStatus(BannerRequestStatus.LOAD);
            // The picked adapter leaves the cache, so it cannot be picked again by a later show.
            cacheBannerAdapters.remove(bestCacheAdapter.getAdPlatId());
            reportRotaRequestAdSuccess();

            if (bestCacheAdapter.isBidding()) {
                bestCacheAdapter.notifyBidPriceHeigh();
            }
            bestCacheAdapter.switchRootView(getBannerRootView());
            // Runs before checkApiParameter, so the second price still sees cached API adapters
            // that checkApiParameter may remove right after.
            setShowAdapterSecondPrice(bestCacheAdapter, adapters);


            checkApiParameter(bestCacheAdapter);

            // The shown price becomes the base of the next explore round.
            putBannerShowExploreRunnable(bestCacheAdapter.getAdPrice());

            bestCacheAdapter.startShowAd();

            // Each successful show reposts a load after SHOW_LOAD_DELAY_TIME to refill the cache.
            putBannerShowLoadRunnable();

            // Admob 延迟设置刷新任务，总刷新时间不变
            if(AppUtil.isAdmobBannerRealPlatId(bestCacheAdapter.getAdPlatId())){
                delayPutRefreshBannerRunnable(bestCacheAdapter);
            }else {
                putRefreshBannerRunnable(getRefreshTime(bestCacheAdapter));
            }

        } else {
            reportRotaRequestAdFail(System.currentTimeMillis());
        }
    }

    /**
     * Sets the shown adapter's second price as the higher of its own MAX second bid and the best
     * price among the passed-in adapters plus the current cache. For example, a shown MAX adapter
     * with a second bid of 1.5 and a cached ad at 2.0 gets 2.0. The maxbid_report parameter
     * defaults to 1, and any other value zeroes both prices. alreadyAdapters is cleared on every
     * path.
     */
    public void setShowAdapterSecondPrice (DAUAdsAdapter adapter, @NonNull HashMap<Integer, DAUAdsAdapter> alreadyAdapters) {
        if (adapter == null) {
            alreadyAdapters.clear();
            return;
        }
        long isOpenMaxSecondPrice = PriceUtil.toLong(config.customParams.get("maxbid_report"), 1L);
        if (isOpenMaxSecondPrice != 1) {
            adapter.setMaxSecondPrice(0);
            adapter.setMaxSecondPriceBackUp(0);
            alreadyAdapters.clear();
            return;
        }
        HashMap<Integer, DAUAdsAdapter> tempAdapters = new HashMap<>(alreadyAdapters);
        tempAdapters.putAll(cacheBannerAdapters);
        int showPlatId = adapter.getAdPlatId();
        int showAdzPlat = adapter.getPriceAdzPlat();

        double showPlatJhSecondBidPrice = 0;
        double showPlatJhSecondBidPriceBackUp = 0;
        // Only MAX ids carry their own second-bid values; for any other plat the adapter's own
        // part starts at 0.
        if (AdsUtil.getInstance().isMaxId(showPlatId)) {
            showPlatJhSecondBidPrice = adapter.second_max_bid_price;
            showPlatJhSecondBidPriceBackUp = adapter.second_max_bid_price_backup;
        }
        double loadSecondPrice = getLoadSecondPrice(false, showAdzPlat, showPlatId, tempAdapters);
        double loadSecondPriceBackUp = getLoadSecondPrice(true, showAdzPlat, showPlatId, tempAdapters);
        log(" tempAdapters " + tempAdapters + " showPlatJhSecondBidPrice " + showPlatJhSecondBidPrice + " showPlatJhSecondBidPriceBackUp " + showPlatJhSecondBidPriceBackUp);
        double maxSecondPrice = Math.max(showPlatJhSecondBidPrice, loadSecondPrice);
        double maxSecondPriceBackUp = Math.max(showPlatJhSecondBidPriceBackUp, loadSecondPriceBackUp);
        adapter.setMaxSecondPrice(maxSecondPrice);
        adapter.setMaxSecondPriceBackUp(maxSecondPriceBackUp);
        tempAdapters.clear();
        alreadyAdapters.clear();
        log("setShowAdapterSecondPrice maxSecondPrice " + maxSecondPrice + " maxSecondPriceBackUp " + maxSecondPriceBackUp);
    }

    /**
     * 取传入adapter中的最高价格
     *
     * @param isAdjust     true 时与展示adapter同聚合位的adapter只取max平台的校准第二价
     * @param showAdzPlat  展示adapter的聚合位
     * @param showPlatId   展示adapter的平台id
     * @param adapters     参与比较的adapter
     * @return 最高价格，没有时为0
     */
    private double getLoadSecondPrice (boolean isAdjust, int showAdzPlat, int showPlatId, HashMap<Integer, DAUAdsAdapter> adapters) {
        double loadSecondPrice = 0;
        boolean isOnlyMaxplat = false;
        if (force_show_undertake_max_banner) {
            if (AppUtil.isMaxBannerRealPlatId(showPlatId)) {
                isOnlyMaxplat = true;
            }
        }
        for (DAUAdsAdapter adapter : adapters.values()) {
            if (adapter == null || adapter.getAdPrice() <= 0) {
                log("getLoadSecondPrice continue adapter null ");
                continue;
            }
            if (isOnlyMaxplat && !AppUtil.isMaxBannerRealPlatId(adapter.getAdPlatId())) {
                log("getLoadSecondPrice continue adapter isValidPlatId false ");
                continue;
            }

            double adapterPrice = adapter.getAdPrice();
            if (isAdjust) {
                if (adapter.getPriceAdzPlat() != showAdzPlat) {
                    loadSecondPrice = Math.max(loadSecondPrice, adapterPrice);
                } else if (adapter.isMaxPlat()) {
                    // 同聚合位的max平台取其校准第二价
                    loadSecondPrice = Math.max(loadSecondPrice, adapter.second_max_bid_price_backup);
                }
            } else {
                loadSecondPrice = Math.max(loadSecondPrice, adapterPrice);
            }
        }
        return loadSecondPrice;
    }

    // 判断是否开启离线控制
    private boolean isBannerOfflineControl () {
        String isOfflineControl = config.customParams.get("banner_api_offline_control");
        if (TextUtils.isEmpty(isOfflineControl)) {
            return false;
        }
        return isOfflineControl.equals("1");
    }

    protected long getSelfExploreIntervalTime () {
        // bidAdvanceTime is read as seconds, with 10 as PriceUtil.toLong's fallback. A negative
        // value also becomes 10, and the result is passed as delaySecond.
        long explore_time = PriceUtil.toLong(((DAUBannerConfig) config).bidAdvanceTime, 10L);
        return explore_time >= 0 ? explore_time : 10;
    }

    /**
     * Pairs a plat config with the adapter class that serves it, so rotation can hand both to
     * getDAUAdsAdapter.
     */
    class AdapterPlatConfig {
        Class<?> adapterClass;
        DAUAdPlatDistribConfig adPlatConfig;

        public AdapterPlatConfig (Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
            this.adapterClass = adapterClass;
            this.adPlatConfig = adPlatConfig;
        }

        public Class<?> getAdpaterClass () {
            return adapterClass;
        }

        public void setAdpaterClass (Class<?> adapterClass) {
            this.adapterClass = adapterClass;
        }

        public DAUAdPlatDistribConfig getAdPlatConfig () {
            return adPlatConfig;
        }

        public void setAdPlatConfig (DAUAdPlatDistribConfig adPlatConfig) {
            this.adPlatConfig = adPlatConfig;
        }
    }

    /**
     * 按优先级和权重选出下一个有adapter类的平台配置，选中的配置会从列表中移除
     */
    private AdapterPlatConfig getAdpaterRotate(List<DAUAdPlatDistribConfig> adPlatDistribConfigs) {
        // Configs with no adapter class are also dropped from the list, so they are not revisited
        // until the list is reset.
        return getPlatAdapterConfig(adPlatDistribConfigs, getRotaPlatConfig(adPlatDistribConfigs));
    }

    /**
     * Works in mutual recursion with getAdpaterRotate: a config without an adapter class is
     * removed, and the next one is picked until one has a class or the list is empty.
     */
    private AdapterPlatConfig getPlatAdapterConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs, DAUAdPlatDistribConfig adPlatDistribConfig) {
        AdapterPlatConfig adapterPlatConfig = null;
        if (adPlatDistribConfig != null) {
            Class<?> adapterClass = getAdapterClassByPlatId(adPlatDistribConfig.platId);
            if (adapterClass != null) {
                adapterPlatConfig = new AdapterPlatConfig(adapterClass, adPlatDistribConfig);
                adPlatDistribConfigs.remove(adPlatDistribConfig);
            } else {
                adPlatDistribConfigs.remove(adPlatDistribConfig);
                if (adPlatDistribConfigs.size() > 0) {
                    adapterPlatConfig = getAdpaterRotate(adPlatDistribConfigs);
                }
            }
        }
        return adapterPlatConfig;
    }

    /**
     * Picks from the configs with the lowest priority value. Ties are broken by weight, using
     * percent*100 truncated. For example, two priority-1 configs at 0.3 and 0.7 give rangNum 100:
     * an index of 0–29 picks the first and 30–99 the second. The list itself is not modified.
     */
    private DAUAdPlatDistribConfig getRotaPlatConfig(List<DAUAdPlatDistribConfig> adPlatDistribConfigs) {
        DAUAdPlatDistribConfig platConfig = null;
        if (adPlatDistribConfigs == null || adPlatDistribConfigs.size() == 0) {
            return platConfig;
        }
        if (adPlatDistribConfigs.size() == 1) {
            platConfig = adPlatDistribConfigs.get(0);
        } else if (adPlatDistribConfigs.size() > 1) {
            int priorityNum = adPlatDistribConfigs.get(0).priority;
            List<DAUAdPlatDistribConfig> psitionPlatPortions = new ArrayList<>();
            psitionPlatPortions.add(adPlatDistribConfigs.get(0));
            int rangNum = new Double(adPlatDistribConfigs.get(0).percent * 100).intValue();
            for (int i = 1; i < adPlatDistribConfigs.size(); i++) {
                if (adPlatDistribConfigs.get(i).priority < priorityNum) {
                    psitionPlatPortions.clear();
                    psitionPlatPortions.add(adPlatDistribConfigs.get(i));
                    rangNum = new Double(adPlatDistribConfigs.get(i).percent * 100).intValue();
                    priorityNum = adPlatDistribConfigs.get(i).priority;
                } else if (adPlatDistribConfigs.get(i).priority == priorityNum) {
                    psitionPlatPortions.add(adPlatDistribConfigs.get(i));
                    rangNum += new Double(adPlatDistribConfigs.get(i).percent * 100).intValue();
                }
            }
            if (psitionPlatPortions.size() == 1) {
                platConfig = psitionPlatPortions.get(0);
            } else if (psitionPlatPortions.size() > 1) {
                Random random = new Random();
                // Draws an index in [0, rangNum). The loop below returns the first config whose
                // cumulative weight exceeds it.
                int index = random.nextInt(rangNum);
                int curRangNum = 0;
                for (int j = 0; j < psitionPlatPortions.size(); j++) {
                    platConfig = psitionPlatPortions.get(j);
                    curRangNum += new Double(platConfig.percent * 100).intValue();
                    if (index < curRangNum) {
                        break;
                    }
                }
            }
            psitionPlatPortions.clear();
        }
        return platConfig;
    }

    /**
     * Lets callers reset the backoff exponent, for example to 0 after a load succeeds.
     */
    protected void setAllRequestFailCount (long allRequestFailCount) {
        this.allRequestFailCount = allRequestFailCount;
    }

    private void checkApiParameter (@NonNull DAUAdsAdapter bestCacheAdapter) {
        double adPrice = bestCacheAdapter.getAdPrice();
        // Records the shown price in the inherited showPrice.
        showPrice = adPrice;
        int platId = bestCacheAdapter.getAdPlatId();
        // Showing an API plat resets the non-API show counter; any other show increments it only
        // while it is non-negative, so a negative value is held.
        if (AdsUtil.getInstance().isApiAdsPlat(platId)) {
            nonApiShowCount = 0;
        } else if (nonApiShowCount >= 0) {
            nonApiShowCount++;
        }
        int apiShowInterval = PriceUtil.toInt(config.customParams.get("api_show_interval"), -1);
        double apiShowMultiple = PriceUtil.toDouble(config.customParams.get("api_show_multiple"), -1.0);
        // When either api_show_interval or api_show_multiple is configured positive, every cached
        // API adapter is evicted after each show.
        if (apiShowInterval > 0 || apiShowMultiple > 0) {
            for (Map.Entry<Integer, DAUAdsAdapter> entry : cacheBannerAdapters.entrySet()) {
                Integer key = entry.getKey();
                DAUAdsAdapter value = entry.getValue();
                if (AdsUtil.getInstance().isApiAdsPlat(value.getAdPlatId())) {
                    // The two-argument remove deletes the entry only if it still maps to this
                    // adapter, so an adapter cached concurrently under the same key is kept.
                    if (cacheBannerAdapters.remove(key, value)) {
                        log(" 移除缓存 ： " + value.getAdPlatId());
                    }
                }
            }
        }
    }

    /**
     * 展示后延迟发起探索请求，价格不大于0时沿用上次的探索价格
     *
     * @param exploreBasePrice 探索基准价格
     */
    private void putBannerShowExploreRunnable (double exploreBasePrice) {
        // Cancels any earlier pending explore. After SHOW_LOAD_DELAY_TIME it stores the base in
        // lastShowExplorePrice and starts an explore round with no further delay. For example, a
        // shown price of 0 with a last price of 1.2 explores from 1.2.
        if (!isStartExplore()) {
            return;
        }
        if (exploreBasePrice <= 0 && lastShowExplorePrice > 0) {
            exploreBasePrice = lastShowExplorePrice;
        }
        if (lastCacheBannerShowTask != null && !lastCacheBannerShowTask.isDone()) {
            boolean isCalTimerSuccess = lastCacheBannerShowTask.cancel(false);
            log(" putBannerShowExploreRunnable lastCacheBannerShowTask isCancelled " + isCalTimerSuccess);
        }

        double finalExploreBasePrice = exploreBasePrice;
        lastCacheBannerShowTask = bannerWFRequestUtil.schedule(new Runnable() {
                                                                   @Override
                                                                   public void run () {
                                                                       lastShowExplorePrice = finalExploreBasePrice;
                                                                       loadExploreBanner(lastShowExplorePrice, 0);
                                                                   }
                                                               },
                SHOW_LOAD_DELAY_TIME,
                TimeUnit.MILLISECONDS);

    }

    /**
     * Serial mode ignores the given price and starts from base 0, so its first request uses the
     * adapter's floor price. setDefault refreshes the explore list on every call.
     */
    protected void loadExploreBanner (final double exploreBasePrice, long delayTime) {
        log(" loadExploreBanner isStartExplore " + isStartExplore() + " price " + exploreBasePrice + " delayTime " + delayTime);
        bannerWFRequestUtil.schedule(new Runnable() {
                                         @Override
                                         public void run () {
                                             // Re-checks exploration at run time, since it may
                                             // have been switched off during the delay.
                                             if (!isStartExplore()) {
                                                 return;
                                             }
                                             bannerExploreTask.setDefault();
                                             bannerExploreTask.setExploreBasePrice(isStartSerialExploreLogic() ? 0.0 : exploreBasePrice);
                                             bannerExploreTask.run();
                                         }
                                     },
                delayTime,
                TimeUnit.MILLISECONDS);
    }

    private void removeExploreTask (int platId) {
        // cancel(false) does not interrupt a task that is already running; it only stops one that
        // has not yet started.
        ScheduledFuture<?> lastScheduledFuture = requestExploreTaskMap.remove(platId);
        if (lastScheduledFuture != null && !lastScheduledFuture.isDone()) {
            boolean isCalTimerSuccess = lastScheduledFuture.cancel(false);
            log(" cancelLastDelayTask " + isCalTimerSuccess + " platId " + platId);
        }
    }

    /**
     * Continues the current explore round with a new base price and without setDefault. In serial
     * mode this moves on to the plats left in the list; in show mode run() goes through every
     * explore plat again.
     */
    protected void requestNextExploreBanner (final double price) {
        log(" requestNextExploreBanner isStartExplore " + isStartExplore() + " price " + price + " rotaExplorePlat " + rotaExplorePlat);
        if (!isStartExplore()) {
            return;
        }
        bannerWFRequestUtil.execute(new Runnable() {
            @Override
            public void run () {
                bannerExploreTask.setExploreBasePrice(price);
                bannerExploreTask.run();
            }
        });
    }

    /**
     * 延迟 delaySecond 秒后单独请求该探索平台
     */
    protected void requestSelfExploreBanner (final int platId, long delaySecond, final double exploreFloorPrice) {
        // Replaces any pending task for the plat. The show type is 0 when delaySecond is 1;
        // otherwise it is 1 for a positive floor and -1 without one. A handle failure reschedules
        // the same plat after the normal interval with floor 0, so retries continue while
        // exploration stays on.
        if (!isStartExplore()) {
            return;
        }
        removeExploreTask(platId);
        ScheduledFuture<?> adapterOutTimeFuture = bannerWFRequestUtil.schedule(new Runnable() {
            @Override
            public void run () {
                // The task removes its own entry first, so a reschedule from inside it is not
                // cancelled by removeExploreTask.
                requestExploreTaskMap.remove(platId);
                if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
                    return;
                }
                DAUAdPlatDistribConfig adPlatConfig = getExploreBannerConfig(platId);
                if (adPlatConfig == null) {
                    return;
                }

                DAUAdsAdapter existCacheAdapter = cacheBannerAdapters.get(platId);
                // A fresh cache entry blocks only floorless self-requests; one with a positive
                // floor still goes ahead.
                if (existCacheAdapter != null && !existCacheAdapter.isReachMaxCacheTime() && exploreFloorPrice <= 0) {
                    return;
                }
                if (!canRequestWFBanner(adPlatConfig)) {
                    return;
                }

                if (existCacheAdapter != null && !existCacheAdapter.canShowOrCacheLoad()) {
                    cacheBannerAdapters.remove(platId);
                }

                Class<?> adapterClass = getAdapterClassByPlatId(platId);
                if(adapterClass == null){
                    return;
                }

                DAUAdsAdapter curAdapter = showBannerAdapter;
                DAUAdsAdapter mAdapter = getDAUAdsAdapter(adapterClass, adPlatConfig);
                if (curAdapter == null || (curAdapter.getAdPlatId() != platId && (mAdapter == null || mAdapter.hashCode() != curAdapter.hashCode()))) {
                    curAdapter = cacheBannerAdapters.get(platId);
                }
                mAdapter = checkLoadAdapter(curAdapter, mAdapter);
                if (mAdapter == null) {
                    return;
                }
                int loadTimeOut = getExploreRequestOutTime();
                mAdapter.setReqOutTime(loadTimeOut);
                double explorePrice = exploreFloorPrice > 0 ? exploreFloorPrice :0.0;
                mAdapter.setExplorePrice(explorePrice);
                int showType = delaySecond == 1 ? 0 : (explorePrice > 0 ? 1 : -1);
                mAdapter.setShowType(showType);
                log(" requestSelfExploreBanner platId " + platId + " showType " + showType + " explorePrice " + exploreFloorPrice + " reqOutTime " + loadTimeOut);
                requestBannerPlatIdAdapters.put(mAdapter.getAdPlatId(), mAdapter);

                if (mAdapter.handle(0)) {
                    mAdapter.setNumCount(0);
                } else {
                    requestBannerPlatIdAdapters.remove(mAdapter.getAdPlatId());
                    log(" requestSelfExploreBanner 自请求失败 platId " + platId);
                    requestSelfExploreBanner(platId, getSelfExploreIntervalTime(), 0);
                }
            }
        }, delaySecond * 1000, TimeUnit.MILLISECONDS);
        // The future is stored only if it has not already finished, so the map holds only pending
        // tasks.
        if (adapterOutTimeFuture != null && !adapterOutTimeFuture.isDone()) {
            requestExploreTaskMap.put(platId, adapterOutTimeFuture);
            log(" requestSelfExploreBanner add request task " + platId + " delayTime " + delaySecond);
        }
    }

    /**
     * Returns true when exploration is off or the plat is not a MAX plat; false only for a MAX
     * plat while exploring.
     */
    protected boolean checkNoExplorePlat(int platId) {
        if (!isStartExplore() || AdsUtil.getInstance().getRealPlatId(platId) != AdsUtil.MAX_PLAT_ID) {
            return true;
        }
        return false;
    }


    /**
     * Retries a show only when the last attempt found nothing to show, and clears any pending
     * refresh first.
     */
    protected void checkNeedShowBanner () {
        if (bannerRequestStatus == BannerRequestStatus.SHOW) {
            removeShowCacheBannerRunnable();
            showCacheBanner();
        }
    }

    protected void setBannerRequestStatus (BannerRequestStatus status) {
        bannerRequestStatus = status;
    }

    /**
     * Returns null by default; subclasses supply the container that switchRootView moves the
     * banner into.
     */
    protected View getBannerRootView () {
        return null;
    }

    protected abstract void notifyReceiveAdFailed (String jhPlatId);

    /**
     * Stops pending show and refresh runnables only. A posted LoadRunnable and tasks already on
     * the executor keep running.
     */
    public void close () {
        setBannerRequestStatus(BannerRequestStatus.LOAD);
        removeShowCacheBannerRunnable();
    }

    /*****************    logs      ******************/
    private void log (String msg) {
    }

    /**
     * Builds output only when Logger.showLog is on. MAX adapters print their list of per-network
     * price maps, or just their price when they have no list.
     */
    private void printPriceList (ConcurrentHashMap<Integer, DAUAdsAdapter> adapters) {
        if (!Logger.showLog) {
            return;
        }
        StringBuilder priceList = new StringBuilder();
        for (DAUAdsAdapter mAdapter : adapters.values()) {
            if (mAdapter == null) {
                continue;
            }
            if (mAdapter.isMaxPlat()) {
                List<HashMap<String, Object>> maxPriceSuccessList = mAdapter.getMaxPriceSuccessPlat();
                if (maxPriceSuccessList == null) {
                    priceList.append(mAdapter.getAdPlatId()).append("=").append(mAdapter.getAdPrice()).append(" ");
                    continue;
                }
                StringBuilder maxPriceList = new StringBuilder();
                for (HashMap<String, Object> priceMap : maxPriceSuccessList) {
                    if (priceMap != null)
                        maxPriceList.append(priceMap).append(" ");
                }
                priceList.append("\n").append(mAdapter.getAdPlatId()).append("==").append(maxPriceList).append("\n");
            } else {
                priceList.append(mAdapter.getAdPlatId()).append("=").append(mAdapter.getAdPrice()).append(" ");
            }
        }
        log(" price " + priceList);
    }
}
