/*
 * Holds the state every slot controller shares and the reflective adapter factory it uses. A
 * subclass sets config, AdType and adapters and then calls init, which binds a main-thread handler
 * and reads the explore parameters; reSetConfig rereads them when the config changes. Adapters
 * come from newDAUAdsdapter by way of getDAUAdsAdapter, which keeps one adapter per platform id,
 * and checkLoadAdapter substitutes a fresh adapter when that one is still busy with its ad. Loaded
 * adapters sit in cacheAdapters, where selectAdapter picks the best. setBidConfig builds the price
 * clusters that ExploreBidManager runs rounds over, and the bid callbacks feed results back to it.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.bridge.ClusterBidExplore;
import app.bridge.ExploreBidManager;
import app.bridge.PriceUtil;

/**
 * Common part of the own mediation's slot controllers: the slot's config and its adapter classes
 * by platform, the adapters being requested and the loaded ones (cache), the banner explore
 * settings and the slot's cluster bidding (ExploreBidManager over the slot's bidding platforms).
 *
 * Adapters are created by reflection with the constructor of the slot's kind:
 * (Context, DAUAdzBaseConfig, DAUAdPlatDistribConfig, listener), the listener being this
 * controller.
 */
public abstract class BaseAdController extends AbstractAdController {
    /**
     * The slot's configuration. readExploreParams and setBidConfig return early while it is null,
     * but the reporting hooks, getRefreshTime and getBidTimeOut read it directly, so it must be
     * set before they run.
     */
    public DAUAdzBaseConfig config;
    /**
     * The slot kind string. reSetConfig copies it onto every new config, log lines start with it,
     * and adzCode falls back to it.
     */
    public String AdType;
    /** Adapter classes of the slot's kind, by real platform id. */
    protected Map<Integer, Class<?>> adapters;
    /** The adapter being shown (banners) or last shown. */
    protected DAUAdsAdapter adapter;
    /**
     * Passed to every adapter constructor. DAUNatGameAdController casts it to Activity to attach
     * its container.
     */
    protected Context ctx;
    /**
     * Created on the main looper in init, so anything posted to it runs on the UI thread.
     */
    protected Handler mHandler;

    /** Loaded adapters, by platform id. */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> cacheAdapters = new ConcurrentHashMap<>();
    /**
     * Loaded banner adapters by platform id. getTryShowBestPriceCacheBanner also drops entries
     * that are no longer loaded.
     */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> cacheBannerAdapters = new ConcurrentHashMap<>();
    /** Adapters being requested, by platform id. */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> requestPlatIdAdapters = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> requestBannerPlatIdAdapters = new ConcurrentHashMap<>();
    /** Rotations a platform sits out, by platform id. */
    protected ConcurrentHashMap<Integer, Integer> requestSkipCount = new ConcurrentHashMap<>();
    /** The adapter of each platform, reused while it may load again. */
    private final ConcurrentHashMap<Integer, DAUAdsAdapter> platAdapters = new ConcurrentHashMap<>();

    /**
     * Set only through setSelectBannerShowAdapter. It is volatile so that a read on another thread
     * sees the latest choice.
     */
    protected volatile DAUAdsAdapter showBannerAdapter;
    /** Banner price explore: the explore platforms, and the platform the explore chain is at (-1 none). */
    protected List<DAUAdPlatDistribConfig> maxExploreList = new ArrayList<>();
    protected final AtomicInteger rotaExplorePlat = new AtomicInteger(-1);
    /** Each explore step asks this share above the base price: 0.1 asks 2.2 over 2.0. */
    protected double exploreCoefficient = 0.1;
    protected volatile double lastShowExplorePrice;
    /**
     * True only when the slot's "continue_explore" param is exactly "1".
     */
    protected boolean continueExplore;
    protected boolean force_show_undertake_max_banner;
    protected long undertake_banner_request_interval;
    protected volatile boolean isBidBannerRequesting;
    protected double showPrice;
    protected int nonApiShowCount;
    /** The price the slot last showed at, where explore requests start from. */
    protected volatile double mExploratoryPrice;

    /** Cluster bidding: the slot's bidding platforms and the rounds over them. */
    private final Map<Integer, DAUAdPlatDistribConfig> bidPlatConfigs = new ConcurrentHashMap<>();
    /**
     * Handed to ExploreBidManager at construction, together with cacheAdapters.
     */
    private final ConcurrentHashMap<Integer, DAUAdsAdapter> bidRequestingAdapters = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole on each setBidConfig call. The previous map is consulted only so that
     * new clusters can take over the state of the old cluster for the same real platform.
     */
    private Map<Integer, ClusterBidExplore> bidPlatforms = new HashMap<>();
    /**
     * Null until setBidConfig runs with a config. Until then setRequestBid and the bid
     * notifications do nothing.
     */
    protected ExploreBidManager exploreBidManager;

