/*
 * Connects the AppLovin MAX mediation SDK to the app's ad layer through one lazily created manager
 * that loads, shows and reports banners, two interstitial slots (INTERSTITAL and INTERSTITAL5),
 * two rewarded slots (VIDEO and VIDEO3) and a hot-start app-open ad. setConfigMap picks each
 * slot's config from DAUAdzManager and, once onInitSdk has set sdkStarted, builds that slot's MAX
 * ad object, wires its listeners and queues a load through AdsNetControllerUtils. Show calls check
 * readiness, overlay a full-screen close view, arm a show timeout on ShowTimeoutHandler for
 * main-network ads and then hand the ad to the SDK. The SDK callbacks report requests, fills,
 * shows, clicks, rewards, revenue and bidding results and schedule reloads. Banners use one view
 * normally, or add a second explore view with raised floor prices when set_fixed_price is
 * positive, and showCacheBannerRunnable then periodically shows whichever cached banner bids
 * higher.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.constant.ReportConstant;
import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.common.utils.StatisticUtils;
import com.jh.adapters.AmazonManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.adapters.ApplovinInitManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.MaxAdRevenueUtil;
import com.jh.adapters.MaxAppOpenAdManager;
import com.jh.adapters.MaxJhBannerView;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.report.AdsPublicReportUtil;
import com.jh.report.ReportManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.jh.view.BannerCantiner;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MaxAdsManager extends AdsAdapterBase {
    /**
     * Platform id reported for the main network, passed as pPlatId when the exchange network
     * serves, returned by getPlatformId when no child config is found, and given to the regular
     * banner view.
     */
    private static int maxPlatId = 760;
    /**
     * Platform id reported instead of maxPlatId when the winning network name is the exchange;
     * rows built with it also carry isSubPlat 3 and pPlatId maxPlatId.
     */
    private static int maxExchangePlatId = 805;
    private static String logTag = "DAUAdsManagerMAX ";
    /**
     * The single manager created by getInstance; volatile so a thread that reads it sees a fully
     * built object.
     */
    private static volatile MaxAdsManager instance;
    /**
     * Last context handed to any init, banner or show method. Full-screen shows and banner
     * creation cast it to Activity, so callers must pass an Activity there or those paths throw
     * ClassCastException.
     */
    private Context context;
    //基础配置
    private boolean sdkStarted;
    /**
     * True from a banner show request until hiddenBanner; onAdLoaded, updateBannerVisibility and
     * the refresh runnable all check it before making a banner visible.
     */
    private boolean bannerShowing;
    /**
     * Explore mode only: asks the next banner that finishes loading to call showExploreBannerView.
     * Cleared once a loaded view is displayed, and on hide or pause; volatile because it is
     * written from SDK callbacks and read elsewhere.
     */
    private volatile boolean bannerPendingShow;
    /**
     * Placement code read by createBannerLayoutParams: 2 anchors the banner to the top, 1 or any
     * other value anchors it to the bottom, and 1 also adds a bottom margin for two named
     * networks.
     */
    private int bannerPosition;
    /**
     * Main-looper handler that runs every reload retry and the banner refresh runnable, so these
     * steps always run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Failure retry policy for the full-screen slots: 1 retries after reloadDelayMs, 2 retries
     * with exponential backoff, and any other value stops automatic retries. prepare overwrites
     * this initial value from the max_fail_reload_type online param, passing 2 as the default.
     */
    private int reloadType = 1;
    /**
     * Fixed retry delay of 30 seconds, used when reloadType is 1.
     */
    private int reloadDelayMs = 30000;
    /**
     * Created in prepare. scheduleShowTimeout and removeMessages do nothing while it is null, so
     * no show timeout is armed before prepare runs.
     */
    private ShowTimeoutHandler timeoutHandler;
    /**
     * Maps each full-screen slot config to the child config matched for its last loaded winner;
     * the value is null when no child matched. reportCoverViewClick reads it to choose the
     * platform ids reported for an overlay close tap.
     */
    private Map<DAUAdzBaseConfig, DAUAdmobChildConfig> adConfigChildMap = new HashMap<>();
    //插屏
    private DAUInterstitialConfig interstitialConfig;
    /**
     * Built once in onRelease for the INTERSTITAL slot; later config changes reuse this object and
     * only change the guards around it.
     */
    private MaxInterstitialAd interstitialAd;
    private DAUInterstitialVideoListener interstitialListener;
    /**
     * Millisecond timestamp of the last interstitial load call, read by the fill-time and
     * back-time reports. It starts at construction time, so a callback that arrives before any
     * load measures from there.
     */
    private double interstitialLoadStartTime = System.currentTimeMillis();
    private MaxPriceBean interstitialPriceBean;
    /**
     * Revenue of the currently loaded interstitial. It is cleared at every load start and at every
     * try-show, so getPrice returns 0 between a show and the next successful load.
     */
    private double interstitialEcpm;
    /**
     * Exponent for backoff retries (reloadType 2); reset to 0 on every successful load.
     */
    private int interReloadCount;
    /**
     * Set when the current INTERSTITAL config is missing or not served by this manager
     * (adzUnionType != 3). It blocks new loads but keeps the existing ad object.
     */
    private boolean interstitialConfigInvalid;
    /**
     * Epoch seconds at which a main-network interstitial was displayed; 0 means there is no
     * pending duration. Both interstitial slots write this field through
     * markInterstitialShowStart.
     */
    private long interstitialShowStartSec;
    /**
     * Guards closeInterstitial so that an overlay tap and the SDK's hidden callback report one
     * close per show; reset to false when a show starts.
     */
    private boolean interstitialClosed;
    /**
     * Network name of the loaded interstitial winner; it decides main or exchange reporting and
     * whether a show timeout is armed.
     */
    private String interstitialNetworkName;
    /**
     * Fresh UUID generated for each load and passed to the SDK as the mediation_unique_id local
     * extra parameter.
     */
    private String interstitialUniqueId = null;

    //INTERSTITAL5插屏
    private DAUInterstitialConfig gamePlayInterConfig;
    /**
     * INTERSTITAL5 counterpart of the interstitial fields above: built in onDestroy, shown by
     * setTryListener, closed by closeGamePlayInterstitial.
     */
    private MaxInterstitialAd gamePlayInterstitialAd;
    private DAUInterstitialVideoListener gamePlayInterListener;
    private double gamePlayInterLoadStartTime = System.currentTimeMillis();
    private MaxPriceBean gamePlayInterPriceBean;
    private double gamePlayInterEcpm;
    private int gamePlayInterReloadCount;
    private boolean gamePlayInterConfigInvalid;
    private boolean gamePlayInterClosed;
    private String gamePlayInterNetworkName;
    /**
     * Per-load UUID for the INTERSTITAL5 slot, sent as mediation_unique_id.
     */
    private String interstitial5UniqueId = null;
    //视频
    private DAUVideoConfig videoConfig;
    /**
     * Rewarded ad for the VIDEO slot, obtained once from MaxRewardedAd.getInstance in onDestroyAd.
     */
    private MaxRewardedAd videoRewardedAd;
    private DAUInterstitialVideoListener videoListener;
    private double videoLoadStartTime = System.currentTimeMillis();
    private MaxPriceBean videoPriceBean;
    /**
     * Set by reportAdShowSuccess and consumed by the next reportAdClickEvent, so only the first
     * click after a show takes the counted path; later clicks go to reportAdClick with reClick 1.
     * All slots share this flag.
     */
    private boolean adShowReported = false;
    /**
     * Set by reportAdShowSuccess and consumed by reportVideoClickEvent, so at most one reward
     * report is sent per show across all slots.
     */
    private boolean adRewardPending = false;
    private double videoEcpm;
    private boolean videoClosed;
    /**
     * Set when a VIDEO ad loads and cleared on show, close and load failure. setTryShowListener
     * accepts a show when this flag is set even if isReady() returns false.
     */
    private boolean videoAdLoaded;
    private boolean videoConfigInvalid;
    /**
     * Epoch seconds at which a main-network rewarded ad was displayed; both rewarded slots write
     * it and reportVideoShowTime reads and resets it.
     */
    private long videoShowStartSec;
    private String videoNetworkName;
    private String videoUniqueId = null;
    //主动拉取视频
    private DAUVideoConfig customVideoConfig;
    /**
     * Rewarded ad for the VIDEO3 slot, built in onAdExpired; it has its own reload counter and
     * reload path, reloadCustomVideo.
     */
    private MaxRewardedAd customVideoAd;
    private DAUInterstitialVideoListener customVideoListener;
    private double customVideoLoadStartTime = System.currentTimeMillis();
    private MaxPriceBean customVideoPriceBean;
    private double customVideoEcpm;
    private boolean customVideoClosed;
    private boolean customVideoConfigInvalid;
    private String customVideoNetworkName;
    private String customVideoUniqueId = null;
    //开屏
    private DAUSplashConfig splashConfig;
    /**
     * Network name of the last loaded app-open ad; it decides main or exchange reporting and
     * whether timeout message 14 is armed.
     */
    private String splashNetworkName;
    /**
     * Reset in loadSplash just before the hot splash load; the splash fill-time and back-time
     * reports measure from it.
     */
    private double splashLoadStartTime = System.currentTimeMillis();
    private MaxPriceBean splashPriceBean;

    /**
     * Creative id per slot config, written by each review listener and removed when the next ad
     * for that config loads. getCreativeId returns null for a config with no entry.
     */
    private HashMap<DAUAdzBaseConfig, String> creativeIdMap = new HashMap<>();
    /**
     * Upper bound, in seconds, on the back-time and fill-time values sent in report rows.
     */
    private final double reportTimeCapSec = 300;
    /**
     * Full-screen close overlay shared by all full-screen slots; created lazily with whatever
     * context is current at the first show.
     */
    private FullScreenViewUtil fullScreenViewUtil = null;
    /**
     * Backoff exponent for VIDEO reloads, reset on a successful load.
     */
    private int videoReloadCount;
    private int customVideoReloadCount;
    //banner
    private MaxJhBannerView bannerAdView;
    /**
     * Root layout that banners live in: the caller's container, which must be a RelativeLayout
     * because of the cast, or a full-size layout added to the main activity.
     */
    private RelativeLayout bannerContainer;
    /**
     * BannerCantiner nested in bannerContainer that holds the banner view; its layout params are
     * rebuilt on every show.
     */
    private BannerCantiner bannerContainerView;
    private DAUBannerConfig bannerConfig;
    private DAUBannerListener bannerListener;
    /**
     * Network name compared with each revenue ad's network name. Revenue from this network is
     * reported only after pairing with a display callback; revenue from any other network is
     * reported as soon as the delayed revenue runnable runs.
     */
    private String mainNetworkName = "ZDravivan";
    private MaxJhBannerView selectedBannerView;//当前选中的展示的view
    private MaxJhBannerView exploreBannerAdView;//探索要展示的view
    /**
     * Adaptive banner height in pixels from the last createBannerAdView; getBannerHeight returns
     * it once it is positive.
     */
    private int bannerHeightPx;
    /**
     * Unit id used for the last created banner view; resetBannerViews skips rebuilding when the
     * config still has this id, and clears it after destroying the regular view.
     */
    private String lastBannerUnitId = "";
    /**
     * Price multiplier read from set_fixed_price; any value above 0 turns on explore mode.
     * Example: 0.2 sets the next banner's floor to 1.2 times the current eCPM.
     */
    private double exploreCoefficient = 0;
    /**
     * True when continue_explore is "1"; scheduleBannerReload then retries a floored banner at a
     * lower floor instead of dropping the floor.
     */
    private boolean continueExplore = false;
    /**
     * Minimum explore floor read from explore_floor. The default -1 lets any clamped, non-negative
     * floor pass the >= check in showExploreBannerView.
     */
    private double exploreFloor = -1;
    private final int bannerLoadTimeoutMs = 3000;
    /**
     * Delay in milliseconds used for continue-explore reloads in scheduleBannerReload.
     */
    private final int defaultDelayMs = 1000;

    /**
     * Private so that getInstance is the only way to create the manager.
     */
    private MaxAdsManager() {
    }

    /**
     * Creates the manager on first call with no lock, and returns it typed as the adapter base
     * class.
     */
    public static AdsAdapterBase getInstance() {
        if (instance == null) {
            instance = new MaxAdsManager();
        }
        return instance;
    }

    /**
     * App-start entry point: initializes the SDK only when initialization is not delayed by an
     * online param, the init manager allows start-time init, and at least one ad config has
     * adzUnionType 3. In every other case onInitSdk decides later.
     */
    @Override
    public void init(Application application) {
        DAULogger.LogDByDebug("DAUAdsManagerMAX initAdsSdk");

        // Any non-empty value of max_initsdk_delay other than "0" postpones SDK init to onInitSdk.
        String maxNoReuseSdk = BaseActivityHelper.getOnlineConfigParams("max_initsdk_delay");
        // 配置了延迟初始化时，启动时不初始化
        if (!TextUtils.isEmpty(maxNoReuseSdk) && !"0".equals(maxNoReuseSdk)) {
            return;
        }
        if (!ApplovinInitManager.getInstance().initAtStart()) {
            return;
        }
        // One matching config is enough, so the loop breaks after the first initMaxSdk call.
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType == 3) {
                initMaxSdk(application);
                break;
            }
        }
    }


    /**
     * Must run before any full-screen show: it stores the context, creates the timeout handler and
     * reads the retry policy.
     */
    @Override
    public void prepare(Context context) {
        logDebug("startRquestAds");
        this.context = context;
        timeoutHandler = new ShowTimeoutHandler();
        reloadType = PriceUtil.getInt(AppUtil.getOnlineParamsFormLaunch("max_fail_reload_type"), 2);
    }

    /**
     * Sets the mediation provider to "max" before calling initSDK; the success callback only logs,
     * and the failure callback does nothing.
     */
    private void initMaxSdk(Context context) {
        logDebug(" initMaxSdk ");
        ApplovinInitManager.getInstance().setMediationProvider("max");
        ApplovinInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                logDebug(" onInitSucceed. " + o);
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    /**
     * Marks the SDK as started, which unlocks ad building in the config loaders. It then
     * initializes the SDK only if a config with adzUnionType 3 exists and either the delay param
     * is set or the init manager is in request mode, covering the cases init() skipped.
     */
    @Override
    public void onInitSdk() {
        sdkStarted = true;
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 3) {
                continue;
            }
            String maxNoReuseSdk = BaseActivityHelper.getOnlineConfigParams("max_initsdk_delay");
            if (!TextUtils.isEmpty(maxNoReuseSdk) && !"0".equals(maxNoReuseSdk)
                    || ApplovinInitManager.getInstance().InitAtRequest()) {
                initMaxSdk(UserAppHelper.curApp());
            }
            // The break runs after the first type-3 config whether or not init ran, so at most one
            // initMaxSdk call happens here.
            break;
        }

    }

    /**
     * Prefixes every debug line with logTag and "---".
     */
    private void logDebug(String msg) {
        DAULogger.LogDByDebug(logTag + "---" + msg);
    }

    /**
     * Records the banner config, listener and context and prepares the container; it starts no
     * load and shows nothing. Loading happens in onCleanup, and display in onTimeout.
     */
    @Override
    public void showBannerAd(DAUBannerConfig adzConfig, Context context, DAUBannerListener bannerListener,ViewGroup adContainer) {
        logDebug(" initBanner id : " + adzConfig.adzUnionIdVals);
        this.context = context;
        bannerConfig = adzConfig;
        this.bannerListener = bannerListener;
        ensureBannerContainer(adContainer);
    }

    /**
     * Only the first call has an effect; afterwards the same bannerContainer is kept even if a
     * different container is passed.
     */
    private void ensureBannerContainer(ViewGroup container) {
        if (bannerContainer == null) {
            if (container != null) {
                bannerContainer = (RelativeLayout) container;
            } else {
                // Without a caller container, a new RelativeLayout filling the main activity's
                // content (-1, -1 is MATCH_PARENT) is added as an extra content view.
                bannerContainer = new RelativeLayout(UserAppHelper.getInstance().getMainAct());
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-1, -1);

                Activity activity = UserAppHelper.getInstance().getMainAct();
                activity.addContentView(bannerContainer, adParams);
            }
        }
    }

    /**
     * Reports whether the VIDEO slot's rewarded ad exists and the SDK says it is ready; it does
     * not look at videoAdLoaded.
     */
    @Override
    public boolean isSupported() {
        if (videoRewardedAd != null && videoRewardedAd.isReady()) {
            logDebug(" isVideoReady  true ");
            return true;
        } else {
            logDebug(" isVideoReady  false ");
            return false;
        }
    }

    /**
     * Reports whether the INTERSTITAL slot's ad exists and is ready.
     */
    @Override
    public boolean isInitialized() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            logDebug(" isInterstitialReady true : ");
            return true;
        } else {
            logDebug(" isInterstitialReady false : ");
            return false;
        }
    }

    /**
     * Hot-splash show path. It sends the upType 5 row for the splash config first, even when the
     * show then fails, then asks MaxAppOpenAdManager to show. Timeout message 14 is armed only
     * when that call reports success.
     */
    @Override
    public boolean isVisible() {
        if (splashConfig == null) {
            return false;
        }
        reportPriceShowPlat(splashConfig);
        if (!MaxAppOpenAdManager.getInstance().showHotSplash()) {
            return false;
        }
        scheduleShowTimeout(14, splashNetworkName, splashConfig);
        return true;
    }
    /**
     * Reports whether the INTERSTITAL5 slot's ad exists and is ready.
     */
    @Override
    public boolean isExpired() {
        if (gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) {
            logDebug("isGamePlayInterstitialReady: true");
            return true;
        } else {
            logDebug("isGamePlayInterstitialReady: false");
            return false;
        }
    }
    /**
     * Reports whether the VIDEO3 slot's ad exists and is ready.
     */
    @Override
    public boolean isLoaded() {
        if (customVideoAd != null && customVideoAd.isReady()) {
            logDebug(" isCustomVideoReady  true ");
            return true;
        } else {
            logDebug(" isCustomVideoReady  false ");
            return false;
        }
    }

    // Banner

    @Override
    public void hiddenBanner() {
        // Hides both banner views. The refresh runnable and pending flags are cleared first, and
        // refresh-revenue reporting is turned off on both views before the pending revenue of the
        // selected view is flushed, so a later load cannot report it a second time.
        logDebug(" hiddenBanner ");
        cancelRefreshBanner();
        bannerPendingShow = false;
        bannerShowing = false;
        if (bannerAdView != null){
            bannerAdView.setRefreshNeedReportAdsRevenue(false);
        }
        if (exploreBannerAdView != null){
            exploreBannerAdView.setRefreshNeedReportAdsRevenue(false);
        }
        // Flushes revenue already received for the selected view; if no display callback arrived,
        // reportBannerRevenue marks it invalid and sends a zero price.
        reportBannerRevenueIfReady(bannerConfig,selectedBannerView);
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            // In explore mode auto-refresh is not touched here, because updateBannerAfterLoad
            // already stops it after each load and loads run through posted load runnables.
            if (!isExploreEnabled()) {
                stopBannerAutoRefresh(bannerAdView);
            }
        }
        if (exploreBannerAdView != null) {
            exploreBannerAdView.setVisibility(View.GONE);
            if (!isExploreEnabled()) {
                stopBannerAutoRefresh(exploreBannerAdView);
            }
        }
    }

    /**
     * Resuming shows the current banner again, through updateBannerVisibility.
     */
    @Override
    public void onResume(Context context) {
        updateBannerVisibility(true);
    }

    /**
     * Pausing hides the current banner and stops auto-refresh in normal mode, through
     * updateBannerVisibility.
     */
    @Override
    public void onPause(Context context) {
        updateBannerVisibility(false);
    }

    /**
     * Shows or hides the banner currently on screen after resume or pause. It returns early when
     * there is no view, the game did not ask for a banner, or the view is already in the requested
     * state.
     */
    private void updateBannerVisibility(boolean visible) {
        MaxJhBannerView bannerView = bannerAdView;
        if (isExploreEnabled()) {
            // In explore mode the view on screen is selectedBannerView, and any queued refresh is
            // dropped so it can be reposted right away below.
            bannerView = selectedBannerView;
            mainHandler.removeCallbacks(showCacheBannerRunnable);
        }
        if (bannerView == null) {
            return;
        }
        if (!bannerShowing) {
            return;
        }
        if (visible == (bannerView.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (visible) {
            bannerView.setVisibility(View.VISIBLE);
            if (!isExploreEnabled()) {
                startBannerAutoRefresh(bannerView);
            }
            // Posted on both paths but only acts in explore mode; it picks the better cached
            // banner again as soon as the app resumes.
            mainHandler.post(showCacheBannerRunnable);
        } else {
            // Clearing the pending flag keeps a load that finishes while paused from making the
            // banner visible.
            bannerPendingShow = false;
            bannerView.setVisibility(View.GONE);
            if (!isExploreEnabled()) {
                stopBannerAutoRefresh(bannerView);
            }
        }
    }

    /**
     * Returns the measured adaptive height once a banner view has been created, otherwise the base
     * class value.
     */
    @Override
    public int getBannerHeight() {
        if(bannerHeightPx > 0){
            return bannerHeightPx;
        }
        return super.getBannerHeight();
    }

    /**
     * Shows the regular banner at the given position.
     */
    public void showBannerAt(int adPos) {
        showBannerAtPosition(adPos, false);
    }

    /**
     * Marks the banner as requested and shows the regular view; if bannerAdView is still null,
     * showBannerView returns and the next onAdLoaded shows it. The landscape argument is not read.
     */
    public void showBannerAtPosition(int adPos, boolean landscape) {
        logDebug(" showBanner adPos : " + adPos);
        bannerShowing = true;
        bannerPosition = adPos;
        showBannerView(bannerAdView);
    }

    /**
     * Explore mode is on only when set_fixed_price parsed to a positive number.
     */
    private boolean isExploreEnabled() {
        return exploreCoefficient > 0;
    }

    /**
     * Creates the view when missing and always detaches it from its parent, so showBannerView can
     * add it to bannerContainerView.
     */
    private MaxJhBannerView prepareBannerView(MaxJhBannerView existing, boolean explore) {
        if (existing == null) {
            existing = createBannerAdView(explore);
        }
        detachFromParent(existing);
        return existing;
    }

    /**
     * Explore display cycle: show whichever of the two views holds the better loaded ad, then
     * start loading the other view at a floor above that price. It needs bannerConfig and
     * bannerListener; without them it only updates flags.
     */
    private void showExploreBannerView(int adPos) {
        bannerShowing = true;
        bannerPosition = adPos;
        bannerPendingShow = true;
        if (bannerConfig != null && bannerListener != null) {
            bannerAdView = prepareBannerView(bannerAdView, false);
            exploreBannerAdView = prepareBannerView(exploreBannerAdView, true);

            logDebug(" showExploreBannerView bannerAdView " + bannerAdView);
            logDebug(" showExploreBannerView exploreBannerAdView " + exploreBannerAdView);

            // Picks the loaded view, or the higher eCPM when both are loaded; when neither is
            // loaded it falls back to the regular view.
            selectedBannerView = chooseBetterBanner();
            if (selectedBannerView.isLoadBanner()) {

                // The shown price is copied to both views, so later floor calculations in
                // scheduleBannerReload start from what is on screen.
                double currentBannerEcpm = selectedBannerView.getEcpm();
                bannerAdView.setCurrentShowBannerEcpm(currentBannerEcpm);
                exploreBannerAdView.setCurrentShowBannerEcpm(currentBannerEcpm);

                // The competitor is whichever view is not selected; its failure count is reset
                // because a new floor round starts.
                MaxJhBannerView nextBanner = selectedBannerView.isExploreBanner() ? bannerAdView : exploreBannerAdView;
                nextBanner.setRequestFailureCount(0L);

                // Floor equals the shown eCPM times (1 + coefficient), or times 1 when the
                // selected view carries a meta error price. Example: eCPM 2.0 and coefficient 0.2
                // give 2.4; with exploreFloor 1.0, 2.4 >= 1.0, so showType 1 and floor 2.4 are
                // set.
                double minFloorPrice = currentBannerEcpm * ((selectedBannerView.isMetaErrorPrice() ? 0 : exploreCoefficient) + 1.0);
                minFloorPrice = clampNonNegative(minFloorPrice);
                if (minFloorPrice >= exploreFloor) {
                    nextBanner.setShowType(1);
                    nextBanner.setBannerBackFloorPriceToMax(minFloorPrice);
                } else {
                    nextBanner.setShowType(-1);
                    if (nextBanner.getFloorPrice() > 0) {
                        nextBanner.setBannerBackFloorPriceToMax(0);
                    }
                }

                // Stops the competitor's auto-refresh and posts its load 3 seconds out, so only
                // timed loads drive it.
                scheduleBannerLoad(nextBanner, 3000, true);
                // Schedules the next selection after banRefreshTime seconds, for example 30 gives
                // 30000 ms; PriceUtil.getLong receives 10000 as its second argument.
                putRefreshBannerRunnable(PriceUtil.getLong(bannerConfig.banRefreshTime * 1000.0, 10000L));
                // A loaded banner is now on screen, so loads that finish later do not re-enter
                // this method.
                bannerPendingShow = false;
                // The show row is sent only for the main or exchange network; other winners send
                // no show row here.
                if (AdsNetWorkNameUtil.isMaxApplovin(selectedBannerView.getmBannerLoadName())) {
                    reportAdShowSuccess(bannerConfig, false);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(selectedBannerView.getmBannerLoadName())) {
                    reportAdShowSuccess(bannerConfig, true);
                }
            } else {
                // 删除之前安排的加载请求，避免同时加载多个广告
                selectedBannerView.removeLoadRunnable();
                // No cached ad in either view: any posted load is removed and the selected view
                // loads at once, and bannerPendingShow stays true so its onAdLoaded comes back
                // here.
                logDebug(" load Banner loadRunnable " + selectedBannerView);
                // 立即加载
                selectedBannerView.loadAd();
            }
            // Attaches and shows the selected view whether or not it is loaded yet.
            showBannerView(selectedBannerView);
        }
    }

    /**
     * Removes every child, including bannerContainerView, so the next showBannerView adds it
     * again.
     */
    private void clearBannerContainer() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    /**
     * Removes a view from its current parent, so it can be added elsewhere without the exception
     * Android throws for a view that already has a parent.
     */
    private void detachFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Same as detachFromParent for a ViewGroup, with an extra null check on the parent.
     */
    private void detachFromParentGroup(ViewGroup group) {
        if (group != null && group.getParent() != null) {
            ViewGroup parent = (ViewGroup) group.getParent();
            if (parent != null) {
                parent.removeView(group);
            }
        }
    }

    /**
     * Sets the SDK extra allow_pause_auto_refresh_immediately to "true" before calling
     * stopAutoRefresh on the view.
     */
    private void stopBannerAutoRefresh(MaxJhBannerView bannerView) {
        if (bannerView == null) {
            return;
        }
        bannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        bannerView.stopAutoRefresh();
    }

    /**
     * Resumes SDK auto-refresh; used only in normal mode, because explore mode drives loads
     * itself.
     */
    private void startBannerAutoRefresh(MaxJhBannerView bannerView) {
        if (bannerView == null) {
            logDebug(" startAutoRefresh failure ");
            return;
        }
        bannerView.startAutoRefresh();
    }

    /**
     * Retry plan after a banner load fails or times out, used only in explore mode. bidAdvance is
     * bidAdvanceTime seconds times 1000, replaced by 1000 if negative. Example: no floor and 2
     * failures give 2^3 * 1000 = 8000 ms.
     */
    private void scheduleBannerReload(MaxJhBannerView maxJhBannerView, boolean ignoreFirstCache) {
        if (!isExploreEnabled()) {
            return;
        }
        long bidAdvance = PriceUtil.getLong(bannerConfig.bidAdvanceTime * 1000.0, 10000L);
        bidAdvance = bidAdvance < 0 ? 1000 : bidAdvance;
        long delay = defaultDelayMs;
        // With no floor, the view loads unfloored (showType -1) with exponential backoff based on
        // its failure count; PriceUtil.getLong receives bidAdvance as its second argument.
        if (maxJhBannerView.getFloorPrice() <= 0) {
            maxJhBannerView.setShowType(-1);
            delay = PriceUtil.getLong(Math.pow(2, maxJhBannerView.getRequestFailureCount() + 1) * 1000, bidAdvance);
        } else {
            // A floored view that has failed at most once under continue_explore retries after
            // defaultDelayMs at a lower floor: shown eCPM times (1 - coefficient). Example: 2.0
            // and 0.2 give 1.6; negative results are clamped to 0.
            if (continueExplore && maxJhBannerView.getRequestFailureCount() <= 1) {
                maxJhBannerView.setShowType(0);
                double floorPrice = maxJhBannerView.getCurrentShowBannerEcpm() * (1.0 - exploreCoefficient);
                maxJhBannerView.setBannerBackFloorPriceToMax(clampNonNegative(floorPrice));
            } else {
                // Otherwise the floor is dropped to 0 and the retry waits the full bid advance
                // time.
                maxJhBannerView.setShowType(-1);
                if (maxJhBannerView.getFloorPrice() > 0) {
                    maxJhBannerView.setBannerBackFloorPriceToMax(0);
                }
                delay = bidAdvance;
            }
        }
        logDebug(" loadFailureRequest maxJhBannerView " + maxJhBannerView);
        // Timeouts pass ignoreFirstCache true and so leave auto-refresh running; load failures
        // pass false and stop it before the load is posted.
        scheduleBannerLoad(maxJhBannerView, delay, !ignoreFirstCache);
    }

    /**
     * Optionally stops auto-refresh, then posts the view's own load runnable after the delay; a
     * null view is ignored.
     */
    private void scheduleBannerLoad(MaxJhBannerView bannerView, long delay, boolean cancelLoadRunnable) {
        if (bannerView == null) {
            return;
        }
        if(cancelLoadRunnable){
            stopBannerAutoRefresh(bannerView);
        }
        bannerView.postLoadRunnable(delay);
    }

    /**
     * Keeps computed floor prices from going negative.
     */
    private double clampNonNegative(double value) {
        return value < 0 ? 0 : value;
    }

    /**
     * Decision table: only one view loaded returns that view; neither loaded returns the regular
     * view; both loaded returns the explore view only when its eCPM is strictly higher, so a tie
     * keeps the regular view.
     */
    private MaxJhBannerView chooseBetterBanner() {
        if (bannerAdView.isLoadBanner() && !exploreBannerAdView.isLoadBanner()) {
            return bannerAdView;
        } else if (!bannerAdView.isLoadBanner() && exploreBannerAdView.isLoadBanner()) {
            return exploreBannerAdView;
        } else if (!bannerAdView.isLoadBanner() && !exploreBannerAdView.isLoadBanner()) {
            return bannerAdView;
        } else {
            return exploreBannerAdView.getEcpm() > bannerAdView.getEcpm() ? exploreBannerAdView : bannerAdView;
        }
    }


    /**
     * Portrait banners span the full width and landscape banners are 360 dp wide; both use
     * bannerHeightPx and are horizontally centered.
     */
    private RelativeLayout.LayoutParams createBannerLayoutParams(String bannerLoadName) {
        RelativeLayout.LayoutParams adaptiveParams;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adaptiveParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    bannerHeightPx);
        } else {
            adaptiveParams = new RelativeLayout.LayoutParams(
                    CommonUtil.dip2px(context, 360),
                    bannerHeightPx);
        }

        if (bannerPosition == 1) {
            adaptiveParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Position 1 adds the AdsUtil bottom margin only when the loaded network name matches
            // one of these two strings, ignoring case.
            if ("Google Admob".equalsIgnoreCase(bannerLoadName) || "Google Ad Manager".equalsIgnoreCase(bannerLoadName)) {
                adaptiveParams.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
            }
        } else if (bannerPosition == 2) {
            adaptiveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            adaptiveParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        adaptiveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return adaptiveParams;
    }

    /**
     * Attaches the view inside bannerContainerView and makes it visible. In normal mode it first
     * removes the explore view, cancels pending timeout and load runnables, and resets the view to
     * unfloored (showType -1, floor 0).
     */
    private void showBannerView(MaxJhBannerView bannerView) {
        logDebug("real show showBannerView " + bannerView);
        if (bannerView == null) {
            return;
        }
        if (!isExploreEnabled()) {
            detachFromParentGroup(exploreBannerAdView);
            if (exploreBannerAdView != null) {
                exploreBannerAdView.removeTimeOutRunnable();
                exploreBannerAdView.removeLoadRunnable();
            }
            bannerView.removeTimeOutRunnable();
            bannerView.removeLoadRunnable();
            bannerView.setShowType(-1);
            if (bannerView.getFloorPrice() > 0) {
                bannerView.setBannerBackFloorPriceToMax(0);
            }
        }
        // The loaded flag is consumed by showing: the next load of this view must report the
        // revenue of the impression now on screen, so refresh reporting is turned on; a view shown
        // before any ad has loaded has nothing to report.
        if (bannerView.isLoadBanner()) {
            bannerView.setLoadBanner(false);
            bannerView.setRefreshNeedReportAdsRevenue(true);
        } else {
            bannerView.setRefreshNeedReportAdsRevenue(false);
        }
        if (bannerContainerView == null) {
            bannerContainerView = new BannerCantiner(context);
        }
        logDebug(" showBannerView " + bannerView);
        // bannerContainerView is added to the root only once; after clearBannerContainer removed
        // it, this adds it back.
        if ((ViewGroup) bannerContainerView.getParent() == null) {
            if (bannerContainer != null) {
                bannerContainer.addView(bannerContainerView);
            }
        }
        ViewGroup currentParent = (ViewGroup) bannerView.getParent();
        // Layout params are rebuilt on every show because position and the loaded network, which
        // decides the bottom margin, can change between shows.
        bannerContainerView.setLayoutParams(createBannerLayoutParams(bannerView.getmBannerLoadName()));
        if (currentParent == null) {
            bannerContainerView.addView(bannerView);
        }

        bannerView.setVisibility(View.VISIBLE);
        if (!isExploreEnabled()) {
            startBannerAutoRefresh(bannerView);
        }
    }

    /**
     * Cancels any queued refresh before posting, so at most one refresh runnable is pending at a
     * time.
     */
    private void putRefreshBannerRunnable(long refreshBannerDelayTime) {
        logDebug(" putRefreshBannerRunnable refreshTime " + refreshBannerDelayTime);
        cancelRefreshBanner();
        mainHandler.postDelayed(showCacheBannerRunnable, refreshBannerDelayTime);
    }

    // 探索模式下定时重新选择并展示缓存的banner
    private Runnable showCacheBannerRunnable = new Runnable() {
        // The flags are checked again when the runnable fires, because hiding or leaving explore
        // mode may have happened after it was posted.
        @Override
        public void run() {
            logDebug(" showCacheBannerRunnable isStartExplore " + isExploreEnabled() + " mGameShowBanner " + bannerShowing);
            if (isExploreEnabled() && bannerShowing) {
                showExploreBannerView(bannerPosition);
            }
        }
    };

    /**
     * Drops a pending refresh of the explore banner.
     */
    private void cancelRefreshBanner() {
        logDebug("removeShowCacheBannerRunnable");
        mainHandler.removeCallbacks(showCacheBannerRunnable);
    }

    /**
     * 创建Banner广告视图
     */
    private MaxJhBannerView createBannerAdView(boolean exploreBanner) {
        // Builds one banner view for the current bannerConfig and wires its listeners. The context
        // must be an Activity. In portrait the adaptive height comes from the activity width; in
        // landscape it is computed for a 360 dp width with the same anchored adaptive type.
        int height;
        MaxAdViewConfiguration config;
        lastBannerUnitId = bannerConfig.adzUnionIdVals;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight();
            config = MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED).build();
        } else {
            height = MaxAdFormat.BANNER.getAdaptiveSize(360, context).getHeight();
            config = MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED).setAdaptiveWidth(360).build();
        }

        MaxJhBannerView bannerView = new MaxJhBannerView(bannerConfig.adzUnionIdVals, (Activity) context, bannerConfig, config);
        // Explore views are tagged with plat id 76001, regular ones with maxPlatId.
        bannerView.setPlatId(exploreBanner ? 76001 : maxPlatId);
        // Called by the view when its own request timer expires; in explore mode the timeout
        // counts as a failure and is reported, then the reload plan runs with auto-refresh left
        // on.
        bannerView.setBannerRequestListener(new MaxJhBannerView.BannerRequestListener() {
            @Override
            public void requestTimeOut() {
                if(isExploreEnabled()) {
                    bannerView.addRequestFailureCount();
                    reportBannerRequestTimeout(bannerConfig);
                }
                logDebug(" createBannerAdView requestTimeOut " + bannerView);
                scheduleBannerReload(bannerView, true);
            }
        });
        bannerView.setExploreBanner(exploreBanner);
        // Regular views publish their creative id in the shared map used by reports; explore views
        // keep it only on the view, and reportAdClick reads it there.
        bannerView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                if (!bannerView.isExploreBanner()) {
                    putCreativeId(bannerConfig, s);
                }
                bannerView.setCreativeId(s);
            }
        });
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                logDebug(" Banner onAdExpanded " + bannerView.getPlatId());
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                logDebug(" Banner onAdCollapsed : " + bannerView.getPlatId());
            }

            // Marks the impression as displayed and tries to pair it with revenue that has already
            // arrived.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                logDebug(" Banner onAdDisplayed : adView " + bannerView);
                bannerView.setBannerShowCallback(true);
                reportBannerRevenueIfReady(bannerConfig,bannerView);
            }
            @Override
            public void onAdClicked(MaxAd ad) {
                logDebug(" Banner onAdClicked : " + bannerView);
                // The external listener is told about every click; the counted click row is sent
                // only for the main or exchange network.
                bannerListener.onClickAd();
                if (AdsNetWorkNameUtil.isMaxApplovin(bannerView.getmBannerLoadName())) {
                    reportAdClickEvent(bannerConfig,false);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(bannerView.getmBannerLoadName())) {
                    reportAdClickEvent(bannerConfig,true);
                }
            }
            @Override
            public void onAdHidden(MaxAd ad) {
                // 广告消失时的回调
                logDebug(" Banner onAdHidden : adView " + bannerView);
                // Refresh reporting is turned off before the flush, so a later load does not
                // report this impression again.
                bannerView.setRefreshNeedReportAdsRevenue(false);
                reportBannerRevenueIfReady(bannerConfig,bannerView);
            }

            // Failure order: clear the loaded flag, count the failure, reset the impression flags,
            // send the request, failure, show and back-time rows, tell the listener, then plan a
            // retry.
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                logDebug(" Banner onAdLoadFailed : " + bannerView);
                bannerView.setLoadBanner(false);
                bannerView.addRequestFailureCount();
                resetBannerFlags(bannerConfig,bannerView);
                reportAdRequest(bannerConfig, false);
                reportLoadFail(bannerConfig, false, maxError.getCode(), maxError.getMessage(), bannerView.getBannerStartTime());
                reportBannerShow(bannerConfig,bannerView);
                reportBackTime(bannerConfig,bannerView.getBannerStartTime());
                bannerListener.onReceiveAdFailed(" Banner FailedToLoad = " + maxError.getCode());
                scheduleBannerReload(bannerView, false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // 展示失败回调
                logDebug(" Banner onAdDisplayFailed : " + bannerView);
                reportShowFailed(bannerConfig, error.getCode(), error.getMessage(),ad.getNetworkName());
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                logDebug(" onAdLoaded maxAd " + ad);
                logDebug(" Banner onAdLoaded adView: " + bannerView);
                if (!bannerView.isExploreBanner()) {
                    // A new ad replaces the old creative, so the regular view's stale entry is
                    // removed; the review listener adds the new id.
                    removeCreativeId(bannerConfig);
                }
                updateBannerAfterLoad(bannerView, ad);
                // The impression shown before this refresh has not been reported yet; it is
                // flushed with its own revenue before resetBannerFlags clears the flags.
                if (bannerView.isRefreshNeedReportAdsRevenue()) {
                    bannerView.setRefreshNeedReportAdsRevenue(false);
                    reportBannerRevenueIfReady(bannerConfig,bannerView);
                }
                resetBannerFlags(bannerConfig,bannerView);
                // Three cases: no banner requested keeps the view hidden and stops refresh; normal
                // mode shows only the regular view; explore mode shows a view only when a show is
                // pending.
                if (!bannerShowing) {
                    bannerView.setVisibility(View.GONE);
                    stopBannerAutoRefresh(bannerView);
                } else if (!isExploreEnabled()) {
                    if (!bannerView.isExploreBanner()) {
                        DAULogger.LogDByDebug("max loaded显示Banner");
                        showBannerAt(bannerPosition);
                    }
                } else if (bannerPendingShow) {
                    showExploreBannerView(bannerPosition);
                }
                if (AdsNetWorkNameUtil.isMaxApplovin(bannerView.getmBannerLoadName())) {
                    reportAdRequest(bannerConfig, false);
                    reportLoadSuccess2(bannerConfig, false, bannerView.getBannerStartTime());
                    // In normal mode the regular view counts as shown as soon as it loads; explore
                    // mode sends its show row from showExploreBannerView instead.
                    if (!isExploreEnabled() && !bannerView.isExploreBanner()) {
                        reportAdShowSuccess(bannerConfig, false);
                    }
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(bannerView.getmBannerLoadName())) {
                    reportAdRequest(bannerConfig, true);
                    reportLoadSuccess2(bannerConfig, true, bannerView.getBannerStartTime());
                    if (!isExploreEnabled() && !bannerView.isExploreBanner()) {
                        reportAdShowSuccess(bannerConfig, true);
                    }
                }
                // Resolves the winning network's report placement, finds its bidding child config,
                // and sends an extra show report only for one specific child platform.
                String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(bannerView.getmBannerLoadName(), ad.getNetworkPlacement(), bannerConfig, bannerConfig.adzUnionIdVals, false);
                DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                reportApiAdsShow(dauAdmobChildConfig,adnUnitId,ad.getAdUnitId());

                reportBannerShow(bannerConfig, bannerView);
                reportFillTime(bannerConfig, bannerView.getBannerStartTime());
                // Builds this load's price bean, which carries the second prices later used in the
                // revenue report; bidding results are sent even if the banner never appears.
                MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, bannerConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig),ad.getRevenue());
                bannerView.setBannerShowPlatJhPriceBean(maxPriceBean);
                // 竞价结果单独上报，未展示也需要上报
                reportBidResults(maxPriceBean.getMaxPriceSuccessPlat(),adnUnitId,bannerConfig);
                // In normal mode the start time is reset here, so the next auto-refresh measures
                // from this load.
                if (!isExploreEnabled() && !bannerView.isExploreBanner()) {
                    bannerView.setBannerStartTime(System.currentTimeMillis());
                }
                //回调外部结果
                bannerListener.onReceiveAdSuccess();
                // The listener receives both success and show for every load, including loads in a
                // hidden or explore view.
                bannerListener.onShowAd();
            }
        });
        // Revenue is handled after 2000 ms, posted on the looper of the callback thread. A
        // main-network ad is reported only after its display callback; other networks are reported
        // at once, with no need to pair.
        bannerView.setRevenueListener(new MaxAdRevenueListener() {
                                   @Override
                                   public void onAdRevenuePaid(MaxAd ad) {
                                       logDebug("max 价格回调 onAdRevenuePaid " + ad);
                                       final Handler handler = new Handler(Looper.myLooper());
                                       handler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               bannerView.setBannerRevenueCallback(true);
                                               bannerView.setMaxBannerRevenueAd(ad);
                                               if (ad != null) {
                                                   if(TextUtils.equals(ad.getNetworkName(),mainNetworkName)){
                                                       if (bannerView.isBannerShowCallback()) {
                                                           reportBannerRevenueIfReady(bannerConfig,bannerView);
                                                       }
                                                   }else {
                                                       reportBannerRevenue(ad,bannerConfig,bannerView);
                                                   }
                                               }
                                           }
                                       }, 2000);
                                   }
                               }
        );

        // getAdaptiveSize returns dp, so the height is converted to pixels for the layout params.
        bannerHeightPx = AppLovinSdkUtils.dpToPx(context, height);
        bannerView.setExtraParameter("adaptive_banner", "true");
        AmazonManager.getInstance().addMaxAmazonBanner(context, bannerConfig, bannerView);
        return bannerView;
    }

    /**
     * Starts a new impression: clears the display and revenue flags for banner configs, and only
     * logs for any other adzCode.
     */
    private void resetBannerFlags(DAUAdzBaseConfig config,MaxJhBannerView bannerView) {
        if(config ==null ||bannerView == null){
            return;
        }
        switch (config.adzCode) {
            case "BANNER":
                bannerView.setBannerShowCallback(false);
                bannerView.setBannerRevenueCallback(false);
                break;
            default:
                DAULogger.LogDByDebug("不处理，未知adzCode：" + config.adzCode);
                break;
        }
    }

    /**
     * Reports banner revenue once both the revenue ad and its callback flag are present and the ad
     * came from mainNetworkName. All flags are cleared, so each received revenue is reported at
     * most once.
     */
    private void reportBannerRevenueIfReady(DAUAdzBaseConfig config, MaxJhBannerView bannerView) {
        if(config ==null ||bannerView == null){
            return;
        }
        switch (config.adzCode) {
            case "BANNER":
                DAULogger.LogDByDebug("reportJhAdvPrice isBannerRevenueCallback " + bannerView.isBannerRevenueCallback() +
                        " isSdkShowCallback " + bannerView.isBannerShowCallback() +
                        " adzCode：" + config.adzCode +
                        " refreshNeedReportAdsRevenue " + bannerView.isRefreshNeedReportAdsRevenue());
                MaxAd mMaxBannerRevenueAd = bannerView.getMaxBannerRevenueAd();
                // Display is not required here; reportBannerRevenue marks the revenue invalid and
                // zeroes the price when there was no display callback.
                if (bannerView.isBannerRevenueCallback() && mMaxBannerRevenueAd != null) {
                    if (TextUtils.equals(mMaxBannerRevenueAd.getNetworkName(), mainNetworkName)) {
                        bannerView.setBannerRevenueCallback(false);
                        bannerView.setRefreshNeedReportAdsRevenue(false);
                        reportBannerRevenue(mMaxBannerRevenueAd, config, bannerView);
                        bannerView.setBannerShowCallback(false);
                    }
                }
                break;
            default:
                DAULogger.LogDByDebug("reportJhAdvPrice 不处理，未知adzCode：" + config.adzCode);
                break;
        }
    }

    /**
     * Sends one banner revenue: an eCPM callback, a price row when the filter allows a positive
     * revenue, and a purchase row that carries the creative ids, the show type and the second
     * prices of the load.
     */
    private void reportBannerRevenue(MaxAd revenuAd, DAUAdzBaseConfig config, MaxJhBannerView bannerView) {
        printPriceLog(config.adzCode);
        String networkName = revenuAd.getNetworkName();
        AdsManager.getInstance().ecpmCallBack(config.adzType, revenuAd.getRevenue());
        boolean canReport = AdsUtil.canReportPurchase(revenuAd.getRevenue(), AdsUtil.getAdzPlatByName(networkName), config.priceFilterMap);
        // Counts as shown when the display callback arrived, or for any network other than
        // mainNetworkName, which never gets display pairing.
        boolean isRefreshShowCallback = bannerView.isBannerShowCallback() || !TextUtils.equals(mainNetworkName, networkName);
        String reportPid = MaxAdRevenueUtil.getReportPid(revenuAd, config, false);
        if (canReport && revenuAd.getRevenue() > 0) {
            // Revenue is converted to micros before formatting; for example 0.0025 becomes 2500.0,
            // and the string is replaced by "0" when the impression was not shown.
            String fair = PriceUtil.toMicrosString(revenuAd.getRevenue() * 1_000_000.0);
            fair = isRefreshShowCallback ? fair : "0";
            if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                reportPriceShow(config, fair, 1, false);
            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                reportPriceShow(config, fair, 1, true);
            } else {
                ReportManager.getInstance().reportPrice(reportPid, fair, config.adzUnionIdVals);
            }
        }
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(revenuAd.getRevenue(), maxPlatId, config.adzCode, networkName);
        adsRevenueBean.setPrecisionTypeStr(revenuAd.getRevenuePrecision());
        adsRevenueBean.setInvalidRevenue(!bannerView.isBannerShowCallback());
        adsRevenueBean.setCreativeIdPrimary(bannerView.getCreativeId());
        adsRevenueBean.setShowType(bannerView.getShowType());
        adsRevenueBean.setSecond_price_max(bannerView.getBannerShowPlatJhPriceBean() != null ? bannerView.getBannerShowPlatJhPriceBean().getSecondBidPrice() : 0);
        adsRevenueBean.setSecond_price_backup(bannerView.getBannerShowPlatJhPriceBean() != null ? bannerView.getBannerShowPlatJhPriceBean().getSecondBidPriceBackUp() : 0);
        adsRevenueBean.setRotaMessage(config.setId, config.flowGroupId, config.rotaId);
        String creativeId = revenuAd.getCreativeId();
        if (creativeId != null) {
            adsRevenueBean.setCreativeId(creativeId);
        }
        // Main-network ads use the creative id stored for the config, while others look it up by
        // report pid in ReportManager.
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
            adsRevenueBean.setCreativeIdSdk(getCreativeId(config));
        } else {
            adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(reportPid));
        }
        // The purchase row is marked reportable only when the filter allows it and the impression
        // counts as shown.
        ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport && isRefreshShowCallback);
    }
    /**
     * Banner load entry point: runs only in request-time init mode, creates the regular view if
     * needed, loads it immediately and stamps its start time for the fill and back-time reports.
     */
    @Override
    public void onCleanup() {
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        if (bannerConfig != null && bannerListener != null) {
            logDebug("max load start banner");
            if (bannerAdView == null) {
                bannerAdView = createBannerAdView(false);
            }
            DAULogger.LogDByDebug("max loadBanner");
            if (bannerAdView != null) {
                DAULogger.LogDByDebug(" load Banner loadRunnable " + bannerAdView);
                bannerAdView.loadAd();
                bannerAdView.setBannerStartTime(System.currentTimeMillis());
            } else {
                DAULogger.LogE("No init Banner");
            }
        }
    }

    /**
     * Sends the try-show result to the caller; a null listener means nobody waits for it.
     */
    private void notifyTryShow(DAUInterstitialVideoListener.DAUTryShowListener listener, String adzCode, boolean success, String reason, double ecpm) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onTryShowSuccess(adzCode, ecpm);
        } else {
            listener.onTryShowFailed(adzCode, reason);
        }
    }

    /**
     * Arms a timeout only for main-network ads. The delay comes from the config's showOutTime, or
     * 2000 ms without a config; the matching onAdDisplayed removes the message before
     * ShowTimeoutHandler can report a timeout.
     */
    private void scheduleShowTimeout(int what, String networkName, DAUAdzBaseConfig config) {
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName) && timeoutHandler != null) {
            int delay = config != null ? AdsUtil.getInstance().getShowOutTime(config.showOutTime) : 2000;
            timeoutHandler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Cancels a pending show timeout when the display callback arrives.
     */
    private void removeMessages(int what) {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(what);
        }
    }

    /**
     * Created once, with the context current at the first show; later context changes do not reach
     * it.
     */
    private FullScreenViewUtil getFullScreenView() {
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(context);
        }
        return fullScreenViewUtil;
    }

    private void removeFullScreenView() {
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
    }

    /**
     * INTERSTITAL show. The eCPM is captured and zeroed before any check, so each call consumes
     * it. Success is reported to the listener before showAd, even when the activity turns out to
     * be finishing and no ad is shown.
     */
    @Override
    public void listenTry(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        logDebug(" showInterstitial location : ");
        double ecpm = interstitialEcpm;
        interstitialEcpm = 0;
        if (interstitialConfig == null) {
            notifyTryShow(listener, "INTERSTITAL", false, " showInterstitial false ", 0);
            return;
        }
        if (interstitialAd != null && interstitialAd.isReady()) {
            notifyTryShow(listener, "INTERSTITAL", true, "",ecpm);
            // A tap on the overlay closes the ad as a user close, which also sends the cover-view
            // click report.
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    closeInterstitial(interstitialConfig, interstitialNetworkName,true);
                }
            });
            // Resets the close guard so this show's close is reported once.
            interstitialClosed = false;
            scheduleShowTimeout(6, interstitialNetworkName,interstitialConfig);
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            interstitialAd.showAd((((Activity) context)));
        } else {
            notifyTryShow(listener, "INTERSTITAL", false, " showInterstitial isAdReady false ",0);
        }
    }

    private void markInterstitialShowStart() {
        // Stores whole seconds since the epoch; reportInterstitialShowTime subtracts it to get the
        // shown duration.
        interstitialShowStartSec = System.currentTimeMillis() / 1000;
    }

    private void reportInterstitialShowTime(DAUAdzBaseConfig config) {
        long now = System.currentTimeMillis() / 1000;
        // Duration in whole seconds: start 1000 and now 1012 give 12. It is reported only when a
        // start was recorded, and the start is reset so each show reports once.
        int duration = PriceUtil.getInt(now - interstitialShowStartSec, 0);
        DAULogger.LogDByDebug("插屏视频展示时间："+interstitialShowStartSec+" 展示时长 (秒) ："+duration);
        if (interstitialShowStartSec != 0 && duration >= 0) {
            interstitialShowStartSec = 0;
            reportShowDuration(config, duration);
        }
    }

    /**
     * Queues an INTERSTITAL load through the network controller under the key maxInter. The guard
     * is checked twice because the config can be marked invalid, or the listener cleared, while
     * the task waits.
     */
    private void startInterstitialLoadTask() {
        interstitialEcpm = 0;
        logDebug("max load start inter");
        if (interstitialAd == null || interstitialConfig == null || interstitialListener == null || interstitialConfigInvalid) {
            logDebug(" inter null");
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("maxInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                DAULogger.LogDByDebug("net controller time down : maxInter");
                if (interstitialAd == null || interstitialConfig == null || interstitialListener == null || interstitialConfigInvalid) {
                    return;
                }
                interstitialUniqueId = UUID.randomUUID().toString();
                // Each load carries a new mediation_unique_id, so the SDK can tell loads apart.
                interstitialAd.setLocalExtraParameter("mediation_unique_id", interstitialUniqueId);
                interstitialAd.loadAd();
                // The start time is stamped after loadAd, so fill time counts from the moment the
                // request was issued.
                interstitialLoadStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Backoff retry: the first failure waits 2^1 * 1000 = 2000 ms, the second 4000 ms, the third
     * 8000 ms; the count only goes back to 0 on a successful load.
     */
    private void reloadInterForFailed() {
        interReloadCount++;
        logDebug(" reloadInterForFailed reloadInterCount " + interReloadCount);
        int delaytime = (int) Math.pow(2, interReloadCount) * 1000;
        postReloadInter(delaytime);
    }

    /**
     * Posts the reload on the main handler; startInterstitialLoadTask checks its guards again when
     * the post runs.
     */
    private void postReloadInter(long delaytime) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug(" Inters Runnable reloadInter");
                startInterstitialLoadTask();
            }
        }, delaytime);
    }

    /**
     * Queues a reload before the close guard, so both an overlay tap and the SDK's hidden callback
     * reach startInterstitialLoadTask. The close report and listener callback run once per show.
     */
    private void closeInterstitial(DAUInterstitialConfig adsConfig, String networkName,boolean closeAdByUser) {
        startInterstitialLoadTask();
        if (interstitialClosed) {
            return;
        }
        interstitialClosed = true;
        if (closeAdByUser) {
            reportCoverViewClick(networkName,adsConfig);
        }
        removeFullScreenView();
        //主平台需要统计展示时长
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
            reportInterstitialShowTime(adsConfig);
            insertClose(adsConfig);
            if (isSpecialAdzCode(adsConfig)) {
                reportVideoClickEvent(adsConfig, AdsNetWorkNameUtil.isMaxApplovinExchange(networkName));
            }
        }
        interstitialListener.onCloseAd(adsConfig.adzCode);
    }

    /**
     * Stores the INTERSTITAL config, listener and context; onRelease builds the ad and loads it.
     */
    @Override
    public void initInterstitial(DAUInterstitialConfig adzConfig, Context context2, DAUInterstitialVideoListener listener) {
        logDebug(" initInterstitial id : " + adzConfig.adzUnionIdVals);
        this.context = context2;
        interstitialConfig = adzConfig;
        interstitialListener = listener;
    }

    /**
     * Stores the config and listener for the INTERSTITAL5 slot; onDestroy builds that ad.
     */
    @Override
    public void showInterstitial(DAUInterstitialConfig adzConfig, Context context2, DAUInterstitialVideoListener listener) {
        this.context = context2;
        gamePlayInterConfig = adzConfig;
        gamePlayInterListener = listener;
        logDebug(" initGamePlayInterstitial id: " + adzConfig.adzUnionIdVals);
    }

    /**
     * INTERSTITAL5 show, following the INTERSTITAL pattern: eCPM consumed first, success reported
     * before showAd, and timeout message 10 armed for main-network ads.
     */
    @Override
    public void setTryListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        double ecpm = gamePlayInterEcpm;
        gamePlayInterEcpm = 0;
        if (gamePlayInterConfig == null) {
            notifyTryShow(listener, "INTERSTITAL5", false, " showGamePlayInterstitial false ", 0);
            return;
        }
        if (gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) {
            notifyTryShow(listener, "INTERSTITAL5", true, "",ecpm);
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    closeGamePlayInterstitial(gamePlayInterConfig, gamePlayInterNetworkName,true);
                }
            });
            gamePlayInterClosed = false;
            scheduleShowTimeout(10, gamePlayInterNetworkName,gamePlayInterConfig);
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            gamePlayInterstitialAd.showAd((((Activity) context)));
        } else {
            notifyTryShow(listener, "INTERSTITAL5", false, " showGamePlayInterstitial isAdReady false ",0);
        }
    }

    /**
     * Queues an INTERSTITAL5 load under the key maxInter5; the check inside the task looks only at
     * the ad object and the invalid flag.
     */
    private void startGamePlayInterLoadTask() {
        gamePlayInterEcpm = 0;
        logDebug("max load start inter");
        if (gamePlayInterstitialAd == null || gamePlayInterConfig == null || gamePlayInterListener == null || gamePlayInterConfigInvalid) {
            logDebug(" inter null");
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("maxInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                DAULogger.LogDByDebug("net controller time down : maxInter5");
                if (gamePlayInterstitialAd == null || gamePlayInterConfigInvalid) {
                    logDebug("load error interstitialGamePlayAd is null");
                    return;
                }
                interstitial5UniqueId = UUID.randomUUID().toString();
                gamePlayInterstitialAd.setLocalExtraParameter("mediation_unique_id", interstitial5UniqueId);
                gamePlayInterstitialAd.loadAd();
                gamePlayInterLoadStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * INTERSTITAL5 close, with the same order as closeInterstitial: reload first, then the guarded
     * reports and the listener callback.
     */
    private void closeGamePlayInterstitial(DAUInterstitialConfig adsConfig, String networkName,boolean closeAdByUser) {
        startGamePlayInterLoadTask();
        if (gamePlayInterClosed) {
            return;
        }
        gamePlayInterClosed = true;
        if (closeAdByUser) {
            reportCoverViewClick(networkName,adsConfig);
        }
        removeFullScreenView();
        //主平台需要统计展示时长
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
            reportInterstitialShowTime(adsConfig);
            insertClose(adsConfig);
            if (isSpecialAdzCode(adsConfig)) {
                reportVideoClickEvent(adsConfig, AdsNetWorkNameUtil.isMaxApplovinExchange(networkName));
            }
        }
        gamePlayInterListener.onCloseAd(adsConfig.adzCode);
    }

    /**
     * Stores the VIDEO config, listener and context; onDestroyAd builds the ad and loads it.
     */
    @Override
    public void showVideoAd(DAUVideoConfig adzConfig, Context context2, DAUInterstitialVideoListener listener) {
        this.context = context2;
        videoConfig = adzConfig;
        videoListener = listener;
        logDebug(" initVideo id : " + adzConfig.adzUnionIdVals);
    }

    /**
     * VIDEO show. It goes ahead when the ad is ready or when videoAdLoaded is still set, reports
     * success, then adds the overlay, arms timeout 1 and calls showAd on the UI thread.
     */
    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        double ecpm = videoEcpm;
        videoEcpm = 0;
        if (videoConfig == null) {
            notifyTryShow(listener, "VIDEO", false, " showVideo false ", 0);
            return;
        }
        if (videoRewardedAd == null || (!videoRewardedAd.isReady() && !videoAdLoaded)) {
            notifyTryShow(listener, "VIDEO", false, " showVideo isReady false ",0);
            return;
        }
        notifyTryShow(listener, "VIDEO", true, "",ecpm);
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        logDebug("video FullScreenView close");
                        closeVideo(true);
                    }
                });
                videoClosed = false;
                scheduleShowTimeout(1, videoNetworkName,videoConfig);
                // Cleared before showAd, so a second try before the next load falls back to
                // isReady().
                videoAdLoaded = false;
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }
                videoRewardedAd.showAd((((Activity) context)));
            }
        });
    }
    private void markVideoShowStart() {
        videoShowStartSec = System.currentTimeMillis() / 1000;
    }

    /**
     * Reports the rewarded ad's shown duration once per show, as in reportInterstitialShowTime;
     * for a video shared into an interstitial code it also sends insert_close.
     */
    private void reportVideoShowTime(DAUAdzBaseConfig config) {
        long now = System.currentTimeMillis() / 1000;
        int duration = PriceUtil.getInt(now - videoShowStartSec, 0);
        DAULogger.LogDByDebug("激励视频展示时间："+videoShowStartSec+" 展示时长 (秒) ："+duration);
        if (videoShowStartSec != 0 && duration >= 0) {
            videoShowStartSec = 0;
            reportShowDuration(config, duration);
        }
        if (isAdzCodeOverridden(config)) {
            insertClose(config);
        }
    }
    /**
     * Queues a VIDEO load under the key maxVideo and zeroes videoEcpm; the guards are checked
     * again when the task fires.
     */
    private void startVideoLoadTask() {
        videoEcpm = 0;
        logDebug("max load start video");
        if (videoConfig == null || videoListener == null || videoRewardedAd == null || videoConfigInvalid) {
            logDebug(" video null");
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("maxVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                DAULogger.LogDByDebug("net controller time down : maxVideo");
                if (videoRewardedAd == null || videoConfig == null || videoListener == null || videoConfigInvalid) {
                    return;
                }
                videoUniqueId = UUID.randomUUID().toString();
                videoRewardedAd.setLocalExtraParameter("mediation_unique_id", videoUniqueId);
                videoRewardedAd.loadAd();
                videoLoadStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * VIDEO close. An overlay tap is treated as a completed view: unless the video is shared into
     * an interstitial code, it sends the reward report and calls onVideoRewarded. A close from the
     * SDK's hidden callback relies on onUserRewarded for that.
     */
    private void closeVideo(boolean closeAdByUser) {
        startVideoLoadTask();
        if (videoClosed) {
            return;
        }
        logDebug("close video");
        videoClosed = true;
        if (closeAdByUser) {
            reportCoverViewClick(videoNetworkName,videoConfig);
            if (!isAdzCodeOverridden(videoConfig)) {
                reportVideoClickEvent(videoConfig, false);
                videoListener.onVideoRewarded("VIDEO", "");
            }
        }
        videoAdLoaded = false;
        // Resets the load timestamp on close, so the next fill time is measured from here if no
        // load task restamps it first.
        videoLoadStartTime = System.currentTimeMillis();
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(videoNetworkName)) {
            DAULogger.LogDByDebug("MAX video 主平台关闭时长上报");
            reportVideoShowTime(videoConfig);
        }
        removeFullScreenView();
        videoListener.onCloseAd("VIDEO");
    }

    /**
     * True when the config's code is one that AdsShowManager shares from video to interstitial;
     * reward callbacks are then skipped and interstitial close reporting is used.
     */
    private boolean isAdzCodeOverridden(DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().isVideoToInterstitialShare(config.adzCode);
    }

    /**
     * Same doubling backoff as reloadInterForFailed: 2000, 4000, 8000 ms and onward.
     */
    private void reloadVideoForFailed() {
        videoReloadCount++;
        logDebug(" reloadVideoForFailed reloadVideoCount " + videoReloadCount);
        long delaytime = (int) Math.pow(2, videoReloadCount) * 1000;
        logDebug(" reloadVideoForFailed delaytime " + delaytime);
        postReloadVideo(delaytime);
    }

    private void postReloadVideo(long delaytime) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug(" Video Runnable reloadVideo");
                startVideoLoadTask();
            }
        }, delaytime);
    }

    /**
     * VIDEO3 backoff with the same doubling delays, counted separately from VIDEO.
     */
    private void reloadCustomVideoForFailed() {
        customVideoReloadCount++;
        logDebug(" reloadCustomVideoForFailed reloadCustomVideoCount " + customVideoReloadCount);
        long delaytime = (int) Math.pow(2, customVideoReloadCount) * 1000;
        logDebug(" reloadCustomVideoForFailed delaytime " + delaytime);
        postReloadCustomVideo(delaytime);
    }

    /**
     * Posts reloadCustomVideo on the main handler after the backoff delay.
     */
    private void postReloadCustomVideo(long delaytime) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug(" Video Runnable reloadCustomVideo");
                reloadCustomVideo();
            }
        }, delaytime);
    }

    /**
     * Queues a VIDEO3 load under the key maxCusVideo. Unlike the other load tasks it does not zero
     * the eCPM; onAdExpired and showWithListener do that.
     */
    private void reloadCustomVideo() {
        logDebug("max load start cus video");
        if (customVideoConfig == null || customVideoListener == null || customVideoAd == null || customVideoConfigInvalid) {
            logDebug(" custom video null");
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("maxCusVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                DAULogger.LogDByDebug("net controller time down : maxCusVideo");
                if (customVideoAd == null || customVideoConfig == null || customVideoListener == null || customVideoConfigInvalid) {
                    return;
                }
                customVideoUniqueId = UUID.randomUUID().toString();
                customVideoAd.setLocalExtraParameter("mediation_unique_id", customVideoUniqueId);
                customVideoAd.loadAd();
                customVideoLoadStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * 主动拉取视频关闭
     */
    private void closeCustomVideo(boolean closeAdByUser) {
        // Reloads first, then closes once per show, as closeVideo does; the reward uses the
        // config's adzCode, while onCloseAd always receives "VIDEO3".
        reloadCustomVideo();
        if (customVideoClosed) {
            return;
        }
        logDebug("close custom video");
        customVideoClosed = true;
        if (closeAdByUser) {
            reportCoverViewClick(customVideoNetworkName,customVideoConfig);
            if (!isAdzCodeOverridden(customVideoConfig)) {
                reportVideoClickEvent(customVideoConfig, false);
                customVideoListener.onVideoRewarded(customVideoConfig.adzCode, "");
            }

        }
        removeFullScreenView();
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(customVideoNetworkName)) {
            DAULogger.LogDByDebug("MAX custom video 主平台关闭时长上报");
            reportVideoShowTime(customVideoConfig);
        }
        customVideoListener.onCloseAd("VIDEO3");
    }

    /**
     * Returns the last load's revenue only while the slot's config exists and its ad is ready; any
     * unknown code returns 0.
     */
    @Override
    public double getPrice(String adzCode) {
        printPriceLog(adzCode);
        switch (adzCode) {
            case "INTERSTITAL":
                return (interstitialConfig != null && interstitialAd != null && interstitialAd.isReady()) ? interstitialEcpm : 0;
            case "INTERSTITAL5":
                return (gamePlayInterConfig != null && gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) ? gamePlayInterEcpm : 0;
            case "VIDEO3":
                return (customVideoConfig != null && customVideoAd != null && customVideoAd.isReady()) ? customVideoEcpm : 0;
            case "VIDEO":
                return (videoConfig != null && videoRewardedAd != null && videoRewardedAd.isReady()) ? videoEcpm : 0;
            default:
                return 0;
        }
    }

    /**
     * Maps an adz code to the slot's current config, or returns null for an empty or unknown code.
     */
    private DAUAdzBaseConfig getConfigByAdzCode(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) {
            return null;
        }
        switch (adzCode) {
            case "VIDEO3":
                return customVideoConfig;
            case "INTERSTITAL5":
                return gamePlayInterConfig;
            case "VIDEO":
                return videoConfig;
            case "INTERSTITAL":
                return interstitialConfig;
            default:
                return null;
        }
    }

    /**
     * Second prices for a ready slot, gated by maxbid_report, which defaults to on here. The
     * backup is the price bean's backup second price when the adapter's price plat equals the
     * bean's, otherwise the slot's own eCPM; for example eCPM 1.5 with different plats gives 1.5
     * for both keys.
     */
    @Override
    public HashMap<String, Double> getSecondPrices(DAUAdsAdapter adapter, String adzCode) {
        DAUAdzBaseConfig config = getConfigByAdzCode(adzCode);
        HashMap<String, Double> prices = null;
        // Returns null when the adapter or config is missing, the gate is off, or the ad is not
        // ready.
        if (adapter != null && config != null && PriceUtil.getLong(config.customParams.get("maxbid_report"), 1L) == 1L) {
            int priceAdzPlat = adapter.getPriceAdzPlat();
            switch (config.adzCode) {
                case "VIDEO3":
                    if (customVideoAd != null && customVideoAd.isReady() && customVideoPriceBean != null) {
                        double backup = priceAdzPlat == customVideoPriceBean.getPriceAdzPlat() ? customVideoPriceBean.getSecondBidPriceBackUp() : customVideoEcpm;
                        prices = new HashMap<>();
                        prices.put("second_price_max", customVideoEcpm);
                        prices.put("second_price_backup", backup);
                    }
                    break;
                case "INTERSTITAL5":
                    if (gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady() && gamePlayInterPriceBean != null) {
                        double backup = priceAdzPlat == gamePlayInterPriceBean.getPriceAdzPlat() ? gamePlayInterPriceBean.getSecondBidPriceBackUp() : gamePlayInterEcpm;
                        prices = new HashMap<>();
                        prices.put("second_price_max", gamePlayInterEcpm);
                        prices.put("second_price_backup", backup);
                    }
                    break;
                case "VIDEO":
                    if (videoRewardedAd != null && videoRewardedAd.isReady() && videoPriceBean != null) {
                        double backup = priceAdzPlat == videoPriceBean.getPriceAdzPlat() ? videoPriceBean.getSecondBidPriceBackUp() : videoEcpm;
                        prices = new HashMap<>();
                        prices.put("second_price_max", videoEcpm);
                        prices.put("second_price_backup", backup);
                    }
                    break;
                case "INTERSTITAL":
                    if (interstitialAd != null && interstitialAd.isReady() && interstitialPriceBean != null) {
                        double backup = priceAdzPlat == interstitialPriceBean.getPriceAdzPlat() ? interstitialPriceBean.getSecondBidPriceBackUp() : interstitialEcpm;
                        prices = new HashMap<>();
                        prices.put("second_price_max", interstitialEcpm);
                        prices.put("second_price_backup", backup);
                    }
                    break;
                default:
                    return null;
            }
        }
        return prices;
    }

    /**
     * INTERSTITAL builder, run in request-time init mode with a config and listener present. The
     * ad and its listeners are created once; every call then queues a load.
     */
    @Override
    public void onRelease() {
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        if (interstitialConfig != null && interstitialListener != null) {
            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(interstitialConfig.adzUnionIdVals);
                interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
                    @Override
                    public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                        // Stores the creative id for this slot; reports read it until the next
                        // load removes it.
                        putCreativeId(interstitialConfig, s);
                    }
                });
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        removeCreativeId(interstitialConfig);
                        // Keeps the load revenue as the slot's eCPM for getPrice and the try-show
                        // callback.
                        interstitialEcpm = ad.getRevenue();
                        interReloadCount = 0;
                        interstitialNetworkName = ad.getNetworkName();
                        logDebug(" Inters onAdLoaded networkName: " + interstitialNetworkName);
                        interstitialListener.onAdLoad(interstitialConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                            reportAdRequest(interstitialConfig, false);
                            reportLoadSuccess2(interstitialConfig, false, interstitialLoadStartTime);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                            reportAdRequest(interstitialConfig, true);
                            reportLoadSuccess2(interstitialConfig, true,interstitialLoadStartTime);
                        }
                        reportLoadSuccess(interstitialConfig);
                        reportFillTime(interstitialConfig, interstitialLoadStartTime);
                        String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(interstitialNetworkName, ad.getNetworkPlacement(), interstitialConfig, interstitialConfig.adzUnionIdVals, false);
                        DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                        // The matched child config (possibly null) is kept for cover-view click
                        // reporting.
                        adConfigChildMap.put(interstitialConfig, dauAdmobChildConfig);
                        interstitialPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, interstitialConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig), ad.getRevenue());
                        // 竞价结果单独上报，未展示也需要上报
                        reportBidResults(interstitialPriceBean.getMaxPriceSuccessPlat(),adnUnitId,interstitialConfig);
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError error) {
                        // Failure rows: request and failure, then the same upType 7 row sent on
                        // success, then back time; then the listener callback and a retry chosen
                        // by reloadType.
                        reportAdRequest(interstitialConfig, false);
                        reportLoadFail(interstitialConfig, false, error.getCode(), error.getMessage(), interstitialLoadStartTime);
                        reportLoadSuccess(interstitialConfig);
                        reportBackTime(interstitialConfig, interstitialLoadStartTime);
                        interstitialListener.onAdLoadFailed(
                                interstitialConfig.adzCode,
                                " Inters onAdLoadFailed :  " +
                                        " s : " + s +
                                        " getCode : " + error.getCode() +
                                        " getMessage : " + error.getMessage()
                        );
                        // reloadType 1 always waits reloadDelayMs; 2 grows the delay per failure;
                        // any other value leaves reloading to the next show or close.
                        if (reloadType == 1) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logDebug(" Inters failed reloadAd ");
                                    startInterstitialLoadTask();
                                }
                            }, reloadDelayMs);
                        } else if (reloadType == 2) {
                            reloadInterForFailed();
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        logDebug(" Inters onAdDisplayed : ");
                        interstitialListener.onShowAd(interstitialConfig.adzCode);
                        // Only main-network ads record a show start and send a show row; the
                        // timeout armed at show time is cancelled here.
                        if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                            markInterstitialShowStart();
                            reportAdShowSuccess(interstitialConfig, false);
                            removeMessages(6);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                            markInterstitialShowStart();
                            reportAdShowSuccess(interstitialConfig, true);
                            removeMessages(6);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        logDebug(" Inters onAdHidden : ");
                        // SDK-driven close: no cover-view click row is sent.
                        closeInterstitial(interstitialConfig,interstitialNetworkName,false);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        logDebug(" Inters onAdClicked : ");
                        if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                            reportAdClickEvent(interstitialConfig,false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                            reportAdClickEvent(interstitialConfig,true);
                        }
                        interstitialListener.onClickAd(interstitialConfig.adzCode);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        logDebug(" Inters onAdDisplayFailed : ");
                        // A display failure queues a fresh load so the slot does not stay on a
                        // broken ad.
                        startInterstitialLoadTask();
                        reportShowFailed(interstitialConfig, error.getCode(), error.getMessage(),ad.getNetworkName());
                    }
                });
                interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        // Revenue flow shared by the full-screen slots: eCPM callback, a price row
                        // when the filter allows a positive revenue, then a purchase bean sent
                        // after a delay, once the creative id has had time to arrive.
                        if(ad ==null){
                            return;
                        }
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(interstitialConfig.adzType, ad.getRevenue());
                        boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(networkName), interstitialConfig.priceFilterMap);
                        String reportPid = MaxAdRevenueUtil.getReportPid(ad, interstitialConfig, false);
                        if (canReport && ad.getRevenue() > 0) {
                            String fair = PriceUtil.toMicrosString(ad.getRevenue() * 1_000_000.0);
                            if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                                reportPriceShow(interstitialConfig, fair, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                                reportPriceShow(interstitialConfig, fair, 1, true);
                            } else {
                                ReportManager.getInstance().reportPrice(reportPid, fair, interstitialConfig.adzUnionIdVals);
                            }
                        }
                        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), maxPlatId, interstitialConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName);
                        adsRevenueBean.setSecond_price_max(interstitialPriceBean != null ? interstitialPriceBean.getSecondBidPrice() : 0);
                        adsRevenueBean.setSecond_price_backup(interstitialPriceBean != null ? interstitialPriceBean.getSecondBidPriceBackUp() : 0);
                        String creativeId = ad.getCreativeId();
                        if (creativeId != null) {
                            adsRevenueBean.setCreativeId(creativeId);
                        }
                        // Records the code AdsShowManager expects for this slot, which can differ
                        // when the interstitial is shared with video.
                        adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(interstitialConfig.adzCode));
                        reportPurchaseDelayed(adsRevenueBean, isMainPlat, interstitialConfig, reportPid, canReport);
                    }
                });
                AmazonManager.getInstance().addMaxAmazonInterstitial(context, interstitialConfig, interstitialAd);
            }
            DAULogger.LogDByDebug("Max loadInterstitial");
            // Always true after the block above, so every call queues a load.
            if (interstitialAd != null) {
                startInterstitialLoadTask();
            } else {
                DAULogger.LogDByDebug("interstitialAd is null");
            }
        }
    }

    /**
     * INTERSTITAL5 builder, mirroring onRelease with the game-play fields, timeout message 10 and
     * inline backoff.
     */
    @Override
    public void onDestroy() {
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        if (gamePlayInterConfig != null && gamePlayInterListener != null) {
            if (gamePlayInterstitialAd == null) {
                gamePlayInterstitialAd = new MaxInterstitialAd(gamePlayInterConfig.adzUnionIdVals);
                gamePlayInterstitialAd.setAdReviewListener(new MaxAdReviewListener() {
                    @Override
                    public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                        putCreativeId(gamePlayInterConfig, s);
                    }
                });
                gamePlayInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if(ad ==null){
                            return;
                        }
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(gamePlayInterConfig.adzType, ad.getRevenue());
                        boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(networkName), gamePlayInterConfig.priceFilterMap);
                        String reportPid = MaxAdRevenueUtil.getReportPid(ad, gamePlayInterConfig, false);
                        if (canReport && ad.getRevenue() > 0) {
                            String fair = PriceUtil.toMicrosString(ad.getRevenue() * 1_000_000.0);
                            if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                                reportPriceShow(gamePlayInterConfig, fair, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                                reportPriceShow(gamePlayInterConfig, fair, 1, true);
                            } else {
                                ReportManager.getInstance().reportPrice(reportPid, fair, gamePlayInterConfig.adzUnionIdVals);
                            }
                        }
                        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), maxPlatId, gamePlayInterConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName);
                        adsRevenueBean.setSecond_price_max(gamePlayInterPriceBean != null ? gamePlayInterPriceBean.getSecondBidPrice() : 0);
                        adsRevenueBean.setSecond_price_backup(gamePlayInterPriceBean != null ? gamePlayInterPriceBean.getSecondBidPriceBackUp() : 0);
                        String creativeId = ad.getCreativeId();
                        if (creativeId != null) {
                            adsRevenueBean.setCreativeId(creativeId);
                        }
                        adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(gamePlayInterConfig.adzCode));
                        reportPurchaseDelayed(adsRevenueBean, isMainPlat, gamePlayInterConfig, reportPid, canReport);
                    }
                });
                gamePlayInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        gamePlayInterEcpm = ad.getRevenue();
                        removeCreativeId(gamePlayInterConfig);
                        gamePlayInterReloadCount = 0;
                        gamePlayInterNetworkName = ad.getNetworkName();
                        logDebug("gamePlayInters onAdLoaded networkName: " + gamePlayInterNetworkName);
                        gamePlayInterListener.onAdLoad(gamePlayInterConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayInterNetworkName)) {
                            reportAdRequest(gamePlayInterConfig, false);
                            reportLoadSuccess2(gamePlayInterConfig, false, gamePlayInterLoadStartTime);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayInterNetworkName)) {
                            reportAdRequest(gamePlayInterConfig, true);
                            reportLoadSuccess2(gamePlayInterConfig, true,gamePlayInterLoadStartTime);
                        }
                        reportLoadSuccess(gamePlayInterConfig);
                        reportFillTime(gamePlayInterConfig, gamePlayInterLoadStartTime);
                        String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(gamePlayInterNetworkName, ad.getNetworkPlacement(), gamePlayInterConfig, gamePlayInterConfig.adzUnionIdVals, false);
                        DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                        adConfigChildMap.put(gamePlayInterConfig, dauAdmobChildConfig);
                        gamePlayInterPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, gamePlayInterConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig),ad.getRevenue());
                        reportBidResults(gamePlayInterPriceBean.getMaxPriceSuccessPlat(),adnUnitId,gamePlayInterConfig);
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError error) {
                        reportAdRequest(gamePlayInterConfig, false);
                        reportLoadFail(gamePlayInterConfig, false, error.getCode(), error.getMessage(), gamePlayInterLoadStartTime);
                        reportLoadSuccess(gamePlayInterConfig);
                        reportBackTime(gamePlayInterConfig, gamePlayInterLoadStartTime);
                        gamePlayInterListener.onAdLoadFailed(
                                gamePlayInterConfig.adzCode,
                                "onAdLoadFailed, id: " + s + ", error: " + error.getCode() + error.getMessage()
                        );
                        if (reloadType == 1) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logDebug("gamePlayInters failed reload");
                                    startGamePlayInterLoadTask();
                                }
                            }, reloadDelayMs);
                        } else if (reloadType == 2) {
                            gamePlayInterReloadCount++;
                            logDebug(" reloadGamePlayInterForFailed reloadInterCount " + gamePlayInterReloadCount);
                            // Same doubling as reloadInterForFailed, computed inline with the
                            // game-play counter: 2000, 4000, 8000 ms.
                            int delaytime = (int) Math.pow(2, gamePlayInterReloadCount) * 1000;
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logDebug("gamePlayInters Runnable reloadInter");
                                    startGamePlayInterLoadTask();
                                }
                            }, delaytime);
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        logDebug("gamePlayInters onAdDisplayed : ");
                        gamePlayInterListener.onShowAd(gamePlayInterConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayInterNetworkName)) {
                            // The game-play slot stores its show start in the INTERSTITAL field,
                            // because the close path reads that same field.
                            markInterstitialShowStart();
                            reportAdShowSuccess(gamePlayInterConfig, false);
                            removeMessages(10);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayInterNetworkName)) {
                            markInterstitialShowStart();
                            reportAdShowSuccess(gamePlayInterConfig, true);
                            removeMessages(10);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        logDebug("gamePlayInters onAdHidden");
                        closeGamePlayInterstitial(gamePlayInterConfig, gamePlayInterNetworkName,false);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        logDebug("gamePlayInters onAdClicked");
                        if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayInterNetworkName)) {
                            reportAdClickEvent(gamePlayInterConfig,false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayInterNetworkName)) {
                            reportAdClickEvent(gamePlayInterConfig,true);
                        }
                        gamePlayInterListener.onClickAd(gamePlayInterConfig.adzCode);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        logDebug("onAdDisplayFailed");
                        startGamePlayInterLoadTask();
                        reportShowFailed(gamePlayInterConfig, error.getCode(), error.getMessage(),ad.getNetworkName());
                    }
                });
                AmazonManager.getInstance().addMaxAmazonInterstitial(context, gamePlayInterConfig, gamePlayInterstitialAd);
            }
            logDebug("Max loadGamePlayInterstitial");
            if (gamePlayInterstitialAd != null) {
                startGamePlayInterLoadTask();
            } else {
                logDebug("load error interstitialGamePlayAd is null");
            }
        }

    }

    @Override
    public void startAd(Context context) {

    }
    /**
     * Opens the SDK's mediation debugger and turns on verbose logging for the app's SDK instance.
     */
    @Override
    public void onAdReady() {
        AppLovinSdk.getInstance(UserAppHelper.curApp()).showMediationDebugger();
        AppLovinSdk.getInstance(UserAppHelper.curApp()).getSettings().setVerboseLogging(true);
    }

    /**
     * Banner show entry: clears the container, detaches both views, rereads the explore params,
     * then takes the explore cycle or the normal show-and-load path. isHighSdk and bannerHeight
     * are not read.
     */
    @Override
    public void onTimeout(int adPos, boolean isHighSdk, int bannerHeight) {
        logDebug("showBanner  isHighMemorySDK  mBannerTopY");
        clearBannerContainer();
        detachFromParent(bannerAdView);
        detachFromParent(exploreBannerAdView);
        loadExploreConfig();
        if (isExploreEnabled()) {
            showExploreBannerView(adPos);
        } else {
            showBannerAt(adPos);
            // In normal mode the banner is shown first, so the load started here finds
            // bannerShowing set and makes the view visible.
            onCleanup();
        }
    }

    /**
     * After the base class stores the map, each slot rereads its config in a fixed order: banner,
     * INTERSTITAL, INTERSTITAL5, VIDEO, VIDEO3.
     */
    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> configMap) {
        super.setConfigMap(configMap);
        resetBannerViews();
        loadInterstitialConfig();
        loadGamePlayInterstitialConfig();
        loadVideoConfig();
        loadVideoConfig2();
    }

    /**
     * Sends the upType 12 play row for the VIDEO slot when it has a config.
     */
    @Override
    public void onVideoPlay() {
        if (videoConfig == null) {
            return;
        }
        reportCustomVideoPlay(videoConfig);
    }

    /**
     * Sends the same upType 12 play row for the VIDEO3 slot.
     */
    @Override
    public void onMute() {
        if (customVideoConfig == null) {
            return;
        }
        reportCustomVideoPlay(customVideoConfig);
    }

    @Override
    public void reset() {
    }

    /**
     * banner广告配置有变动时调用该接口
     */
    private void resetBannerViews() {
        // Banner config change handler. A missing or non-MAX config tears down both views. An
        // unchanged unit id, or an SDK that has not started, keeps everything. A new unit id tears
        // down both views and loads a fresh regular view.
        DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
        if (bannerConfig == null || bannerConfig.adzUnionType != 3) {
            cancelRefreshBanner();
            detachFromParentGroup(bannerAdView);
            if (bannerAdView != null) {
                bannerAdView.removeTimeOutRunnable();
                bannerAdView.removeLoadRunnable();
                bannerAdView.destroy();
                bannerAdView = null;
                lastBannerUnitId = "";
            }
            detachFromParentGroup(exploreBannerAdView);
            if (exploreBannerAdView != null) {
                exploreBannerAdView.removeTimeOutRunnable();
                exploreBannerAdView.removeLoadRunnable();
                exploreBannerAdView.destroy();
                exploreBannerAdView = null;
            }
        } else if (bannerConfig.adzUnionIdVals.equals(lastBannerUnitId) || !sdkStarted) {
            return;
        } else {
            cancelRefreshBanner();
            detachFromParentGroup(bannerAdView);
            if (bannerAdView != null) {
                bannerAdView.removeTimeOutRunnable();
                bannerAdView.removeLoadRunnable();
                bannerAdView.destroy();
                bannerAdView = null;
                lastBannerUnitId = "";
            }
            detachFromParentGroup(exploreBannerAdView);
            if (exploreBannerAdView != null) {
                exploreBannerAdView.removeTimeOutRunnable();
                exploreBannerAdView.removeLoadRunnable();
                exploreBannerAdView.destroy();
                exploreBannerAdView = null;
            }
            // A banner on screen in explore mode is marked pending, so the fresh load shows itself
            // through showExploreBannerView.
            if(isExploreEnabled()&&bannerShowing){
                bannerPendingShow = true;
            }
            this.bannerConfig = bannerConfig;
            onCleanup();
        }
    }

    /**
     * Reads the explore params from the current banner config. Without a config the defaults
     * apply: coefficient 0, which disables explore mode, and floor -1.
     */
    private void loadExploreConfig() {
        HashMap<String, String> customParams = bannerConfig == null ? new HashMap<>() : bannerConfig.customParams;
        exploreCoefficient = PriceUtil.getDouble(customParams.get("set_fixed_price"), 0);
        continueExplore = TextUtils.equals(customParams.get("continue_explore"), "1");
        exploreFloor = PriceUtil.getDouble(customParams.get("explore_floor"), -1);
        logDebug(" exploreCoefficient " + exploreCoefficient + " continueExplore " + continueExplore + " exploreFloor " + exploreFloor);
    }

    /**
     * 插屏广告配置有变动时调用该接口
     */
    public void loadInterstitialConfig() {
        // Takes the INTERSTITAL config. A non-MAX config only marks the slot invalid; a valid one
        // builds and loads through onRelease once the SDK has started and the code is allowed to
        // request ads.
        DAUInterstitialConfig config = DAUAdzManager.getInstance().getIntersConfig(1, 0);
        if (config == null || config.adzUnionType != 3) {
            interstitialConfigInvalid = true;
            return;
        }
        interstitialConfigInvalid = false;
        interstitialConfig = config;
        if (sdkStarted && DAUAdzManager.getInstance().isRequestAds(interstitialConfig.adzCode)) {
            onRelease();
        }
    }

    public void loadGamePlayInterstitialConfig() {
        // INTERSTITAL5 counterpart of loadInterstitialConfig, which builds and loads through
        // onDestroy.
        DAUInterstitialConfig config = DAUAdzManager.getInstance().getIntersConfig(1, 3);
        if (config == null || config.adzUnionType != 3) {
            gamePlayInterConfigInvalid = true;
            return;
        }
        gamePlayInterConfigInvalid = false;
        gamePlayInterConfig = config;
        if (sdkStarted && DAUAdzManager.getInstance().isRequestAds(gamePlayInterConfig.adzCode)) {
            onDestroy();
        }
    }

    /**
     * 激励视频配置有变动时调用该接口
     */
    public void loadVideoConfig() {
        // VIDEO config: marks the slot invalid or valid and, once the SDK has started, builds and
        // loads through onDestroyAd, without the isRequestAds check the interstitial slots use.
        DAUVideoConfig config = DAUAdzManager.getInstance().getVideoConfig(4, 0);
        if (config == null || config.adzUnionType != 3) {
            DAULogger.LogDByDebug("Max reSetVideoConfig");
            videoConfigInvalid = true;
            return;
        }
        videoConfigInvalid = false;
        videoConfig = config;
        if (sdkStarted) {
            onDestroyAd();
        }
    }

    /**
     * 激励视频配置有变动时调用该接口(主动拉取激励)
     */
    public void loadVideoConfig2() {
        // VIDEO3 config: same rules as loadVideoConfig, building and loading through onAdExpired.
        DAUVideoConfig config = DAUAdzManager.getInstance().getVideoConfig(4, 2);
        if (config == null || config.adzUnionType != 3) {
            DAULogger.LogDByDebug("Max reSetCustomVideoConfig");
            customVideoConfigInvalid = true;
            return;
        }
        customVideoConfigInvalid = false;
        customVideoConfig = config;
        if (sdkStarted) {
            onAdExpired();
        }
    }

    /**
     * Stores the VIDEO3 config, listener and context; onAdExpired builds the ad.
     */
    @Override
    public void initCustomVideo(DAUVideoConfig adzConfig, Context context2, DAUInterstitialVideoListener listener) {
        this.context = context2;
        customVideoConfig = adzConfig;
        customVideoListener = listener;
        logDebug(" initCustomVideo id : " + adzConfig.adzUnionIdVals);
    }

    /**
     * VIDEO3 builder. It zeroes the eCPM on every call, even when it returns early, creates the ad
     * and its listeners once, registers the ad with AmazonManager on every call, and loads only
     * after the SDK has started.
     */
    @Override
    public void onAdExpired() {
        customVideoEcpm = 0;
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        if (customVideoConfig == null || customVideoListener == null) {
            return;
        }
        if (customVideoAd == null) {
            customVideoAd = MaxRewardedAd.getInstance(customVideoConfig.adzUnionIdVals);
            customVideoAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                    putCreativeId(customVideoConfig, s);
                }
            });
            customVideoAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad ==null){
                        return;
                    }
                    String networkName = ad.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(customVideoConfig.adzType, ad.getRevenue());
                    boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(networkName), customVideoConfig.priceFilterMap);
                    String reportPid = MaxAdRevenueUtil.getReportPid(ad, customVideoConfig, false);
                    if (canReport && ad.getRevenue() > 0) {
                        String fair = PriceUtil.toMicrosString(ad.getRevenue() * 1_000_000.0);
                        if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                            reportPriceShow(customVideoConfig, fair, 1, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                            reportPriceShow(customVideoConfig, fair, 1, true);
                        } else {
                            ReportManager.getInstance().reportPrice(reportPid, fair, customVideoConfig.adzUnionIdVals);
                        }
                    }
                    ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), maxPlatId, customVideoConfig.adzCode, networkName);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName);
                    adsRevenueBean.setSecond_price_max(customVideoPriceBean != null ? customVideoPriceBean.getSecondBidPrice() : 0);
                    adsRevenueBean.setSecond_price_backup(customVideoPriceBean != null ? customVideoPriceBean.getSecondBidPriceBackUp() : 0);
                    String creativeId = ad.getCreativeId();
                    if (creativeId != null) {
                        adsRevenueBean.setCreativeId(creativeId);
                    }
                    adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(customVideoConfig.adzCode));
                    reportPurchaseDelayed(adsRevenueBean, isMainPlat, customVideoConfig, reportPid, canReport);
                }
            });

            customVideoAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    logDebug(" customVideo toString : " + ad.toString());
                    removeCreativeId(customVideoConfig);
                    // The load revenue becomes the VIDEO3 price, returned by getPrice and consumed
                    // by showWithListener.
                    customVideoEcpm = ad.getRevenue();
                    customVideoReloadCount = 0;
                    customVideoNetworkName = ad.getNetworkName();
                    logDebug(" customVideo onAdLoaded networkName: " + customVideoNetworkName);
                    customVideoListener.onAdLoad(customVideoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        logDebug(" customVideo onAdLoaded Applovin Bidding");
                        reportAdRequest(customVideoConfig, false);
                        reportLoadSuccess2(customVideoConfig, false, customVideoLoadStartTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        logDebug(" customVideo onAdLoaded Applovin Exchange");
                        reportAdRequest(customVideoConfig, true);
                        reportLoadSuccess2(customVideoConfig, true,customVideoLoadStartTime);
                    }
                    reportLoadSuccess(customVideoConfig);
                    reportFillTime(customVideoConfig, customVideoLoadStartTime);
                    String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(customVideoNetworkName, ad.getNetworkPlacement(), customVideoConfig, customVideoConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                    adConfigChildMap.put(customVideoConfig, dauAdmobChildConfig);
                    customVideoPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, customVideoConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig),ad.getRevenue());
                    // 竞价结果单独上报，未展示也需要上报
                    reportBidResults(customVideoPriceBean.getMaxPriceSuccessPlat(),adnUnitId,customVideoConfig);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    logDebug(" customVideo onAdDisplayFailed : ");
                    logDebug(" customVideo displayFailed reloadAd");
                    // A display failure queues a reload, so the slot does not keep an ad that
                    // cannot show.
                    reloadCustomVideo();
                    reportShowFailed(customVideoConfig, error.getCode(), error.getMessage(),ad.getNetworkName());
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    logDebug(" customVideo onAdDisplayed : ");
                    customVideoListener.onShowAd(customVideoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        // The show start goes into the field shared with VIDEO; closeCustomVideo
                        // reads it for the duration row.
                        markVideoShowStart();
                        reportAdShowSuccess(customVideoConfig, false);
                        removeMessages(3);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        markVideoShowStart();
                        reportAdShowSuccess(customVideoConfig, true);
                        removeMessages(3);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    logDebug(" customVideo onAdHidden : ");
                    // SDK close path: no reward is granted here, because onUserRewarded handles
                    // that.
                    closeCustomVideo(false);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logDebug(" customVideo onAdClicked : ");
                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        reportAdClickEvent(customVideoConfig,false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        reportAdClickEvent(customVideoConfig,true);
                    }
                    customVideoListener.onClickAd(customVideoConfig.adzCode);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    logDebug(" customVideo onUserRewarded : ");
                    // Shared codes skip reward callbacks and reward rows, matching the close path.
                    if (!isAdzCodeOverridden(customVideoConfig)) {
                        customVideoListener.onVideoRewarded(customVideoConfig.adzCode, "");
                        customVideoListener.onVideoCompleted(customVideoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                            reportVideoClickEvent(customVideoConfig, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                            reportVideoClickEvent(customVideoConfig, true);
                        }
                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportAdRequest(customVideoConfig, false);
                    reportLoadFail(customVideoConfig, false, error.getCode(), error.getMessage(), customVideoLoadStartTime);
                    reportLoadSuccess(customVideoConfig);
                    reportBackTime(customVideoConfig, customVideoLoadStartTime);
                    logDebug(" customVideo onAdLoadFailed " +
                            " s : " + s +
                            " getCode : " + error.getCode() +
                            " getMessage : " + error.getMessage()
                    );
                    customVideoListener.onAdLoadFailed(customVideoConfig.adzCode, " code : " + error.getCode());
                    if (reloadType == 1) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logDebug(" customVideo failed reloadAd");
                                reloadCustomVideo();
                            }
                        }, reloadDelayMs);
                    } else if (reloadType == 2) {
                        reloadCustomVideoForFailed();
                    }
                }
            });
        }
        // Called on every onAdExpired, not only when the ad is first created.
        AmazonManager.getInstance().addMaxAmazonVideo(context, customVideoConfig, customVideoAd);

        if (sdkStarted) {
            reloadCustomVideo();
        }
    }

    /**
     * VIDEO builder, mirroring onAdExpired but with the VIDEO fields, timeout message 1 and
     * startVideoLoadTask.
     */
    @Override
    public void onDestroyAd() {
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        if (videoConfig == null || videoListener == null) {
            return;
        }
        if (videoRewardedAd == null) {
            videoRewardedAd = MaxRewardedAd.getInstance(videoConfig.adzUnionIdVals);
            videoRewardedAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                    putCreativeId(videoConfig, s);
                }
            });
            videoRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if(ad ==null){
                        return;
                    }
                    String networkName = ad.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(videoConfig.adzType, ad.getRevenue());
                    boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(networkName), videoConfig.priceFilterMap);
                    String reportPid = MaxAdRevenueUtil.getReportPid(ad, videoConfig, false);
                    if (canReport && ad.getRevenue() > 0) {
                        String fair = PriceUtil.toMicrosString(ad.getRevenue() * 1_000_000.0);
                        if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                           reportPriceShow(videoConfig, fair, 1, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                            reportPriceShow(videoConfig, fair, 1, true);
                        } else {
                            ReportManager.getInstance().reportPrice(reportPid, fair, videoConfig.adzUnionIdVals);
                        }
                    }
                    ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), maxPlatId, videoConfig.adzCode, networkName);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName);
                    adsRevenueBean.setSecond_price_max(videoPriceBean != null ? videoPriceBean.getSecondBidPrice() : 0);
                    adsRevenueBean.setSecond_price_backup(videoPriceBean != null ? videoPriceBean.getSecondBidPriceBackUp() : 0);
                    String creativeId = ad.getCreativeId();
                    if (creativeId != null) {
                        adsRevenueBean.setCreativeId(creativeId);
                    }
                    adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(videoConfig.adzCode));
                    reportPurchaseDelayed(adsRevenueBean, isMainPlat, videoConfig, reportPid, canReport);

                }
            });

            videoRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    logDebug(" video onAdDisplayFailed : ");
                    startVideoLoadTask();
                    reportShowFailed(videoConfig, error.getCode(), error.getMessage(),ad.getNetworkName());
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    logDebug(" Video toString : " + ad.toString());
                    removeCreativeId(videoConfig);
                    // Lets setTryShowListener proceed on this flag even before isReady() reports
                    // true.
                    videoAdLoaded = true;
                    videoReloadCount = 0;
                    videoEcpm = ad.getRevenue();
                    videoNetworkName = ad.getNetworkName();
                    logDebug(" Video onAdLoaded networkName: " + videoNetworkName);
                    videoListener.onAdLoad(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        reportAdRequest(videoConfig, false);
                        reportLoadSuccess2(videoConfig, false, videoLoadStartTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        reportAdRequest(videoConfig, true);
                        reportLoadSuccess2(videoConfig, true, videoLoadStartTime);
                    }
                    reportLoadSuccess(videoConfig);
                    reportFillTime(videoConfig, videoLoadStartTime);
                    String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(videoNetworkName, ad.getNetworkPlacement(), videoConfig, videoConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                    adConfigChildMap.put(videoConfig, dauAdmobChildConfig);
                    videoPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, videoConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig),ad.getRevenue());
                    // 竞价结果单独上报，未展示也需要上报
                    reportBidResults(videoPriceBean.getMaxPriceSuccessPlat(),adnUnitId,videoConfig);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    logDebug(" video onAdHidden : ");
                    closeVideo(false);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportAdRequest(videoConfig, false);
                    reportLoadFail(videoConfig, false, error.getCode(), error.getMessage(), videoLoadStartTime);
                    reportLoadSuccess(videoConfig);
                    reportBackTime(videoConfig, videoLoadStartTime);
                    logDebug(" video onAdLoadFailed " +
                            " s : " + s +
                            " getCode : " + error.getCode() +
                            " getMessage : " + error.getMessage()
                    );
                    videoListener.onAdLoadFailed(videoConfig.adzCode, " code : " + error.getCode());
                    if (reloadType == 1) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logDebug(" video failed reloadAd");
                                startVideoLoadTask();
                            }
                        }, reloadDelayMs);
                    } else if (reloadType == 2) {
                        reloadVideoForFailed();
                    }
                    // Cleared after any failure, so a show cannot go ahead on the flag from an
                    // older load.
                    videoAdLoaded = false;
                }


                @Override
                public void onAdClicked(MaxAd ad) {
                    logDebug(" video onAdClicked : ");
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        reportAdClickEvent(videoConfig,false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        reportAdClickEvent(videoConfig,true);
                    }
                    videoListener.onClickAd(videoConfig.adzCode);
                }


                @Override
                public void onAdDisplayed(MaxAd ad) {
                    logDebug(" video onAdDisplayed : ");
                    videoListener.onShowAd(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        markVideoShowStart();
                        reportAdShowSuccess(videoConfig, false);
                        removeMessages(1);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        markVideoShowStart();
                        reportAdShowSuccess(videoConfig, true);
                        removeMessages(1);
                    }
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    logDebug(" video onUserRewarded : ");
                    if (!isAdzCodeOverridden(videoConfig)) {
                        videoListener.onVideoRewarded(videoConfig.adzCode, "");
                        videoListener.onVideoCompleted(videoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                            reportVideoClickEvent(videoConfig, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                            reportVideoClickEvent(videoConfig, true);
                        }
                    }
                }
            });
            AmazonManager.getInstance().addMaxAmazonVideo(context, videoConfig, videoRewardedAd);
        }
        DAULogger.LogDByDebug("max loadVideo");
        if (videoRewardedAd != null) {
            startVideoLoadTask();
        } else {
            DAULogger.LogDByDebug("rewardedAd is null");
        }
    }

    /**
     * Finishes a purchase bean after 2000 ms on the main looper, then reads the creative id.
     * Main-network ads use the id stored for the config, and other networks the id ReportManager
     * holds for the report pid.
     */
    private void reportPurchaseDelayed(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isMainPlat, DAUAdzBaseConfig adsConfig, String reportPid, boolean canReport) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                printPriceLog(adsConfig.adzCode);
                adsRevenueBean.setCreativeIdPrimary(getCreativeId(adsConfig));
                adsRevenueBean.setRotaMessage(adsConfig.setId, adsConfig.flowGroupId, adsConfig.rotaId);
                if (isMainPlat) {
                    adsRevenueBean.setCreativeIdSdk(getCreativeId(adsConfig));
                } else {
                    adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(reportPid));
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport);
            }
        }, 2000);
    }

    /**
     * Debug-only dump of the winning platform prices for a code; it returns early when logging is
     * off, the code is unknown, or no price bean exists yet.
     */
    private void printPriceLog(String adzCode) {
        if (!Logger.showLog) {
            return;
        }
        if (TextUtils.isEmpty(adzCode)) {
            logDebug(" printPriceLog adzCode null ");
            return;
        }
        List<HashMap<String, Object>> platsPrice = null;
        // Banner codes read the regular view's price bean, so the explore view's prices are not
        // printed.
        if (adzCode.contains("BANNER")) {
            if (bannerAdView.getBannerShowPlatJhPriceBean() == null) {
                logDebug(" printPriceLog bannerShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = bannerAdView.getBannerShowPlatJhPriceBean().getMaxPriceSuccessPlat();
        } else if (TextUtils.equals("INTERSTITAL", adzCode)) {
            if (interstitialPriceBean == null) {
                logDebug(" printPriceLog intShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = interstitialPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + interstitialPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp" + interstitialPriceBean.getSecondBidPriceBackUp()+" int1Ecpm "+interstitialEcpm);
        } else if (TextUtils.equals("INTERSTITAL5", adzCode)) {
            if (gamePlayInterPriceBean == null) {
                logDebug(" printPriceLog int5ShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = gamePlayInterPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + gamePlayInterPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp" + gamePlayInterPriceBean.getSecondBidPriceBackUp() + " int5Ecpm " + gamePlayInterEcpm);
        } else if (TextUtils.equals("VIDEO", adzCode)) {
            if (videoPriceBean == null) {
                logDebug(" printPriceLog videoShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = videoPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + videoPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp" + videoPriceBean.getSecondBidPriceBackUp()+" video1Ecpm "+videoEcpm);
        } else if (TextUtils.equals("VIDEO3", adzCode)) {
            if (customVideoPriceBean == null) {
                logDebug(" printPriceLog video3ShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = customVideoPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + customVideoPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp" + customVideoPriceBean.getSecondBidPriceBackUp()+" video3Ecpm "+customVideoEcpm);
        } else if (TextUtils.equals("SPLASH2", adzCode)) {
            if (splashPriceBean == null) {
                logDebug(" printPriceLog hotSplashShowPlatJhPriceBean null ");
                return;
            }
            platsPrice = splashPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + splashPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp" + splashPriceBean.getSecondBidPriceBackUp());
        } else {
            logDebug(" printPriceLog adzCode 未知：" + adzCode);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (platsPrice == null) {
            logDebug(" printPriceLog maxPriceSuccessPlat null ");
            return;
        }
        for (HashMap<String, Object> plat : platsPrice) {
            if (plat == null) {
                continue;
            }
            stringBuilder.append(plat).append(" ");
        }
        logDebug(" printPriceLog price adzCode " + adzCode + "==" + stringBuilder);
    }

    /**
     * Marks a view as holding a fresh ad: cancels its pending load and timeout, records the
     * network and eCPM, clears the failure count and the view's creative id. In explore mode it
     * also stops auto-refresh so only scheduled loads run.
     */
    private void updateBannerAfterLoad(MaxJhBannerView adView, MaxAd ad) {
        if (isExploreEnabled()) {
            stopBannerAutoRefresh(adView);
        }
        adView.removeLoadRunnable();
        adView.removeTimeOutRunnable();
        adView.setCreativeId("");
        adView.setmBannerLoadName(ad.getNetworkName());
        adView.setEcpm(ad);
        adView.setLoadBanner(true);
        adView.setRequestFailureCount(0L);
    }

    /**
     * max bidding竞价结果上报
     */
    public void reportBidResults(List<HashMap<String, Object>> platsPrice,String adnUnitId,DAUAdzBaseConfig adsConfig) {
        // 未开启maxbid_report 不处理
        long bidReport = PriceUtil.getLong(adsConfig.customParams.get("maxbid_report"),0L);
        if(bidReport!=1){
            return;
        }
        // Sends one upType 18 row per valid platform entry: winPrice when its placement equals
        // adnUnitId, otherwise losePrice, both formatted with 8 decimals (0.0012 gives
        // "0.00120000"). Entries with no placement, no name, negative revenue or an unknown
        // bidding child are skipped.
        String adunionIds = adsConfig.adzUnionIdVals;
        if(platsPrice == null||platsPrice.isEmpty()|| TextUtils.isEmpty(adnUnitId)||TextUtils.isEmpty(adunionIds)){
            return;
        }
        for (HashMap<String, Object> platPrice : platsPrice) {
            if (platPrice ==null || platPrice.isEmpty()) {
                continue;
            }
            String networkPlacement = PriceUtil.getString(platPrice.get("network_placement"), "");
            String adnName = PriceUtil.getString(platPrice.get("network_name"), "");
            if (TextUtils.isEmpty(networkPlacement) || TextUtils.isEmpty(adnName)) {
                continue;
            }
            double revenue = PriceUtil.getDouble(platPrice.get("revenue"), -1);
            if (revenue < 0) {
                continue;
            }
            HashMap<String, Object> bidPlatParams = buildBiddingParams(adnName, networkPlacement, adunionIds);
            if (bidPlatParams == null) {
                continue;
            }
            HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
            paramsAdzData.putAll(bidPlatParams);
            if(TextUtils.equals(networkPlacement,adnUnitId)){
                paramsAdzData.put("winPrice", String.format(Locale.US,"%.8f",revenue));
            }else {
                paramsAdzData.put("losePrice", String.format(Locale.US,"%.8f",revenue));
            }
            paramsAdzData.put("upType", 18);
            AdsReportManager.getInstance().report(paramsAdzData);
        }
    }

    /**
     * 构建竞价平台上报参数
     */
    private HashMap<String, Object> buildBiddingParams(String adName, String childId,String parentId) {
        // Platform fields for one bidding entry: the main network uses maxPlatId, the exchange
        // uses maxExchangePlatId under parent maxPlatId, and any other network needs a bidding
        // child config (bidding == 1) or the entry is dropped.
        if(TextUtils.isEmpty(adName)||TextUtils.isEmpty(childId)||TextUtils.isEmpty(parentId)){
            return null;
        }
        HashMap<String, Object> paramsPlatData = new HashMap<>();
        if (AdsNetWorkNameUtil.isMaxApplovin(adName)) {
            paramsPlatData.put("platformId", maxPlatId);
            return paramsPlatData;
        }
        if (AdsNetWorkNameUtil.isMaxApplovinExchange(adName)) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
            return paramsPlatData;
        }
        DAUAdmobChildConfig childAdzConfig =  BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childId,parentId);
        if( childAdzConfig == null){
            return null;
        }
        if( childAdzConfig.bidding != 1){
            return null;
        }
        paramsPlatData.put("platformId", childAdzConfig.platformId);
        paramsPlatData.put("adzPlat", childAdzConfig.adzPlat);
        paramsPlatData.put("adIdVals",  childAdzConfig.virId);
        paramsPlatData.put("isSubPlat", 3);
        paramsPlatData.put("pPlatId", maxPlatId);
        return paramsPlatData;
    }

    /**
     * 获取dauAdmobChildConfig plantformid
     * @param dauAdmobChildConfig
     * @return
     */
    private int getPlatformId(DAUAdmobChildConfig dauAdmobChildConfig) {
        // Falls back to maxPlatId when no child config matched the winner.
        if(dauAdmobChildConfig ==null){
            return maxPlatId;
        }
        return  dauAdmobChildConfig.platformId;
    }

    private int getAdzPlat(DAUAdmobChildConfig dauAdmobChildConfig) {
        // Falls back to adzPlat 41 when no child config matched.
        if(dauAdmobChildConfig ==null){
            return 41;
        }
        return dauAdmobChildConfig.adzPlat;
    }

    /**
     * 找到对应的childConfig
     * @param childAdnUnitId
     * @param parentAdnUnitd
     * @return
     */
    private DAUAdmobChildConfig findBiddingChildConfig(String childAdnUnitId,String parentAdnUnitd) {
        // Needs both ids; an empty one returns null without asking BiddingReportManager.
        if(TextUtils.isEmpty(childAdnUnitId)||TextUtils.isEmpty(parentAdnUnitd)){
            return null;
        }
       return  BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childAdnUnitId,parentAdnUnitd);
    }

    /**
     * Sends an extra show report through ReportManager only for child configs whose real plat id
     * is 528.
     */
    private void reportApiAdsShow(DAUAdmobChildConfig adzConfig, String childPlacementId, String adUnitid) {
        if(adzConfig ==null){
            return;
        }
        if(AppUtil.getRealPlatId(adzConfig.platformId)!=528){
            return;
        }
         logDebug(" tryReportApiAdsShow childPlacementId "+childPlacementId+" pid "+adUnitid);
        ReportManager.getInstance().reportShowAd(childPlacementId,"",adUnitid);
    }

    /**
     * banner请求超时上报
     */
    public void reportBannerRequestTimeout(DAUAdzBaseConfig adsConfig) {
        // upType 10 row sent when an explore banner request times out.
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", maxPlatId);
        paramsAdzData.put("upType", 10);
        AdsReportManager.getInstance().report(paramsAdzData);
    }

    /**
     * upType 12 row with the main platform id.
     */
    public void reportCustomVideoPlay(DAUAdzBaseConfig adsConfig) {
        reportUpType(adsConfig, 12, maxPlatId);
    }

    /**
     * upType 6 row; configs with adzType 1 also carry the extra params AdsReportManager returns
     * for their code.
     */
    public void reportPriceShowCustom(DAUAdzBaseConfig adsConfig) {
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", maxPlatId);
        paramsAdzData.put("upType", 6);
        if (adsConfig != null && adsConfig.adzType == 1) {
            HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
            paramsAdzData.putAll(adzExtraParams);
        }
        AdsReportManager.getInstance().report(paramsAdzData);
    }


    /**
     * upType 5 row, with the same adzType 1 extra params as reportPriceShowCustom.
     */
    public void reportPriceShowPlat(DAUAdzBaseConfig adsConfig) {
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", maxPlatId);
        paramsAdzData.put("upType", 5);
        if (adsConfig != null && adsConfig.adzType == 1) {
            HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
            paramsAdzData.putAll(adzExtraParams);
        }
        AdsReportManager.getInstance().report(paramsAdzData);
    }

    /**
     * 展示价格上报
     */
    public void reportPriceShow(DAUAdzBaseConfig adsConfig, String price, int type, boolean bidding) {
        // upType 22 price row, with the exchange or main platform fields, the formatted show
        // price, the price type, a scene code update and the code's extra params.
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
        }
        paramsPlatData.put("showPrice", PriceUtil.formatShowPrice(price));
        paramsPlatData.put("priceType", type);
        paramsPlatData.put("upType", 22);
        AdsUtil.getInstance().updateSceneAdzCode(paramsPlatData, 22, adsConfig.adzCode);
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
        paramsPlatData.putAll(adzExtraParams);
        AdsReportManager.getInstance().report(paramsPlatData);
    }


    /**
     * upType 1 request row; it also counts a type-1 event for the config in countAdShow.
     */
    protected void reportAdRequest(DAUAdzBaseConfig adsConfig, boolean bidding) {
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
        }
        countAdShow(adsConfig.adzId, 1);
        paramsPlatData.put("upType", 1);
        AdsReportManager.getInstance().report(paramsPlatData);
    }

    /**
     * 媒体请求失败
     *
     * @param adsConfig
     * @param bidding
     * @param code
     * @param message
     */
    public void reportLoadFail(DAUAdzBaseConfig adsConfig, boolean bidding, int code, String message, double startTime) {
        // The upType 23 failure rows are sent only when REPORT_REQUEST_AD_FAIL is on: the same map
        // twice, the second time with mediationType 3. The failure event afterwards depends only
        // on GameModeManager's report switch.
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
            paramsPlatData.put("pPlatId", 0);
        }
        double backTime = System.currentTimeMillis() - startTime;
        boolean reportRequestAdFail = PriceUtil.getBoolean(BaseActivityHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"),false);
        if (reportRequestAdFail) {
            // Back time in seconds, capped at 300; a negative difference becomes -1. Example:
            // 450000 ms gives 450, which is sent as 300.
            backTime = backTime < 0 ? -1 : backTime / 1000;

            paramsPlatData.put("backTime", backTime > reportTimeCapSec ? reportTimeCapSec : backTime);
            paramsPlatData.put("upType", 23);
            paramsPlatData.put("error_code", code + "");
            paramsPlatData.put("error_msg", message);
            AdsReportManager.getInstance().report(paramsPlatData);
            paramsPlatData.put("mediationType", 3);
            AdsReportManager.getInstance().report(paramsPlatData);
        }
            if (!GameModeManager.getInstance().isReportEnabled()) {
                return;
            }
            reportAdEvent(ReportConstant.AD_EVENT_REQUEST_FAIL, adsConfig, code, message);
    }

    /**
     * upType 2 fill row; it counts a type-2 event. A zero difference leaves out fillTime;
     * otherwise seconds are capped at 300, and negative values become -1.
     */
    protected void reportLoadSuccess2(DAUAdzBaseConfig adsConfig, boolean bidding, double startTime) {
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
        }
        double fillTime = System.currentTimeMillis() - startTime;
        if (fillTime != 0) {
            fillTime = fillTime < 0 ? -1 : fillTime / 1000;
            paramsPlatData.put("fillTime", fillTime > reportTimeCapSec ? reportTimeCapSec : fillTime);
        }
        countAdShow(adsConfig.adzId, 2);
        paramsPlatData.put("upType", 2);
        AdsReportManager.getInstance().report(paramsPlatData);
    }

    /**
     * upType 7 row with the main platform id, sent after both load successes and load failures.
     */
    public void reportLoadSuccess(DAUAdzBaseConfig adsConfig) {
        reportUpType(adsConfig, 7, maxPlatId);
    }

    /**
     * Builds a base row with just a platform id and an upType and sends it.
     */
    private void reportUpType(DAUAdzBaseConfig adsConfig, int upType, int platformId) {
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", platformId);
        paramsAdzData.put("upType", upType);
        AdsReportManager.getInstance().report(paramsAdzData);
    }

    /**
     * upType 7 banner row; in explore mode it adds the view's positive floor price as winPrice, or
     * 0.
     */
    public void reportBannerShow(DAUAdzBaseConfig adsConfig, MaxJhBannerView bannerView) {
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", maxPlatId);
        if (isExploreEnabled()) {
            paramsAdzData.put("winPrice", String.format(Locale.US, "%.8f",
                    bannerView.getFloorPrice() > 0 ? bannerView.getFloorPrice() : 0.0));
        }
        paramsAdzData.put("upType", 7);
        AdsReportManager.getInstance().report(paramsAdzData);
    }

    /**
     * upType 9 back-time row in seconds, capped at 300; unlike reportFillTime, a negative
     * difference is not replaced by -1.
     */
    public void reportBackTime(DAUAdzBaseConfig adsConfig, double startTime) {
        double backTime = System.currentTimeMillis() - startTime;
        backTime = backTime / 1000;
        backTime = backTime > reportTimeCapSec ? reportTimeCapSec : backTime;
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData.put("backTime", backTime);
        paramsPlatData.put("upType", 9);
        AdsReportManager.getInstance().report(paramsPlatData);
    }

    /**
     * upType 21 fill-time row in seconds, capped at 300, with -1 for a negative difference.
     */
    public void reportFillTime(DAUAdzBaseConfig adsConfig, double startTime) {
        double fillTime = System.currentTimeMillis() - startTime;
        fillTime = fillTime < 0 ? -1 : fillTime / 1000;
        fillTime = fillTime > reportTimeCapSec ? reportTimeCapSec : fillTime;
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData.put("fillTime", fillTime);
        paramsPlatData.put("upType", 21);
        AdsReportManager.getInstance().report(paramsPlatData);
    }


    /**
     * Show success. It arms one counted click and one reward report, sends the upType 3 row
     * immediately and counts a type-3 event. The event chosen: none for banners (adzType 0),
     * insert_show for adzType 1 or SPLASH2 codes, app show for everything else.
     */
    protected void reportAdShowSuccess(DAUAdzBaseConfig adsConfig, boolean bidding) {
        adShowReported = true;
        adRewardPending = true;
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
        }
        paramsPlatData.put("upType", 3);
        AdsUtil.getInstance().updateSceneAdzCode(paramsPlatData, 3, adsConfig.adzCode);
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
        paramsPlatData.putAll(adzExtraParams);
        AdsReportManager.getInstance().reportImmediately(paramsPlatData);
        if (isAdsLevelEligible(adsConfig)) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }
        // banner不上报展示事件，插屏和热启开屏走插屏展示事件
        if (adsConfig.adzType != 0) {
            if (adsConfig.adzType != 1 && (TextUtils.isEmpty(adsConfig.adzCode) || !adsConfig.adzCode.startsWith("SPLASH2"))) {
                reportAdShow(adsConfig);
            } else {
                reportInsertShow(adsConfig);
            }
        }
        countAdShow(adsConfig.adzId, 3);
    }

    /**
     * Level tracking applies to interstitials and to videos shared into interstitial codes, but
     * never to interstitials shared into video codes.
     */
    private boolean isAdsLevelEligible(DAUAdzBaseConfig adsConfig) {
        return !isSpecialAdzCode(adsConfig)
                && (adsConfig.adzType == 1 || isAdzCodeOverridden(adsConfig));
    }
    /**
     * 展示事件上报
     */
    protected void reportAdShow(DAUAdzBaseConfig adsConfig) {
        // A video shared into an interstitial code is reported as insert_show instead.
        if (isAdzCodeOverridden(adsConfig)) {
            reportInsertShow(adsConfig);
            return;
        }
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        paramsPlatData.put("jhsdk", "max");
        paramsPlatData.put("adz_type", adsConfig.adzType);
        paramsPlatData.put("creative_id_sdk", getCreativeId(adsConfig));
        DAULogger.LogDByDebug("DAUAdsManagerAdmob app_ad_show creativeId: " + getCreativeId(adsConfig));
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
        paramsPlatData.putAll(adzExtraParams);
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[ReportConstant.AD_EVENT_SHOW], paramsPlatData, new int[]{1, 4});
    }

    /**
     * 插屏展示事件上报
     */
    private void reportInsertShow(DAUAdzBaseConfig adsConfig) {
        // An interstitial shared into a video code is reported as an app show event instead.
        if (isSpecialAdzCode(adsConfig)) {
            reportAdShow(adsConfig);
            return;
        }
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        paramsPlatData.put("creative_id_sdk", getCreativeId(adsConfig));
        if (GameModeManager.getInstance().getModeDifficulty() != -1) {
            paramsPlatData.put("mode_difficulty", GameModeManager.getInstance().getModeDifficulty());
        }
        DAULogger.LogDByDebug("DAUAdsManagerAdmob insert_show creativeId: " + getCreativeId(adsConfig));
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            paramsPlatData.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        paramsPlatData.putAll(AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode));
        paramsPlatData.putAll(GameModeManager.getInstance().getInsertReportParams());
        StatisticUtils.onNewEvent("insert_show", paramsPlatData, new int[]{1, 4});
    }

    /**
     * 插屏关闭事件上报
     */
    private void insertClose(DAUAdzBaseConfig adsConfig) {
        // Interstitials shared into video codes send no insert_close.
        if (isSpecialAdzCode(adsConfig)) {
            return;
        }
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            paramsPlatData.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (GameModeManager.getInstance().getModeDifficulty() != -1) {
            paramsPlatData.put("mode_difficulty", GameModeManager.getInstance().getModeDifficulty());
        }
        paramsPlatData.putAll(AdsReportManager.getInstance().getCloseExtraParams(adsConfig.adzCode));
        paramsPlatData.putAll(GameModeManager.getInstance().getInsertReportParams());
        StatisticUtils.onNewEvent("insert_close", paramsPlatData, new int[]{1, 4});
    }

    /**
     * 激励奖励上报
     *
     * @param adsConfig
     */
    protected void reportVideoClickEvent(DAUAdzBaseConfig adsConfig, boolean bidding) {
        // Only the first reward after a show is sent; the flag is rearmed by reportAdShowSuccess.
        if (!adRewardPending) {
            return;
        }
        adRewardPending = false;
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsAdzData.put("platformId", maxExchangePlatId);
            paramsAdzData.put("isSubPlat", 3);
            paramsAdzData.put("pPlatId", maxPlatId);
        } else {
            paramsAdzData.put("platformId", maxPlatId);
        }
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getRewardExtraParams();
        paramsAdzData.putAll(adzExtraParams);
        paramsAdzData.put("upType", 16);
        AdsUtil.getInstance().updateSceneAdzCode(paramsAdzData, 16, adsConfig.adzCode);
        AdsReportManager.getInstance().report(paramsAdzData);
        if (adsConfig.adzType == 4 || isSpecialAdzCode(adsConfig)) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
        reportAdEventSimple(ReportConstant.AD_EVENT_VIDEO_COMPLETED, adsConfig);
    }

    /**
     * 广告点击上报
     */
    protected void reportAdClickEvent(DAUAdzBaseConfig adsConfig, boolean bidding) {
        // Clicks after the first one since a show are sent only as an app click event with reClick
        // 1. The first one sends the upType 4 row, the level update and reClick 0, blocks further
        // interstitials and counts a type-4 event.
        if (!adShowReported) {
            reportAdClick(adsConfig, 1);
            return;
        }
        adShowReported = false;
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        if (bidding) {
            paramsPlatData.put("platformId", maxExchangePlatId);
            paramsPlatData.put("isSubPlat", 3);
            paramsPlatData.put("pPlatId", maxPlatId);
        } else {
            paramsPlatData.put("platformId", maxPlatId);
        }
        if (adsConfig.adzType == 0) {
            paramsPlatData.put("pos", BannerCantiner.lastClickPosition);
        }
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getRewardExtraParams();
        paramsPlatData.putAll(adzExtraParams);
        paramsPlatData.put("upType", 4);
        AdsUtil.getInstance().updateSceneAdzCode(paramsPlatData, 4, adsConfig.adzCode);
        AdsReportManager.getInstance().report(paramsPlatData);
        if (isAdsLevelEligible(adsConfig)) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        }
        reportAdClick(adsConfig, 0);
        UserApp.setAllowShowInter(false);
        countAdShow(adsConfig.adzId, 4);
    }

    /**
     * 广告点击事件上报
     *
     * @param isReClick 0 去重之后的点击，1 未去重部分点击
     */
    protected void reportAdClick(DAUAdzBaseConfig adsConfig, int isReClick) {
        // In explore mode, when the explore view is on screen, its own creative id replaces the
        // one in the shared map.
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        paramsPlatData.put("jhsdk", "max");
        String creativeId = getCreativeId(adsConfig);
        if (isExploreEnabled()) {
            if (selectedBannerView != null && selectedBannerView.isExploreBanner()) {
                creativeId = selectedBannerView.getCreativeId();
            }
        }
        paramsPlatData.put("creative_id_sdk", creativeId);
        paramsPlatData.put("reClick", isReClick);
        DAULogger.LogDByDebug("DAUAdsManagerMax app_ad_click creativeId: " + creativeId + " reClick(0 去重之后的点击，1 未去重部分点击) " + isReClick);
        HashMap<String, Object> adzExtraParams = AdsReportManager.getInstance().getAdzExtraParams(adsConfig.adzCode);
        paramsPlatData.putAll(adzExtraParams);
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[ReportConstant.AD_EVENT_CLICK], paramsPlatData, new int[]{1, 4});
    }

    protected void reportCoverViewClick(String adName,DAUAdzBaseConfig adsConfig) {
        // The overlay close row uses pplatid 0 and maxPlatId for the main network or when no child
        // config is known; otherwise it uses the child's parent and platform ids.
        DAUAdmobChildConfig childAdzConfig =  adConfigChildMap.get(adsConfig);
        HashMap<String, Object> paramsPlatData = new HashMap<>(16);
        paramsPlatData.put("adzId",adsConfig.adzId);
        paramsPlatData.put("adzCode",adsConfig.adzCode);
        paramsPlatData.put("setId",adsConfig.setId);
        paramsPlatData.put("flowGroupId",adsConfig.flowGroupId);
        paramsPlatData.put("rotaId",adsConfig.rotaId);
        if (AdsNetWorkNameUtil.isMaxApplovin(adName)||childAdzConfig==null) {
            paramsPlatData.put("pplatid", 0);
            paramsPlatData.put("platId", maxPlatId);
        }else {
            paramsPlatData.put("pplatid", childAdzConfig.pPlatId);
            paramsPlatData.put("platId", childAdzConfig.platformId);
        }
        StatisticUtils.onNewEvent("click_ad_cover_view", paramsPlatData, new int[]{1});
    }

    /**
     * upType 13 row with the close duration in seconds.
     */
    public void reportShowDuration(DAUAdzBaseConfig adsConfig, int time) {
        HashMap<String, Object> paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData = buildAdzDateEx(adsConfig);
        paramsPlatData.put("platformId", maxPlatId);
        paramsPlatData.put("itstCloseTime", time);
        paramsPlatData.put("upType", 13);
        AdsUtil.getInstance().updateSceneAdzCode(paramsPlatData, 13, adsConfig.adzCode);
        AdsReportManager.getInstance().report(paramsPlatData);
    }

    /**
     * upType 24 timeout row; the exchange platform id adds the sub-platform fields.
     */
    private void reportShowTimeout(DAUAdzBaseConfig adsConfig, int platformId) {
        HashMap<String, Object> paramsAdzData = buildAdzDateEx(adsConfig);
        paramsAdzData.put("platformId", platformId);
        if (platformId == maxExchangePlatId) {
            paramsAdzData.put("isSubPlat", 3);
            paramsAdzData.put("pPlatId", maxPlatId);
        }
        paramsAdzData.put("upType", 24);
        AdsUtil.getInstance().updateSceneAdzCode(paramsAdzData, 24, adsConfig.adzCode);
        AdsReportManager.getInstance().report(paramsAdzData);
    }


    /**
     * Sends an ad event with the mediation and game mode params but no error fields.
     */
    public void reportAdEventSimple(int adEventType, DAUAdzBaseConfig adsConfig) {
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        paramsPlatData.put("jhsdk", "max");
        paramsPlatData.putAll(GameModeManager.getInstance().getModeReportParams());
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[adEventType], paramsPlatData, new int[]{1, 4});
    }

    public void reportAdEvent(int adEventType, DAUAdzBaseConfig adsConfig, int code, String message) {
        reportAdEventWithCode(adEventType, adsConfig, code, message, false);
    }

    /**
     * Adds the error code and message; request failures always set is_pplat to true, and show
     * failures set it from the bidding argument.
     */
    public void reportAdEventWithCode(int adEventType, DAUAdzBaseConfig adsConfig, int code, String message, boolean bidding) {
        HashMap<String, Object> paramsPlatData = buildEventParams(adsConfig);
        paramsPlatData.put("jhsdk", "max");
        paramsPlatData.put("adzErrorCode",code);
        paramsPlatData.put("adzErrorMsg",message);
        if (adEventType == ReportConstant.AD_EVENT_REQUEST_FAIL) {
            paramsPlatData.put("is_pplat", true);
        } else if (adEventType == ReportConstant.AD_EVENT_SHOW_FAIL) {
            paramsPlatData.put("is_pplat", bidding);
        }
        paramsPlatData.putAll(GameModeManager.getInstance().getModeReportParams());
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[adEventType], paramsPlatData, new int[]{1, 4});
    }

    /**
     * Records the creative id for a config; a null config is ignored.
     */
    private void putCreativeId(DAUAdzBaseConfig mDAUAdzBaseConfig, String creativeId) {
        if (creativeIdMap != null && mDAUAdzBaseConfig != null) {
            creativeIdMap.put(mDAUAdzBaseConfig, creativeId);
        }
    }
    /**
     * Forgets a config's creative id when its next ad loads.
     */
    private void removeCreativeId(DAUAdzBaseConfig mDAUAdzBaseConfig) {
        if (creativeIdMap != null && mDAUAdzBaseConfig != null) {
            creativeIdMap.remove(mDAUAdzBaseConfig);
        }
    }
    /**
     * Returns null when the config has no stored id.
     */
    private String getCreativeId(DAUAdzBaseConfig mDAUAdzBaseConfig) {
        if (creativeIdMap != null) {
            return creativeIdMap.get(mDAUAdzBaseConfig);
        }
        return "";
    }

    /**
     * 广告展示失败
     */
    public void reportShowFailed(DAUAdzBaseConfig adsConfig, int code, String message,String adName) {
        // Main or exchange display failures send an upType 26 row with their platform fields. A
        // second upType 26 row with mediationType 3 and maxPlatId is always sent, followed by the
        // show-fail event.
        boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(adName);
        boolean isSubPlat = AdsNetWorkNameUtil.isMaxApplovinExchange(adName);
        if (isMainPlat) {
            HashMap<String, Object> params = buildAdzDateEx(adsConfig);
            if (isSubPlat) {
                params.put("platformId", maxExchangePlatId);
                params.put("isSubPlat", 3);
                params.put("pPlatId", maxPlatId);
            } else {
                params.put("platformId", maxPlatId);
                params.put("pPlatId", 0);
            }
            params.put("upType", 26);
            params.put("error_code", code + "");
            params.put("error_msg", message);
            AdsUtil.getInstance().updateSceneAdzCode(params, 26, adsConfig.adzCode);
            AdsReportManager.getInstance().report(params);
        }

        HashMap<String, Object> params2 = buildAdzDateEx(adsConfig);
        params2.put("platformId", maxPlatId);
        params2.put("pPlatId", 0);
        params2.put("upType", 26);
        params2.put("error_code", code + "");
        params2.put("error_msg", message);
        params2.put("mediationType", 3);
        AdsUtil.getInstance().updateSceneAdzCode(params2, 26, adsConfig.adzCode);
        AdsReportManager.getInstance().report(params2);
        reportAdEventWithCode(ReportConstant.AD_EVENT_SHOW_FAIL, adsConfig, code, message, isMainPlat);

    }

    /**
     * Base map for analytics events, carrying maxPlatId.
     */
    private HashMap<String, Object> buildEventParams(DAUAdzBaseConfig adzbaseConfig) {
        return AdsPublicReportUtil.newMediationEventReportParamsMap(adzbaseConfig, maxPlatId);
    }

    /**
     * Base map for report rows, built only from the config.
     */
    private HashMap<String, Object> buildAdzDateEx(DAUAdzBaseConfig adzbaseConfig) {
        return AdsPublicReportUtil.newMediationAdsReportParamsMap(adzbaseConfig);
    }

    /**
     * Counts a request (1), fill (2), show (3) or click (4) for limits. It finds the slot config
     * by adzId, switches to the expected code's config for shows and clicks, and skips configs
     * with no limit.
     */
    private void countAdShow(String dauID, int type) {

        DAUAdzBaseConfig config = null;
        if (bannerConfig != null && TextUtils.equals(bannerConfig.adzId, dauID)) {
            config = bannerConfig;
        } else if (interstitialConfig != null && TextUtils.equals(interstitialConfig.adzId, dauID)) {
            config = interstitialConfig;
        } else if (gamePlayInterConfig != null && TextUtils.equals(gamePlayInterConfig.adzId, dauID)) {
            config = gamePlayInterConfig;
        } else if (videoConfig != null && TextUtils.equals(videoConfig.adzId, dauID)) {
            config = videoConfig;
        } else if (customVideoConfig != null && TextUtils.equals(customVideoConfig.adzId, dauID)) {
            config = customVideoConfig;
        }
        if (config != null) {
            String adzCode;
            if (type == 3 || type == 4) {
                adzCode = getJhAdzCode(config);
            } else {
                adzCode = config.adzCode;
            }
            if (!TextUtils.equals(adzCode, config.adzCode)) {
                DAUAdzBaseConfig adsConfig2 = DAUAdzManager.getInstance().getAdsConfig(adzCode);
                if (adsConfig2 != null) {
                    config = adsConfig2;
                }
            }
            if (config.timesLimit == null || TextUtils.equals(config.timesLimit, "0,0,0,0")) {
                return;
            }
            // Count key example: adzType 1, code INTERSTITAL and type 3 give
            // "1_INTERSTITAL_all_2".
            NumUtil.getInstance().setNumCount(config.adzType +"_"+adzCode + "_all_" + (type - 1));
        }
    }

    /**
     * The code AdsShowManager expects to be shown for this config, which differs when codes are
     * shared.
     */
    private String getJhAdzCode(DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
    }

    /**
     * True when this config's code is an interstitial shared into video.
     */
    private boolean isSpecialAdzCode(DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().isInterstitialToVideoShare(config.adzCode);
    }

    /**
     * Stores the splash config and installs load, show, review and revenue listeners on
     * MaxAppOpenAdManager; each call replaces the listeners set before. adContainer is not read.
     */
    public void initSplashAds(ViewGroup adContainer, DAUSplashConfig adsConfig, Context context2, DAUSplashListener listener) {
        this.splashConfig = adsConfig;

        MaxAppOpenAdManager.getInstance().initSplash(context2);
        MaxAppOpenAdManager.getInstance().setAdListener(new MaxAppOpenAdManager.AppOpenSplashListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad != null) {
                    splashNetworkName = ad.getNetworkName();
                }
                removeCreativeId(splashConfig);
                logDebug(" splash onAdLoaded: " + splashNetworkName);
                listener.onReceiveAdSuccess();
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdRequest(splashConfig, false);
                    reportLoadSuccess2(splashConfig, false, splashLoadStartTime);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdRequest(splashConfig, true);
                    reportLoadSuccess2(splashConfig, true,splashLoadStartTime);
                }
                reportLoadSuccess(splashConfig);
                reportFillTime(splashConfig, splashLoadStartTime);
                if (ad != null) {
                    String adnUnitId = BiddingReportManager.getInstance().getMaxBiddingReportPid(splashNetworkName, ad.getNetworkPlacement(), splashConfig, splashConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig dauAdmobChildConfig = findBiddingChildConfig( adnUnitId,ad.getAdUnitId());
                    splashPriceBean = AdsUtil.getInstance().getMaxPriceBean(ad, splashConfig, false, getPlatformId(dauAdmobChildConfig), getAdzPlat(dauAdmobChildConfig),ad.getRevenue());
                    // 竞价结果单独上报，未展示也需要上报
                    reportBidResults(splashPriceBean.getMaxPriceSuccessPlat(),adnUnitId,splashConfig);
                }

            }

            @Override
            public void onAdLoadFailed(String adId, int errorCode, String message) {
                logDebug(" splash onAdLoadFailed errorCode: " + errorCode + " errorMsg: " + message);
                listener.onReceiveAdFailed(message);
                reportAdRequest(splashConfig, false);
                reportLoadFail(splashConfig, false, errorCode, message, splashLoadStartTime);
                reportLoadSuccess(splashConfig);
                reportBackTime(splashConfig, splashLoadStartTime);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logDebug(" splash onAdClicked: " + splashNetworkName);
                listener.onClickAd();
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdClickEvent(splashConfig,false);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdClickEvent(splashConfig,true);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode, String message) {
                logDebug(" splash onAdDisplayFailed: " + splashNetworkName);
                listener.onCloseAd();
                reportShowFailed(splashConfig, errorCode, message,ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                logDebug(" splash onAdDisplayed: " + splashNetworkName);
                listener.onShowAd();
                // Hot splash configs also send the upType 6 row on display.
                if (adsConfig.hotsplash == 1) {
                    reportPriceShowCustom(adsConfig);
                }
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdShowSuccess(splashConfig, false);
                    removeMessages(14);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdShowSuccess(splashConfig, true);
                    removeMessages(14);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                logDebug(" splash onAdHidden: " + splashNetworkName);
                listener.onCloseAd();
                // insert_close is sent only for hot splashes served by a main network.
                if (adsConfig.hotsplash == 1 && AdsNetWorkNameUtil.isMaxMainNetWorkName(splashNetworkName)) {
                    insertClose(splashConfig);
                }
            }
        });
        MaxAppOpenAdManager.getInstance().setAdReviewListener(new MaxAppOpenAdManager.AdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String s, MaxAd ad) {
                putCreativeId(splashConfig, s);
            }
        });
        MaxAppOpenAdManager.getInstance().setRevenueListener(new MaxAppOpenAdManager.RevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    String networkName = ad.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(splashConfig.adzType, ad.getRevenue());
                    boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(networkName), splashConfig.priceFilterMap);
                    String reportPid = MaxAdRevenueUtil.getReportPid(ad, splashConfig, false);
                    if (canReport && ad.getRevenue() > 0) {
                        String fair = PriceUtil.toMicrosString(ad.getRevenue() * 1_000_000.0);
                        if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                            reportPriceShow(splashConfig, fair, 1, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                            reportPriceShow(splashConfig, fair, 1, true);
                        } else {
                            ReportManager.getInstance().reportPrice(reportPid, fair, splashConfig.adzUnionIdVals);
                        }
                    }
                    ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), maxPlatId, splashConfig.adzCode, networkName);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    boolean isMainPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName);
                    adsRevenueBean.setSecond_price_max(splashPriceBean != null ? splashPriceBean.getSecondBidPrice() : 0);
                    adsRevenueBean.setSecond_price_backup(splashPriceBean != null ? splashPriceBean.getSecondBidPriceBackUp() : 0);
                    String creativeId = ad.getCreativeId();
                    if (creativeId != null) {
                        adsRevenueBean.setCreativeId(creativeId);
                    }
                    reportPurchaseDelayed(adsRevenueBean, isMainPlat, splashConfig, reportPid, canReport);
                }
            }
        });
    }

    /**
     * Hot splash load entry, only in request-time init mode: installs listeners, stamps the start
     * time, then asks MaxAppOpenAdManager to load the unit.
     */
    @Override
    public void loadSplash(ViewGroup adContainer, DAUSplashConfig adsConfig, Context context2, DAUSplashListener listener) {
        DAULogger.LogDByDebug("MAX initSplash");
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        initSplashAds(adContainer, adsConfig, context2, listener);
        splashLoadStartTime = System.currentTimeMillis();
        MaxAppOpenAdManager.getInstance().loadHotSplash(adsConfig.adzUnionIdVals);
    }

    /**
     * VIDEO3 show. It consumes the eCPM, reports success before the UI work, checks the activity
     * both before and inside the UI runnable, and arms timeout 3 for main-network ads.
     */
    @Override
    public void showWithListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        double ecpm = customVideoEcpm;
        customVideoEcpm = 0;
        if (customVideoConfig == null) {
            notifyTryShow(listener, "VIDEO3", false, " mDAUCustomVideoConfig null ",0);
            return;
        }
        if (customVideoAd == null || !customVideoAd.isReady()) {
            notifyTryShow(listener, "VIDEO3", false, "  showCustomVideo isReady false ",0);
            return;
        }
        notifyTryShow(listener, "VIDEO3", true, "",ecpm);
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        logDebug("video FullScreenView close");
                        closeCustomVideo(true);
                    }
                });
                customVideoClosed = false;
                scheduleShowTimeout(3, customVideoNetworkName,customVideoConfig);
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }
                customVideoAd.showAd((((Activity) context)));
            }
        });
    }

    /**
     * Sends the upType 5 row for either interstitial slot when its config exists; any other code
     * is ignored.
     */
    @Override
    public void setAppId(String adzCode) {
        switch (adzCode) {
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportPriceShowPlat(interstitialConfig);
                break;
            case "INTERSTITAL5":
                if (gamePlayInterConfig == null) {
                    return;
                }
                reportPriceShowPlat(gamePlayInterConfig);
                break;
        }
    }

    /**
     * Sends the upType 6 row for either interstitial slot when its config exists; any other code
     * is ignored.
     */
    @Override
    public void setPlacementId(String adzCode) {
        switch (adzCode) {
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportPriceShowCustom(interstitialConfig);
                break;
            case "INTERSTITAL5":
                if (gamePlayInterConfig == null) {
                    return;
                }
                reportPriceShowCustom(gamePlayInterConfig);
                break;
        }
    }

    /**
     * 主平台展示超时上报
     */
    class ShowTimeoutHandler extends Handler {
        /**
         * Bound to the main looper, so timeouts fire on the UI thread. Message codes name the
         * slot: 1 VIDEO, 3 VIDEO3, 6 INTERSTITAL, 10 INTERSTITAL5, 14 hot splash.
         */
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Reports a timeout only when the network is the main one or the exchange and a config
         * exists, sending both the event and the upType 24 row.
         */
        private void reportTimeout(DAUAdzBaseConfig config, String networkName) {
            int platId = getPlatId(networkName);
            if (platId > 0 && config != null) {
                reportAdEventSimple(ReportConstant.AD_EVENT_SHOW_TIMEOUT, config);
                reportShowTimeout(config, platId);
            }
        }

        /**
         * Returns -1 for any other network, which stops the timeout report.
         */
        private int getPlatId(String networkName) {
            if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                return maxPlatId;
            }
            if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                return maxExchangePlatId;
            }
            return -1;
        }

        /**
         * Each message reads the slot's current config and network name when it fires, not the
         * values from when it was armed.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    reportTimeout(videoConfig, videoNetworkName);
                    break;
                case 3:
                    reportTimeout(customVideoConfig, customVideoNetworkName);
                    break;
                case 6:
                    reportTimeout(interstitialConfig, interstitialNetworkName);
                    break;
                case 10:
                    reportTimeout(gamePlayInterConfig, gamePlayInterNetworkName);
                    break;
                case 14:
                    reportTimeout(splashConfig, splashNetworkName);
                    break;
                default:
                    break;
            }
        }
    }

}