    /**
     * Subclass constructors assign config before calling this, because readExploreParams returns
     * at once when config is null.
     */
    public void init(Context context) {
        ctx = context;
        mHandler = new Handler(Looper.getMainLooper());
        readExploreParams();
    }

    /**
     * Stamps this controller's AdType onto the incoming config before keeping it, so adapters
     * built later see the slot kind. The bid clusters are not rebuilt here; setBidConfig does
     * that.
     */
    public void reSetConfig(DAUAdzBaseConfig config) {
        config.AdType = AdType;
        this.config = config;
        readExploreParams();
    }

    private void readExploreParams() {
        if (config == null) {
            return;
        }
        // Copied into a new list, so later changes to the config's list leave the explore list in
        // use untouched.
        maxExploreList = new ArrayList<>(config.exploreAdPlatDistribConfigs);
        // 0.1 is passed as the value to use when the param is absent.
        exploreCoefficient = PriceUtil.toDouble(config.customParams.get("explore_coefficient"), 0.1);
        // equals is called on the literal, so a missing key simply gives false.
        continueExplore = "1".equals(config.customParams.get("continue_explore"));
    }

    // ------------------------------------------------------------ adapters

    /** Real platform ids of 1000 and above share the class of their platform. */
    public Class<?> getAdapterClassByPlatId(int platId) {
        // Null until a subclass assigns the adapter class map, and then no class is found.
        if (adapters == null) {
            return null;
        }
        Class<?> adapterClass = adapters.get(platId);
        // An exact entry wins. Only when it is missing is the id mapped through getRealPlatId and
        // looked up again, and null still comes back when neither lookup finds a class.
        return adapterClass != null ? adapterClass : adapters.get(AdsUtil.getInstance().getRealPlatId(platId));
    }

    public Class<?> getAdapterClass(int platId) {
        // Delegates unchanged to getAdapterClassByPlatId.
        return getAdapterClassByPlatId(platId);
    }

    /** The listener type the slot's adapters are built with; the controller is the listener. */
    protected Class<?> getCoreListenerClass() {
        // This base version returns null, so newDAUAdsdapter builds nothing unless a subclass
        // overrides this method or the factory itself.
        return null;
    }

    /**
     * Looks up the public four-argument constructor by its exact parameter types and calls it with
     * ctx, the current config, the platform config and this controller. Any reflection failure,
     * such as a missing constructor, a wrong type or an exception inside the constructor, is
     * logged and yields null, so callers must handle null.
     */
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
        Class<?> listenerClass = getCoreListenerClass();
        if (adapterClass == null || listenerClass == null) {
            return null;
        }
        try {
            Constructor<?> constructor = adapterClass.getConstructor(Context.class, DAUAdzBaseConfig.class, DAUAdPlatDistribConfig.class, listenerClass);
            return (DAUAdsAdapter) constructor.newInstance(ctx, config, adPlatConfig, this);
        } catch (Exception e) {
            DAULogger.LogE(AdType + " no adapter " + adapterClass + ": " + e);
            return null;
        }
    }

    /** The platform's adapter: the one made before, else a new one. */
    protected DAUAdsAdapter getDAUAdsAdapter(Class<?> adapterClass, DAUAdPlatDistribConfig adPlatConfig) {
        // Keyed by the platform config's own platId. A reused adapter gets the current slot config
        // and the new platform config through reSetConfig instead of being rebuilt. A failed
        // construction is not stored, so the next call tries again.
        DAUAdsAdapter platAdapter = platAdapters.get(adPlatConfig.platId);
        if (platAdapter == null) {
            platAdapter = newDAUAdsdapter(adapterClass, adPlatConfig);
            if (platAdapter != null) {
                platAdapters.put(adPlatConfig.platId, platAdapter);
            }
        } else {
            platAdapter.reSetConfig(config, adPlatConfig);
        }
        return platAdapter;
    }

    /**
     * The adapter to request: the given one, unless it is curAdapter itself still holding or loading
     * its ad (shown or cached); then a new adapter of the platform loads beside it.
     */
    protected DAUAdsAdapter checkLoadAdapter(DAUAdsAdapter curAdapter, DAUAdsAdapter mAdapter) {
        if (mAdapter == null) {
            return null;
        }
        // Only the very same object counts here; a different adapter of the same platform passes
        // through unchanged.
        if (curAdapter == mAdapter && curAdapter.canShowOrCacheLoad()) {
            DAUAdsAdapter fresh = newDAUAdsdapter(getAdapterClassByPlatId(mAdapter.getAdPlatId()), mAdapter.getAdPlatConfig());
            if (fresh != null) {
                // The fresh adapter replaces the busy one in platAdapters, so later
                // getDAUAdsAdapter calls return it. When construction fails, null comes back and
                // the platform is not requested.
                platAdapters.put(fresh.getAdPlatId(), fresh);
            }
            return fresh;
        }
        return mAdapter;
    }

    /** The best loaded adapter: highest price, then lower priority value. */
    public DAUAdsAdapter selectAdapter() {
        DAUAdsAdapter best = null;
        for (DAUAdsAdapter cached : cacheAdapters.values()) {
            // Unloaded adapters are skipped but left in the cache. An empty cache, or one with
            // nothing loaded, gives null.
            if (cached == null || !cached.isLoaded()) {
                continue;
            }
            // Example: adapters at 2.0/priority 3, 2.0/priority 1 and 1.5/priority 0 give the
            // 2.0/priority 1 adapter. Prices are compared with ==, so only exactly equal doubles
            // reach the priority check.
            if (best == null || cached.getAdPrice() > best.getAdPrice()
                    || (cached.getAdPrice() == best.getAdPrice() && cached.getAdPriority() < best.getAdPriority())) {
                best = cached;
            }
        }
        return best;
    }

    /** API-ad platforms need the network; the others may always be requested. */
    protected boolean canRequestApiAds(int platId, DAUAdzBaseConfig adzConfig, String extra) {
        // Example: an API-ad platform while getNetStatus is false gives false; a non-API platform
        // gives true whatever the network state. adzConfig and extra do not affect the result.
        return !AdsUtil.getInstance().isApiAdsPlat(platId) || AdsNetControllerUtils.getInstance().getNetStatus();
    }

    protected boolean canLoadApiAds(DAUAdsAdapter loaded) {
        return canRequestApiAds(loaded.getAdPlatId(), config, null);
    }

    /** An offline platform serves ads that show without network ("offline" = "1" in its params). */
    protected boolean isOfflineAdPlatDistribConfig(DAUAdPlatDistribConfig platConfig) {
        // A null config gives false, and only the exact string "1" counts.
        return platConfig != null && "1".equals(platConfig.customParams.get("offline"));
    }

    protected boolean isMaxWfOutPlatId(DAUAdPlatDistribConfig platConfig) {
        // contains compares with equals, so this is true when the platform config, or an equal
        // one, is among the slot's outAdPlatDistribConfigs. A null slot config gives false.
        return config != null && config.outAdPlatDistribConfigs.contains(platConfig);
    }

    // ------------------------------------------------------------ banner rotation

    /** Banner refresh time in ms: the slot's banRefreshTime seconds, 30 s when unset. */
    protected long getRefreshTime(DAUAdsAdapter shown) {
        // Example: banRefreshTime 15 gives 15000 ms, and 0 or a negative value gives 30000. The
        // cast truncates, so 0.0005 s becomes 0 and also falls back to 30000. The shown adapter
        // does not affect the value.
        long refresh = (long) (config.banRefreshTime * 1000);
        return refresh > 0 ? refresh : 30000;
    }

    /** Banner explore runs while the slot has explore platforms. */
    protected boolean isStartExplore() {
        // True once readExploreParams has copied a non-empty explore list from the config.
        return !maxExploreList.isEmpty();
    }

    /** Serial explore (each platform above the last price, no floor) when "explore_serial" is "1". */
    protected boolean isStartSerialExploreLogic() {
        return config != null && "1".equals(config.customParams.get("explore_serial"));
    }

    protected void setSelectBannerShowAdapter(DAUAdsAdapter shown) {
        showBannerAdapter = shown;
    }

    /** The loaded banner to show: highest price, then lower priority value; expired ones leave the cache. */
    protected DAUAdsAdapter getTryShowBestPriceCacheBanner(HashMap<Integer, DAUAdsAdapter> alreadyAdapters) {
        DAUAdsAdapter best = null;
        // ConcurrentHashMap allows removal while iterating. The two-argument remove drops an entry
        // only if it still maps to the adapter seen, so an adapter stored there meanwhile
        // survives.
        for (Map.Entry<Integer, DAUAdsAdapter> entry : cacheBannerAdapters.entrySet()) {
            DAUAdsAdapter cached = entry.getValue();
            if (cached == null || !cached.isLoaded()) {
                cacheBannerAdapters.remove(entry.getKey(), cached);
                continue;
            }
            if (best == null || cached.getAdPrice() > best.getAdPrice()
                    || (cached.getAdPrice() == best.getAdPrice() && cached.getAdPriority() < best.getAdPriority())) {
                best = cached;
            }
        }
        return best;
    }

    protected void checkBannerAllRequestFail() {
    }

    protected void recordBannerRequestResult(boolean isSuccess, int platId) {
        DAULogger.LogDByDebug(AdType + " banner request " + platId + (isSuccess ? " filled" : " failed"));
    }

    protected void reportRotaRequestAd() {
        DAULogger.LogDByDebug(AdType + " rota show request");
    }

    protected void reportRotaRequestAdFail(long time) {
        DAULogger.LogDByDebug(AdType + " rota show found no ad at " + time);
    }

    protected void reportRotaRequestAdSuccess() {
        DAULogger.LogDByDebug(AdType + " rota show found an ad");
    }

    // ------------------------------------------------------------ cluster bidding

    /**
     * Reads the slot's bidding platforms into price clusters per real platform; the clusters keep
     * where their explore stood.
     */
    protected void setBidConfig() {
        if (config == null) {
            return;
        }
        Map<Integer, ClusterBidExplore> platforms = new HashMap<>();
        // Cleared first, so tiers removed from the config are no longer found by their platId.
        bidPlatConfigs.clear();
        // Tiers are grouped by getRealPlatId, so several price tiers of one network form one
        // cluster. Each tier adds its price and a DAUBiddingConfig carrying the tier's own platId,
        // which createBidAdapter and requestLimit later look up in bidPlatConfigs.
        for (DAUAdPlatDistribConfig platConfig : config.bidAdPlatDistribConfigs) {
            int realPlatId = AdsUtil.getInstance().getRealPlatId(platConfig.platId);
            ClusterBidExplore explore = platforms.get(realPlatId);
            if (explore == null) {
                explore = new ClusterBidExplore(realPlatId);
                // A new cluster copies the state of the previous cluster for the same real
                // platform, so a rebuild keeps the explore position; real platforms gone from the
                // config are dropped.
                ClusterBidExplore old = bidPlatforms.get(realPlatId);
                if (old != null) {
                    explore.copyStateFrom(old);
                }
                platforms.put(realPlatId, explore);
            }
            DAUBiddingConfig biddingConfig = new DAUBiddingConfig();
            biddingConfig.platformId = platConfig.platId;
            explore.addConfig(platConfig.price, biddingConfig);
            bidPlatConfigs.put(platConfig.platId, platConfig);
        }
        bidPlatforms = platforms;
        double bidTimeOut = getBidTimeOut();
        // The first call builds the manager with the cluster map and both adapter maps; later
        // calls only hand it the new clusters and the timeout.
        if (exploreBidManager == null) {
            exploreBidManager = new ExploreBidManager(platforms, bidRequestingAdapters, cacheAdapters, bidTimeOut, this, AdType);
        } else {
            exploreBidManager.updatePlatforms(platforms, bidTimeOut);
        }
    }

    /** Seconds a bidding round waits: "bid_time_out", 10 when unset. */
    private double getBidTimeOut() {
        // Example: a "bid_time_out" of 5 gives 5 s, and 0 or a negative value gives 10 s.
        double timeOut = PriceUtil.toDouble(config.customParams.get("bid_time_out"), 10.0);
        return timeOut > 0 ? timeOut : 10.0;
    }

    /**
     * Starts a cluster bidding round from the price last shown; with none yet, from the highest
     * cluster.
     */
    protected void setRequestBid() {
        if (exploreBidManager == null || bidPlatConfigs.isEmpty()) {
            return;
        }
        // Example: if mExploratoryPrice is 3.5 the round starts at 3.5; if it is 0,
        // Double.MAX_VALUE is passed.
        exploreBidManager.requestExplore(mExploratoryPrice > 0 ? mExploratoryPrice : Double.MAX_VALUE);
    }

    public DAUAdsAdapter createBidAdapter(DAUBiddingConfig biddingConfig) {
        DAUAdPlatDistribConfig platConfig = bidPlatConfigs.get(biddingConfig.platformId);
        if (platConfig == null) {
            return null;
        }
        // Bid adapters are always built new and never taken from or stored in platAdapters.
        DAUAdsAdapter bidAdapter = newDAUAdsdapter(getAdapterClassByPlatId(platConfig.platId), platConfig);
        if (bidAdapter != null) {
            // The request timeout is the bid timeout in ms, cast to int; for example 10 s gives
            // 10000.
            bidAdapter.setReqOutTime((int) (getBidTimeOut() * 1000));
        }
        return bidAdapter;
    }

    /** True when the bidding platform may not be requested now (its limits or request wait). */
    public boolean requestLimit(DAUBiddingConfig biddingConfig) {
        DAUAdPlatDistribConfig platConfig = bidPlatConfigs.get(biddingConfig.platformId);
        // A platformId not in bidPlatConfigs counts as limited.
        if (platConfig == null) {
            return true;
        }
        // Any one of three checks blocks the request: no network for an API platform, the
        // platform's timesLimit reached per NumUtil, or its reqInter wait not yet passed per
        // AdsUtil. reqInter is truncated to int.
        return !canRequestApiAds(platConfig.platId, config, null)
                || !NumUtil.getInstance().canReqMaxNum(config, platConfig.timesLimit, platConfig.platId)
                || !AdsUtil.getInstance().canReqInterAd(platConfig.platId, 0, config.adzId, (int) platConfig.reqInter);
    }

    /** A bidding adapter has its price: a positive one goes on to load. */
    protected void notifyBidSuccess(DAUAdsAdapter bidAdapter) {
        if (exploreBidManager != null) {
            // ExploreBidManager decides what follows for the adapter. Nothing happens before
            // setBidConfig has built the manager.
            exploreBidManager.onAdapterReleased(bidAdapter);
        }
    }

    /** A client-side bid has its price. */
    protected void onC2SBidPrice(DAUAdsAdapter bidAdapter) {
        notifyBidSuccess(bidAdapter);
    }

    protected void notifyBidLoadComplete(DAUAdsAdapter bidAdapter, boolean isSuccess) {
        if (exploreBidManager != null) {
            // Passes a bidding adapter's load outcome to the manager, which is how a round learns
            // a tier filled or failed.
            exploreBidManager.reportAdapterResult(bidAdapter, isSuccess);
        }
    }

    /** A shown bidding ad closed: it leaves the cache and the next round explores from its price. */
    protected void closeBid(DAUAdsAdapter closed) {
        if (closed != null && closed.isBidding()) {
            // The two-argument remove leaves a newer adapter of the same platform in the cache.
            // Non-bidding adapters are left untouched and start no round.
            cacheAdapters.remove(closed.getAdPlatId(), closed);
            setRequestBid();
        }
    }

    // ------------------------------------------------------------ manager hooks

    @Override
    public void reportPlatformRequest() {
        // Reported under the slot's adzCode, so config must already be set.
        DAUAdzManager.getInstance().reportGameAdsRequest(config.adzCode);
    }

    @Override
    public void reportPlatformBack() {
        DAUAdzManager.getInstance().reportGameAdsBack(config.adzCode);
    }

    @Override
    public void onAdCloseRequest() {
        // A closed ad makes the slot load again straight away.
        load();
    }

    @Override
    public void saveExploratoryPrice(double price) {
        // Only a positive price replaces the local explore start, but the manager is sent every
        // price, including zero and negative ones.
        if (price > 0) {
            mExploratoryPrice = price;
        }
        DAUAdzManager.getInstance().upDateIntVideoExploratoryPrice(config.adzCode, price);
    }

    @Override
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter shown) {
        // Returns null unless a shown adapter is given and "maxbid_report" is 1; 1 is also the
        // value passed for an unset param.
        if (shown == null || PriceUtil.toLong(config.customParams.get("maxbid_report"), 1L) != 1) {
            return null;
        }
        double maxSecondPrice = 0;
        // Example: cached prices 2.0 and 3.1 with the shown adapter at 4.0 give 3.1 under both
        // keys; with no other cached adapter both are 0. Cached adapters count whether or not they
        // are still loaded.
        for (DAUAdsAdapter cached : cacheAdapters.values()) {
            if (cached != null && cached != shown) {
                maxSecondPrice = Math.max(maxSecondPrice, cached.getAdPrice());
            }
        }
        HashMap<String, Double> prices = new HashMap<>();
        prices.put("second_price_max", maxSecondPrice);
        prices.put("second_price_backup", maxSecondPrice);
        return prices;
    }

    protected String adzCode() {
        // Falls back to AdType when there is no config or its adzCode is null or empty.
        return config == null || TextUtils.isEmpty(config.adzCode) ? AdType : config.adzCode;
    }
}
