package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adv.constant.ReportConstant;
import com.adv.core.AdsManager;
import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.StatisticUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jh.adapters.AdmobAppOpenAdManager;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.report.AdsPublicReportUtil;
import com.jh.report.ReportManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.jh.view.BannerCantiner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton adapter holding one set of state per slot. Most public entry points are overrides
 * whose names do not match their work, so callers must use them as the slot wiring in initAdmobSdk
 * shows: for example onCleanup loads the main banner and onDestroyAd loads the rewarded video.
 */
public class AdmobAdsManager extends AdsAdapterBase {


    /**
     * Created lazily by getInstance and then reused, so all slot state below lives for the whole
     * process.
     */
    private static volatile AdmobAdsManager instance = null;
    private Context context = null;
    /**
     * Sent as platformId in report maps and revenue beans, and by newEventParams.
     */
    static int platformId = 108;
    /**
     * Static placement code for the banner being shown, set by showBannerAfterLoad, onProgress and
     * onSizeChanged. showBannerView puts the banner at the top for 2 and showBanner3View does so
     * for 302; any other value puts it at the bottom.
     */
    private static int bannerMode = 0;

    //admob pid
    String admobPid = null;

    // banner-----------start-------------------------------------
    private RelativeLayout bannerContainer;
    /**
     * Main-banner config, also replaced by reSetBannerConfig. requestBanner does nothing while it
     * is null, and recordShowCount checks it first when matching an adzId.
     */
    private DAUBannerConfig bannerConfig;
    private DAUBannerListener bannerListener;
    private AdView bannerView = null;
    /**
     * Inner layout that attachBannerLayout re-adds to bannerContainer before each banner show.
     * Each of the three show*View methods rewrites its layout params to place the ad at the top or
     * bottom.
     */
    private RelativeLayout bannerLayout;
    /**
     * True between a successful main-banner load and the next failure; showBannerAfterLoad only
     * shows when it is set and otherwise leaves the show pending.
     */
    private boolean bannerLoaded = false;
    /**
     * Pixel height of the most recently built AdSize. All three banner setups overwrite it,
     * showBannerView sizes its layouts with it, and getBannerHeight uses the base class value
     * while it is still 0.
     */
    private int bannerHeight;
    /**
     * Set by showBannerAfterLoad and cleared by every hide path. onAdLoaded shows the banner only
     * while it is set, and onResume/onPause only resume or pause the banner view while it is set.
     */
    private boolean bannerShowPending = false;

    private DAUBannerConfig collapsibleBannerConfig;
    private DAUBannerListener collapsibleListener;
    private AdView collapsibleBannerView = null;
    /**
     * Set on collapsible load and cleared on failure or when the collapsible view is destroyed;
     * onProgress shows only when it is true, and isAvailable returns it.
     */
    private boolean collapsibleLoaded = false;
    /**
     * Receives onCollaspBannerResult whenever the collapsible banner cannot be shown or its timed
     * display ends, so the caller can fall back to another banner.
     */
    private CollaspBannerShowListener collapsibleShowListener;

    private DAUBannerConfig banner3Config;
    private DAUBannerListener banner3Listener;
    private AdView banner3View = null;
    /**
     * Set on banner3 load and cleared on failure or when onRefresh destroys the view;
     * onSizeChanged shows only when it is true, and isCached returns it.
     */
    private boolean banner3Loaded = false;

    /**
     * Created on the first show and then shared by all three banner kinds inside bannerLayout.
     * getBannerPosition reads the click coordinates from it, so banner click reports need it to
     * exist.
     */
    private BannerCantiner bannerCantiner;

    private String bannerAdapterName;
    /**
     * Kept from the last main-banner load so that click, impression and paid callbacks can resolve
     * the AdMob sub-id from the same response.
     */
    private ResponseInfo bannerResponseInfo;
    /**
     * Limits main-banner click reporting to one report per loaded creative. The first onAdClicked
     * or onAdOpened sets it, and the next onAdLoaded clears it.
     */
    private boolean bannerClicked = false;

    private String collapsibleAdapterName;
    private boolean collapsibleClicked = false;

    private String banner3AdapterName;
    private boolean banner3Clicked = false;

    /**
     * Maps each slot config to the response id of its latest loaded ad. getCreativeId2 reads it
     * for creative ids in show, click and revenue reports; it returns null for a config that has
     * not loaded yet.
     */
    HashMap<DAUAdzBaseConfig, String> responseIdMap = new HashMap<>();
    /**
     * Created lazily by getFullScreenView with the context current at that moment, then reused. It
     * provides the touch-to-close cover laid over full-screen ads.
     */
    private FullScreenViewUtil fullScreenView = null;

    // banner-----------end-------------------------------------

    // interstitial-----------start-------------------------------------

    DAUInterstitialConfig interstitialConfig;
    private DAUInterstitialVideoListener interstitialListener;
    /**
     * Built by showInterstitialAd. Both interstitial load paths skip loading while it is null, so
     * showInterstitialAd must run before any load.
     */
    private InterstitialAdLoadCallback interstitialLoadCallback;
    /**
     * Copied from admobPid by showInterstitialAd right after parseAdmobPid. Because admobPid is
     * shared scratch, the copy has to happen before another slot parses its ids.
     */
    private String interstitialUnitId;
    String interstitialAdapterName;
    /**
     * Delay in milliseconds used by scheduleInterstitialWait and scheduleGamePlayInterstitialWait
     * before retrying a load.
     */
    private int interTimeoutMs = 30000;
    /**
     * True while a scheduleInterstitialWait retry is queued. listenTry uses it to run that queued
     * load at once when a show finds nothing ready, and the load task clears it.
     */
    private boolean interWaitLoad = false;
    InterstitialAd interstitialAd = null;
    boolean interstitialReady = false;
    /**
     * Makes onInterstitialClosed run once per show. listenTry clears it before each show, and the
     * first close (SDK dismiss or cover touch) sets it.
     */
    private boolean interstitialClosed = false;
    /**
     * Shared by both interstitial slots. listenTry and setTryListener refuse any show within 2000
     * ms of the last close of either slot.
     */
    private long lastInterstitialCloseTime;
    /**
     * Compared with the current time divided by 1000 in onInterstitialClosed. A value of 0 means
     * there is no show to time, and it is reset to 0 once a close has been reported.
     */
    long interstitialShowTime = 0L; //秒
    /**
     * Millisecond timestamp of the latest interstitial load, kept as a double to match the report
     * helpers; it starts at construction time until the first load.
     */
    double interstitialRequestTime = System.currentTimeMillis();

    DAUInterstitialConfig gamePlayInterstitialConfig;
    private DAUInterstitialVideoListener gamePlayInterstitialListener;
    private InterstitialAdLoadCallback gamePlayInterstitialLoadCallback;
    private String gamePlayInterstitialUnitId;
    String gamePlayAdapterName;
    private boolean gamePlayInterWaitLoad = false;
    InterstitialAd gamePlayInterstitialAd = null;
    boolean gamePlayInterstitialReady = false;
    private boolean gamePlayInterstitialClosed = false;
    long gamePlayShowTime = 0L; //秒
    /**
     * Same role as interstitialRequestTime for the gameplay interstitial; reset each time
     * gamePlayInterstitialLoadTask or init2 issues a load.
     */
    double gamePlayInterstitialRequestTime = System.currentTimeMillis();

    // interstitial-----------end-------------------------------------

    // video-----------start-------------------------------------

    private DAUVideoConfig videoConfig;
    private DAUInterstitialVideoListener videoListener;

    private RewardedAd videoAd = null;
    /**
     * Set by showVideoAd from the parsed unit id and passed to RewardedAd.load; it stays empty
     * until showVideoAd succeeds.
     */
    private String videoUnitId = "";

    private String videoAdapterName;
    /**
     * Makes onVideoClosed run once per show. showVideo clears it before showing, and the first
     * dismiss or cover touch sets it.
     */
    private boolean videoClosed = false;
    /**
     * True from a successful rewarded load until the ad is shown, closed or fails to load;
     * showVideo refuses to show and isSupported returns false while it is unset.
     */
    private boolean videoReady = false;
    private double videoRequestTime = System.currentTimeMillis();
    /**
     * Counts quick 5-second video retries. scheduleVideoRetry resets it to 0 after five quick
     * retries, or whenever the network is down.
     */
    private int videoRetryCount = 0;

    // video-----------end-------------------------------------

    // customVideo-----------start-------------------------------------
    private DAUVideoConfig customVideoConfig;
    private DAUInterstitialVideoListener customVideoListener;
    private String customVideoUnitId = "";

    private RewardedAd customVideoAd = null;
    private String customVideoAdapterName;
    private boolean customVideoClosed = false;
    private boolean customVideoReady = false;
    private double customVideoRequestTime = System.currentTimeMillis();
    /**
     * Quick-retry counter for the custom video, with the same 5-retry limit as videoRetryCount.
     */
    private int customVideoRetryCount = 0;

    // customVideo-----------end-------------------------------------

    //splash-----------start-------------------------------------
    private DAUSplashConfig splashConfig;
    private DAUSplashListener splashListener;
    /**
     * Latest app-open ad that arrived with response info. The splash click, close, show and
     * revenue callbacks read its response info to find the AdMob sub-id.
     */
    private AppOpenAd hotSplashAd;
    private double splashRequestTime = System.currentTimeMillis();
    private String splashAdapterName;
    //splash-----------end-------------------------------------


    private ShowTimeoutHandler showTimeoutHandler;
    /**
     * Set by the first successful SDK init callback. Every load entry point returns early until it
     * is true, after marking that a load was requested.
     */
    private boolean mobileAdsInitialized = false;
    /**
     * Maps adzId to whether that ad has been clicked since its last reported show. A missing key
     * means no show was reported, so reportAdClickStat drops the click.
     */
    private Map<String, Boolean> clickedAdzIds = new HashMap<>();
    /**
     * Set by every reportShowStat and consumed by reportVideoCompleted2, so at most one completion
     * report follows each reported show.
     */
    protected boolean showReported = false;
    /**
     * Upper limit, in seconds, for the backTime and fillTime values sent by the timing reports.
     */
    private final double maxReportSeconds = 300.0;
    private double bannerRequestTime = System.currentTimeMillis();
    private double collapsibleRequestTime = System.currentTimeMillis();
    private double banner3RequestTime = System.currentTimeMillis();
    /**
     * Start of the current rewarded show in seconds. It is shared by the video and custom-video
     * slots, and reportVideoCloseTime reports the elapsed time only when it is nonzero, then
     * resets it to 0.
     */
    private long videoShowStartTime = 0L;

    /**
     * Set by reSetInterstitialConfig when the interstitial slot is not served by this adapter.
     * Load entry points and scheduled retries then do nothing.
     */
    private boolean interstitialDisabled = false;
    private boolean videoDisabled = false;
    private boolean gamePlayInterstitialDisabled = false;
    private boolean customVideoDisabled = false;

    /**
     * Set by onAdsStart. The init callbacks in the reSet*Config methods only start loading once it
     * is true, so config refreshes before app start do not trigger loads.
     */
    private boolean sdkInitRequested = false;
    /**
     * Per-slot child config taken from ReportManager at load time; reportShowStatCover reads its
     * platform ids for non-main adapters.
     */
    Map<DAUAdzBaseConfig, DAUAdmobChildConfig> childConfigMap = new HashMap<>();

    /**
     * Banner refresh timer states: IDLE means no timer posted, LOADING means a refresh is queued,
     * and PENDING means the timer fired while paused and must run on resume.
     */
    private static int IDLE_STATE = 0;
    private static int LOADING_STATE = 1;
    private static int PENDING_STATE = 2;
    /**
     * Main-looper handler created in prepare, or by the collapsible and banner3 show methods if
     * still missing. Retries, refresh timers and delayed reloads all post to it.
     */
    Handler mainHandler;

    /**
     * Refresh step for the main banner, posted by scheduleBannerRefresh. While the app is paused
     * it only records PENDING, so the load is deferred until resume.
     */
    private Runnable bannerRefreshTask;
    /**
     * Seconds between self-timed main-banner refreshes; showBannerAd sets it from banRefreshTime,
     * with 30 as the default.
     */
    private long bannerRefreshSeconds = 30L;
    /**
     * True only when bannerRefreshSeconds is below 30. Only then does this class run its own
     * refresh timer and use the refresh delay for failure retries.
     */
    private boolean bannerRefreshEnabled;
    /**
     * Set by onPause, by markPaused and by hideBanner while refresh is on; cleared by onResume and
     * onTimeout. bannerRefreshTask checks it to defer loads.
     */
    private boolean appPaused = false;
    /**
     * Holds one of IDLE_STATE, LOADING_STATE or PENDING_STATE. It stops scheduleBannerRefresh from
     * posting a second timer while one is queued.
     */
    private int bannerRefreshState = IDLE_STATE;

    /**
     * True while a main-banner reload is already queued, either by a failure retry or by
     * showBannerView's refresh timer. It stops a failure in refresh mode from queuing a duplicate,
     * and requestBanner clears it when the load runs.
     */
    private boolean bannerReloadPending;

    /**
     * Records that a slot load was asked for, even before the SDK finished initializing.
     * initAdmobSdk replays the loads whose flag is set, and the reSet*Config methods clear a flag
     * when the slot leaves this adapter.
     */
    private boolean bannerInitRequested = false;
    private boolean collapsibleInitRequested = false;
    private boolean banner3InitRequested = false;
    private boolean interInitRequested = false;
    private boolean gamePlayInterInitRequested = false;
    private boolean videoInitRequested = false;
    private boolean splashInitRequested = false;
    private boolean customVideoInitRequested = false;

    /**
     * App-open callbacks registered with AdmobAppOpenAdManager by initSplash. They report splash
     * events and forward them to splashListener, which may be null.
     */
    AdmobAppOpenAdManager.AppOpenSplashListener splashAdListener = new AdmobAppOpenAdManager.AppOpenSplashListener() {
        @Override
        public void onAdLoad(DAUSplashConfig adzConfig, AppOpenAd openAd) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onAdLoad  ");
            // Counts a request and a fill when the app-open manager reports a load, before the
            // success or failure callback decides how the result is reported.
            reportRequest(adzConfig);
            reportAdFill(adzConfig);
        }

        @Override
        public void onClickAd(DAUSplashConfig dauSplashConfig) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onClickAd");
            // Only responses from the AdMob adapter itself are reported here. Within those, a
            // non-empty sub-id different from the configured id string sends the report to that
            // sub-placement through ReportManager; otherwise the click goes through
            // reportAdClickStat.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapterName)) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(dauSplashConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportClickAd(subPid, getCreativeId2(dauSplashConfig), dauSplashConfig.adzUnionIdVals);
                } else {
                    reportAdClickStat(dauSplashConfig);
                }
            }
            if (splashListener != null) {
                splashListener.onClickAd();
            }
        }

        @Override
        public void onCloseAd(DAUSplashConfig dauSplashConfig) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onCloseAd");
            // Close stats are only sent for hot splash (hotsplash == 1), through the same sub-id
            // choice as the click path.
            if (dauSplashConfig.hotsplash == 1) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(dauSplashConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(subPid, dauSplashConfig.adzUnionIdVals);
                } else {
                    reportInterstitialClose(dauSplashConfig);
                }
            }
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }

        @Override
        public void onReceiveAdFailed(DAUSplashConfig dauSplashConfig, String error) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onReceiveAdFailed error : " + error);

            // The app-open manager signals a timeout with this exact error text; the timeout is
            // reported in addition to the normal load-fail reports.
            if (TextUtils.equals(error, "splash_time_out")) {
                reportTimeout(dauSplashConfig);
            }
            reportLoadFailTime(dauSplashConfig, splashRequestTime);
            // -999 is used as the error code because this callback gets only an error string from
            // the app-open manager.
            reportRequestFail(dauSplashConfig, -999, error, splashRequestTime);
            if (splashListener != null) {
                splashListener.onReceiveAdFailed("error ");
            }
        }

        @Override
        public void onReceiveAdSuccess(DAUSplashConfig dauSplashConfig, AppOpenAd openAd) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onReceiveAdSuccess");
            // The adapter name is cleared first, so that without response info it stays empty and
            // the AdMob-only reports below are skipped.
            splashAdapterName = "";
            if (null != openAd) {
                if (null != openAd.getResponseInfo()) {
                    // hotSplashAd is only replaced when the new ad has response info, so the other
                    // callbacks that read hotSplashAd's response info get a non-null response.
                    hotSplashAd = openAd;
                    splashAdapterName = hotSplashAd.getResponseInfo().getMediationAdapterClassName();
                }
            }
            DAULogger.LogDByDebug("Admob Splash Loaded name : " + splashAdapterName);

            // A sub-id response counts as both a request and a success for that sub-placement;
            // otherwise this class reports the success with its elapsed time.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapterName)) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(openAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(dauSplashConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportRequestAd(subPid, dauSplashConfig.adzUnionIdVals);
                    ReportManager.getInstance().reportRequestAdScucess(subPid, dauSplashConfig.adzUnionIdVals);
                } else {
                    reportRequestSuccess(dauSplashConfig, splashRequestTime);
                }
            }

            if (splashListener != null) {
                splashListener.onReceiveAdSuccess();
            }

            DAULogger.LogDByDebug("onAdLoad: " + openAd.getResponseInfo());
            if (openAd.getResponseInfo() != null) {
                DAULogger.LogDByDebug("onAdLoad getResponseId: " + openAd.getResponseInfo().getResponseId());
                // Stores the response id so getCreativeId2 can attach it to later show, click and
                // revenue reports for this splash config.
                responseIdMap.put(dauSplashConfig, openAd.getResponseInfo().getResponseId());
            }
        }

        @Override
        public void onShowAd(DAUSplashConfig dauSplashConfig) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onShowAd");
            if (null != splashListener) {
                splashListener.onShowAd();
            }
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapterName)) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(dauSplashConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportShowAd(subPid, getCreativeId2(dauSplashConfig), dauSplashConfig.adzUnionIdVals);
                } else {
                    reportShowStat(dauSplashConfig);
                }
            }
            // For hot splash, counts the show (upType 6) and removes the show-timeout message 14
            // that isVisible queued, since the ad did appear.
            if (dauSplashConfig.hotsplash == 1) {
                reportInterstitialShowCount(dauSplashConfig);
                cancelShowTimeout(14);
            }
        }
    };

    /**
     * Private, so instances come only from getInstance; the constructor only builds the banner
     * refresh step, and prepare must still run before loads.
     */
    private AdmobAdsManager() {
        bannerRefreshTask = new Runnable() {
            public void run() {
                // When not paused, the state goes back to IDLE before requesting so the next
                // showBannerView can queue a new refresh timer.
                if (!appPaused) {
                    bannerRefreshState = IDLE_STATE;
                    AdmobAdsManager.this.requestBanner();
                } else {
                    // Marks the refresh as due; scheduleBannerRefresh sees PENDING on resume and
                    // posts the task at once instead of waiting another full interval.
                    bannerRefreshState = PENDING_STATE;
                }
            }
        };
    }

    /**
     * 延遲加載collaspBanner
     */
    private void scheduleCollapsibleReload() {
        // Removing first keeps at most one collapsible reload queued, even if the banner is hidden
        // several times within 10 s.
        mainHandler.removeCallbacks(collapsibleReloadTask);
        mainHandler.postDelayed(collapsibleReloadTask, 10000L);
    }

    /**
     * 延遲加載banner3
     */
    private void scheduleBanner3Reload() {
        // Same single-pending rule as scheduleCollapsibleReload, for banner3 after onRefresh hides
        // it.
        mainHandler.removeCallbacks(banner3ReloadTask);
        mainHandler.postDelayed(banner3ReloadTask, 10000L);
    }


    /**
     * Queued by scheduleCollapsibleReload 10 s after the collapsible banner is destroyed, so a
     * fresh creative is loading before the next onProgress call.
     */
    Runnable collapsibleReloadTask = new Runnable() {
        @Override
        public void run() {
            AdmobAdsManager.this.requestCollapsibleBanner();
        }
    };

    /**
     * Queued by scheduleBanner3Reload 10 s after onRefresh destroys banner3, so the slot reloads
     * without waiting for another config pass.
     */
    Runnable banner3ReloadTask = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("Banner3 close reload ");
            AdmobAdsManager.this.requestBanner3();
        }
    };

    // 可靠控制插屏重试启动时间（确保在设置时间启动）
    final void scheduleInterstitialWait() {
        // Disabled slots never queue retries, which also keeps retries from loading a slot that
        // reSetInterstitialConfig turned off.
        if (interstitialDisabled) {
            return;
        }
        // Marking the wait lets listenTry run this load at once if a show is attempted during the
        // 30 s default wait.
        interWaitLoad = true;
        mainHandler.postDelayed(interstitialLoadTask, interTimeoutMs);
    }

    private void scheduleInterstitialLoad() {
        if (interstitialDisabled) {
            return;
        }
        // Reload queued by onInterstitialClosed 3000 ms after a close, so the next interstitial is
        // loading soon after the last one ends; it does not set interWaitLoad.
        mainHandler.postDelayed(interstitialLoadTask, 3000L);
    }

    /**
     * Gameplay equivalent of scheduleInterstitialWait, using the same interTimeoutMs delay and its
     * own wait flag.
     */
    final void scheduleGamePlayInterstitialWait() {
        if (gamePlayInterstitialDisabled) {
            return;
        }
        gamePlayInterWaitLoad = true;
        mainHandler.postDelayed(gamePlayInterstitialLoadTask, interTimeoutMs);
    }

    private void scheduleGamePlayInterstitialLoad() {
        if (gamePlayInterstitialDisabled) {
            return;
        }
        // Gameplay equivalent of scheduleInterstitialLoad, queued 3000 ms after a gameplay
        // interstitial closes.
        mainHandler.postDelayed(gamePlayInterstitialLoadTask, 3000L);
    }

    // 插屏广告重试
    Runnable interstitialLoadTask = new Runnable() {

        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnable run admob load inter");
            // The load is not issued directly. It is handed to AdsNetControllerUtils under the key
            // "admobInter", and the actual request happens in taskTimeDown when that controller
            // releases it.
            AdsNetControllerUtils.getInstance().addTimeTask("admobInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : admobInter");
                    // The wait ends once the gated load runs, so listenTry stops treating a retry
                    // as queued.
                    interWaitLoad = false;
                    // Skips the load if showInterstitialAd never produced a unit id and callback,
                    // or if the slot was disabled while the task was queued.
                    if (interstitialUnitId == null || interstitialLoadCallback == null || interstitialDisabled) {
                        return;
                    }
                    // Clears any creative id cached for this unit so that creative ids from the
                    // previous ad are not reused in new reports.
                    ReportManager.getInstance().cleanCreativeId(interstitialUnitId);
                    InterstitialAd.load(context, interstitialUnitId, buildRequestWithBundle(context, interstitialConfig),
                            interstitialLoadCallback);
                    // Taken right after the load call; fill-time and fail-time reports measure
                    // from this moment.
                    interstitialRequestTime = System.currentTimeMillis();
                }
            });
        }
    };

    // 插屏广告重试
    Runnable gamePlayInterstitialLoadTask = new Runnable() {

        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnableGamePlay run admob load inter5");
            AdsNetControllerUtils.getInstance().addTimeTask("admobInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : admobInter5");
                    gamePlayInterWaitLoad = false;
                    // Checks only that showInterstitial has set a unit id and callback before the
                    // gameplay load runs.
                    if (gamePlayInterstitialUnitId == null || gamePlayInterstitialLoadCallback == null) {
                        return;
                    }
                    ReportManager.getInstance().cleanCreativeId(gamePlayInterstitialUnitId);
                    InterstitialAd.load(context, gamePlayInterstitialUnitId, buildRequestWithBundle(context, gamePlayInterstitialConfig),
                            gamePlayInterstitialLoadCallback);
                    gamePlayInterstitialRequestTime = System.currentTimeMillis();
                }
            });
        }
    };

    // 插屏广告加载监听回调
    private InterstitialAdLoadCallback createGamePlayInterstitialCallback(DAUInterstitialVideoListener listener) {
        // Wraps the listener in a GamePlayLoadCallback bound to this manager; showInterstitial
        // stores the result for both gameplay load paths.
        return new GamePlayLoadCallback(this, listener);
    }

    private InterstitialAdLoadCallback createInterstitialCallback(DAUInterstitialVideoListener listener) {
        // Wraps the listener in an InterstitialLoadCallback bound to this manager;
        // showInterstitialAd stores the result for both interstitial load paths.
        return new InterstitialLoadCallback(this, listener);
    }

    // 激励视频广告重试启动时间（确保在设置时间启动）
    private void scheduleVideoRetry() {
        long retryInterval;

        // Up to five quick retries while the network is up: counts 0 to 4 become 1 to 5 with a
        // 5000 ms delay. At count 5, or with no network, the count resets to 0 and the wait is
        // 60000 ms, after which the quick cycle starts again.
        if (NetworkChecker.getInstance().isNetworkAvailable(context) && videoRetryCount < 5) {
            videoRetryCount += 1;
            retryInterval = 5000L;
        } else {
            videoRetryCount = 0;
            retryInterval = 60000L;
        }

        scheduleVideoReload(retryInterval);
    }

    private void scheduleVideoReload(long delayMs) {
        // The delayed step calls onDestroyAd, which is the rewarded-video load entry point, so the
        // retry goes through the same init and disabled checks as a first load.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug("reloadVideoDelay  loadVideo: ");
                onDestroyAd();
            }
        }, delayMs);
    }

    // 自定义激励视频广告重试启动时间（确保在设置时间启动）
    private void scheduleCustomVideoRetry() {
        long retryInterval;

        // Same five-quick-then-one-slow retry schedule as scheduleVideoRetry, kept with the
        // custom-video counter.
        if (NetworkChecker.getInstance().isNetworkAvailable(context) && customVideoRetryCount < 5) {
            customVideoRetryCount += 1;
            retryInterval = 5000L;
        } else {
            customVideoRetryCount = 0;
            retryInterval = 60000L;
        }

        scheduleCustomVideoReload(retryInterval);
    }

    private void scheduleCustomVideoReload(long delayMs) {
        // The delayed step calls onAdExpired, the custom-video load entry point, so the retry goes
        // through its init and disabled checks.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug("reloadCustomVideoDelay  loadCustomVideo: ");
                onAdExpired();
            }
        }, delayMs);
    }

    // 激励视频广告加载监听回调
    RewardedAdLoadCallback videoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Cleared before anything else so isSupported and showVideo refuse to show while a
            // retry is pending.
            videoReady = false;
            DAULogger.LogDByDebug("onRewardedAdFailedToLoad = " + loadAdError.getCode());
            videoListener.onAdLoadFailed(videoConfig.adzCode, "onRewardedAdFailedToLoad = " + loadAdError.getCode());
            // Queues the next attempt, 5 s or 60 s away depending on the retry count and the
            // network state.
            scheduleVideoRetry();
            // A failure is still counted as a request and a fill event (upType 1 and 7), followed
            // by the fail-time and failure reports measured from videoRequestTime.
            reportRequest(videoConfig);
            AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(videoConfig.adzUnionIdVals));
            reportAdFill(videoConfig);
            reportLoadFailTime(videoConfig, videoRequestTime);
            reportRequestFail(videoConfig, loadAdError.getCode(), loadAdError.getMessage(), videoRequestTime);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // Ready is set before the reports, so a show attempted from a listener callback below
            // already sees the ad.
            videoReady = true;
            videoAd = rewardedAd;
            videoAdapterName = "";
            // The adapter name stays empty without response info, and then every AdMob-only branch
            // below is skipped.
            if (null != videoAd.getResponseInfo()) {
                videoAdapterName = videoAd.getResponseInfo().getMediationAdapterClassName();
                responseIdMap.put(videoConfig, videoAd.getResponseInfo().getResponseId());
            }
            DAULogger.LogDByDebug("Admob Video Loaded name : " + videoAdapterName);
            videoListener.onAdLoad(videoConfig.adzCode);

            // Fill time is measured from videoRequestTime, set when the load was issued.
            reportFillTime(videoConfig, videoRequestTime);

            String firstPid = parseFirstPid(videoConfig.adzUnionIdVals);
            // The child config is keyed by the slot config, so reportShowStatCover can later find
            // the mediation platform ids for this load.
            childConfigMap.put(videoConfig, ReportManager.getInstance().getLoadChildConfig(firstPid));

            boolean reportedByMain = false;
            // Request and success are reported here only for a direct AdMob fill with no separate
            // sub-id. Otherwise, if AdmobManager finds a main response inside the mediation result
            // for the first id, a request is counted through reportSecondCallback.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                if (TextUtils.isEmpty(subPid) || subPid.equals(videoConfig.adzUnionIdVals)) {
                    reportRequest(videoConfig);
                    reportRequestSuccess(videoConfig, videoRequestTime);
                    reportedByMain = true;
                }
            }
            if (!reportedByMain) {
                AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(videoAd.getResponseInfo(), firstPid);
                if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportSecondCallback(videoConfig, 0.002);
                }
            }
            // Sub-placement requests are reported for every successful load, whichever branch ran
            // above.
            AdmobManager.getInstance().reportSubAdmobRequest(videoAd.getResponseInfo(), firstPid);
            reportAdFill(videoConfig);
            videoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null) {
                        // Revenue arrives in micros and is converted to currency units: 1,500,000
                        // micros becomes 1.5.
                        ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                                platformId,
                                videoConfig.adzCode,
                                videoAdapterName);
                        revenueBean.setPrecisionType(adValue.getPrecisionType());
                        revenueBean.setRotaMessage(videoConfig.setId, videoConfig.flowGroupId, videoConfig.rotaId);

                        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                            revenueBean.setCreativeIdSdk(getCreativeId2(videoConfig));
                            revenueBean.setCreativeIdPrimary(getCreativeId2(videoConfig));
                        } else {
                            revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(videoConfig.adzUnionIdVals));
                        }
                        // The revenue filter runs before the zero check, so filtered events skip
                        // both the eCPM callback and the price reports.
                        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, videoConfig.priceFilterMap)) {
                            return;
                        }

                        // Non-positive values stop here, after the revenue bean has gone through
                        // the filter.
                        if (adValue.getValueMicros() <= 0) {
                            return;
                        }

                        // Passes the eCPM for this ad type to AdsManager, using the same
                        // micros-to-units conversion as the revenue bean.
                        AdsManager.getInstance().ecpmCallBack(videoConfig.adzType, PriceUtil.toDouble(adValue.getValueMicros(), 0.0) / 1000000d);
                        String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());

                        // Price reporting follows the sub-id rule for AdMob fills. For other
                        // adapters, the price is reported against the show id saved for this
                        // adzId, or stored with saveShowPrice for later if no show id exists yet.
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportPrice(subPid, price, videoConfig.adzUnionIdVals);
                            } else {
                                reportPrice2(videoConfig, price, 1);
                            }
                        } else {
                            String showPid = ReportManager.getInstance().getShowIdValue(videoConfig.adzId);
                            if (!TextUtils.isEmpty(showPid)) {
                                ReportManager.getInstance().reportPrice(showPid, price, videoConfig.adzUnionIdVals);
                            } else {
                                ReportManager.getInstance().saveShowPrice(videoConfig.adzId, price);
                            }
                        }

                    }
                }
            });
            videoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    DAULogger.LogDByDebug("admob onRewardedAd Clicked");
                    // Clicks are reported only for AdMob-adapter fills, but the listener is
                    // notified for every adapter.
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(subPid, getCreativeId2(videoConfig), videoConfig.adzUnionIdVals);
                        } else {
                            reportAdClickStat(videoConfig);
                        }
                    }
                    videoListener.onClickAd(videoConfig.adzCode);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onRewardedAdClosed");
                    // An SDK dismiss passes false, so the cover-only completion and reward in
                    // onVideoClosed do not run; the reward path is onUserEarnedReward in
                    // showVideo.
                    onVideoClosed(false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    DAULogger.LogDByDebug("admob onRewardedAdFailedToShow error : " + adError.getCode());
                    // Show failures are reported through the same sub-id choice; reportShowFailed
                    // sends both the platform and mediation variants.
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAdAdError(subPid, adError.getCode(), adError.getMessage(), videoConfig.adzUnionIdVals);
                        } else {
                            reportShowFailed(videoConfig, adError.getCode(), adError.getMessage(), true);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    DAULogger.LogDByDebug("admob onRewardedAd onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onRewardedAdOpened");
                    // The listener hears about the show for every adapter; the show timer and show
                    // reports below only apply to AdMob fills.
                    videoListener.onShowAd(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                        // Records the show start for reportVideoCloseTime; this field is shared
                        // with the custom video, and only one rewarded ad shows at a time.
                        markVideoShowStart();
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAd(subPid, getCreativeId2(videoConfig), videoConfig.adzUnionIdVals);
                        } else {
                            reportShowStat(videoConfig);
                        }
                        // Removes timeout message 1 that showVideo queued, since the ad did
                        // appear.
                        cancelShowTimeout(1);
                    }
                }
            });
        }
    };

    // 自定义激励视频广告加载监听回调
    RewardedAdLoadCallback customVideoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Custom-video failure follows the video path exactly, using the custom-video fields
            // and scheduleCustomVideoRetry.
            customVideoReady = false;
            DAULogger.LogDByDebug("onCustomRewardedAdFailedToLoad = " + loadAdError.getCode());
            customVideoListener.onAdLoadFailed(customVideoConfig.adzCode, "onCustomRewardedAdFailedToLoad = " + loadAdError.getCode());
            scheduleCustomVideoRetry();
            reportRequest(customVideoConfig);
            AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(customVideoConfig.adzUnionIdVals));
            reportAdFill(customVideoConfig);
            reportLoadFailTime(customVideoConfig, customVideoRequestTime);
            reportRequestFail(customVideoConfig, loadAdError.getCode(), loadAdError.getMessage(), customVideoRequestTime);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // Mirrors the video onAdLoaded: ready first, then adapter name and response id, then
            // fill, request and sub-placement reports.
            customVideoReady = true;
            DAULogger.LogDByDebug("admob onCustomRewardedAdLoaded");
            customVideoAd = rewardedAd;
            customVideoAdapterName = "";
            if (null != customVideoAd.getResponseInfo()) {
                customVideoAdapterName = customVideoAd.getResponseInfo().getMediationAdapterClassName();
                responseIdMap.put(customVideoConfig, customVideoAd.getResponseInfo().getResponseId());
            }
            DAULogger.LogDByDebug("Admob CustomVideo Loaded name : " + customVideoAdapterName);
            customVideoListener.onAdLoad(customVideoConfig.adzCode);

            reportFillTime(customVideoConfig, customVideoRequestTime);

            String firstPid = parseFirstPid(customVideoConfig.adzUnionIdVals);
            childConfigMap.put(customVideoConfig, ReportManager.getInstance().getLoadChildConfig(firstPid));

            boolean reportedByMain = false;
            // Same direct-fill or main-response request choice as the video load.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                if (TextUtils.isEmpty(subPid) || subPid.equals(customVideoConfig.adzUnionIdVals)) {
                    reportRequest(customVideoConfig);
                    reportRequestSuccess(customVideoConfig, customVideoRequestTime);
                    reportedByMain = true;
                }
            }
            if (!reportedByMain) {
                AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(customVideoAd.getResponseInfo(), firstPid);
                if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportSecondCallback(customVideoConfig, 0.002);
                }
            }
            AdmobManager.getInstance().reportSubAdmobRequest(customVideoAd.getResponseInfo(), firstPid);
            reportAdFill(customVideoConfig);

            customVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null) {
                        // Custom-video revenue goes through the same filter, zero check, eCPM
                        // callback and price routing as the video revenue listener.
                        ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                                platformId,
                                customVideoConfig.adzCode,
                                customVideoAdapterName);
                        revenueBean.setPrecisionType(adValue.getPrecisionType());
                        revenueBean.setRotaMessage(customVideoConfig.setId, customVideoConfig.flowGroupId, customVideoConfig.rotaId);

                        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                            revenueBean.setCreativeIdSdk(getCreativeId2(customVideoConfig));
                            revenueBean.setCreativeIdPrimary(getCreativeId2(customVideoConfig));
                        } else {
                            revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(customVideoConfig.adzUnionIdVals));
                        }
                        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, customVideoConfig.priceFilterMap)) {
                            return;
                        }

                        if (adValue.getValueMicros() <= 0) {
                            return;
                        }

                        AdsManager.getInstance().ecpmCallBack(customVideoConfig.adzType, PriceUtil.toDouble(adValue.getValueMicros(), 0.0) / 1000000d);
                        String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());

                        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportPrice(subPid, price, customVideoConfig.adzUnionIdVals);
                            } else {
                                reportPrice2(customVideoConfig, price, 1);
                            }
                        } else {
                            String showPid = ReportManager.getInstance().getShowIdValue(customVideoConfig.adzId);
                            if (!TextUtils.isEmpty(showPid)) {
                                ReportManager.getInstance().reportPrice(showPid, price, customVideoConfig.adzUnionIdVals);
                            } else {
                                ReportManager.getInstance().saveShowPrice(customVideoConfig.adzId, price);
                            }
                        }

                    }
                }
            });

            customVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAd Clicked");
                    // Click reporting for AdMob fills only; the custom listener is notified for
                    // every adapter.
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(subPid, getCreativeId2(customVideoConfig), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportAdClickStat(customVideoConfig);
                        }
                    }
                    customVideoListener.onClickAd(customVideoConfig.adzCode);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdClosed");
                    // An SDK dismiss passes false, so the cover-only completion and reward in
                    // onCustomVideoClosed do not run.
                    onCustomVideoClosed(false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdFailedToShow error : " + adError.getCode());
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAdAdError(subPid, adError.getCode(), adError.getMessage(), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportShowFailed(customVideoConfig, adError.getCode(), adError.getMessage(), true);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAd onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdOpened");
                    customVideoListener.onShowAd(customVideoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                        // Shares videoShowStartTime with the video slot; the close handler reads
                        // it for the show duration.
                        markVideoShowStart();
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAd(subPid, getCreativeId2(customVideoConfig), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportShowStat(customVideoConfig);
                        }
                        // Removes timeout message 3 that setTryShowListener queued.
                        cancelShowTimeout(3);
                    }
                }
            });
        }
    };

    // 时间回调
    class ShowTimeoutHandler extends Handler {

        /**
         * Bound to the main looper so that timeout messages run on the UI thread wherever they
         * were queued.
         */
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message codes match the what values passed to scheduleShowTimeout and
            // cancelShowTimeout: 1 video, 3 custom video, 6 interstitial, 10 gameplay
            // interstitial, 14 splash. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    handleShowTimeout(videoConfig);
                    return;
                case 3:
                    handleShowTimeout(customVideoConfig);
                    return;
                case 6:
                    handleShowTimeout(interstitialConfig);
                    return;
                case 10:
                    handleShowTimeout(gamePlayInterstitialConfig);
                    return;
                case 14:
                    handleShowTimeout(splashConfig);
                    return;
                default:
                    return;
            }
        }

        private void handleShowTimeout(DAUAdzBaseConfig config) {
            // A slot whose config was never set is skipped; otherwise a show-timeout event and an
            // upType 24 report are sent.
            if (config != null) {
                reportAdEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT, config);
                reportShowTimeout(config);
            }
        }
    }

    /**
     * Lazy creation without locking, so the first call should come from one thread, usually the
     * main thread during setup.
     */
    public static AdsAdapterBase getInstance() {
        if (instance == null) {
            instance = new AdmobAdsManager();
        }
        return instance;
    }

    @Override
    public void prepare(Context context) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob startRquestAds");
        this.context = context;
        // Both handlers are created here, so prepare must run before any load, retry or
        // show-timeout path; only the collapsible and banner3 setups create mainHandler
        // themselves.
        mainHandler = new Handler(Looper.getMainLooper());
        showTimeoutHandler = new ShowTimeoutHandler();
    }

    @Override
    public void init(Application application) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob initAdsSdk");
        // Only the first config served by this adapter (adzUnionType 1) is checked, and only to
        // decide whether to start the SDK now.
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType == 1) {
                String time = BaseActivityHelper.getOnlineConfigParams("admob_initsdk_delay");
                // An empty or "0" online value for admob_initsdk_delay means no delay, so the SDK
                // starts here; any other value leaves it to onAdsStart.
                if (TextUtils.isEmpty(time) || "0".equals(time)) {
                    initAdmobSdk(application);
                }
                break;
            }
        }
    }

    @Override
    public void onAdsStart() {
        // Set before anything else so that the reSet*Config init callbacks start loading from now
        // on.
        sdkInitRequested = true;
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 1) {
                continue;
            }
            String time = BaseActivityHelper.getOnlineConfigParams("admob_initsdk_delay");
            // Mirrors init: only when a delay value is configured does the SDK start here, using
            // the current app. If it is already initialized, nothing more happens.
            if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
                if (AdmobInitManager.getInstance().isInit()) {
                    return;
                }
                initAdmobSdk(UserAppHelper.curApp());
            }
            break;
        }
    }

    private void initAdmobSdk(final Context context) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob initAdmobSDK  ");
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {

                // The adapter status map is only logged; init success is marked even when the
                // result is not an InitializationStatus.
                if (o != null && o instanceof InitializationStatus) {
                    InitializationStatus initializationStatus = (InitializationStatus) o;
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        DAULogger.LogDByDebug("Admob MobileAds.initialize" + String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
                // From here every load entry point passes its init check, and the calls below
                // replay the slots that asked to load earlier.
                mobileAdsInitialized = true;

                // Each pair replays one slot: onCleanup main banner, onReload collapsible, onShow
                // banner3, onRelease interstitial, init2 gameplay interstitial, onDestroyAd video,
                // onAdExpired custom video. A slot is replayed only if its config, listener and
                // requested flag are all present.
                if (bannerConfig != null && bannerListener != null && bannerInitRequested) {
                    onCleanup();
                }
                if (collapsibleBannerConfig != null && collapsibleListener != null && collapsibleInitRequested) {
                    onReload();
                }
                if (banner3Config != null && banner3Listener != null && banner3InitRequested) {
                    onShow();
                }
                if (interstitialConfig != null && interstitialListener != null && interInitRequested) {
                    onRelease();
                }
                if (gamePlayInterstitialConfig != null && gamePlayInterstitialListener != null && gamePlayInterInitRequested) {
                    init2();
                }
                if (videoConfig != null && videoListener != null && videoInitRequested) {
                    onDestroyAd();
                }
                if (customVideoConfig != null && customVideoListener != null && customVideoInitRequested) {
                    onAdExpired();
                }

            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    @Override
    public void onResume(Context context) {
        appPaused = false;
        // Only a banner that is meant to be visible is resumed. Its refresh timer restarts first,
        // and a PENDING refresh fires immediately.
        if (bannerShowPending && bannerView != null) {
            if (bannerRefreshEnabled) {
                resumeBannerRefresh();
            }
            bannerView.resume();
        }
    }

    @Override
    public void onPause(Context context) {
        // The pause flag makes a refresh that fires now wait as PENDING; the banner view itself is
        // paused only while it is meant to be visible.
        markPaused();
        if (bannerShowPending) {
            if (bannerView != null) {
                bannerView.pause();
            }
        }
    }

    @Override
    public void onCleanup() {
        // The flag is set before the checks so that initAdmobSdk can replay this load if the SDK
        // is not ready yet.
        bannerInitRequested = true;
        if (!mobileAdsInitialized || bannerConfig == null || bannerListener == null) {
            return;
        }
        DAULogger.LogDByDebug("Admob loadBanner");
        // Loads on the main thread, and only after showBannerAd has created the view; otherwise it
        // just logs an error.
        if (bannerView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestBanner();
                }
            });
        } else {
            DAULogger.LogE("No init Banner");
        }

    }

    @Override
    public void onReload() {
        // Records the request first for replay after init, like onCleanup does for the main
        // banner.
        collapsibleInitRequested = true;
        if (!mobileAdsInitialized || collapsibleBannerConfig == null || collapsibleListener == null) {
            return;
        }
        DAULogger.LogDByDebug("Admob loadCollaspBanner");
        if (collapsibleBannerView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestCollapsibleBanner();
                }
            });
        } else {
            DAULogger.LogE("No init CollaspBanner");
        }
    }

    @Override
    public void onShow() {
        // Records the request first for replay after init, like onCleanup does for the main
        // banner.
        banner3InitRequested = true;
        if (!mobileAdsInitialized || banner3Config == null || banner3Listener == null) {
            return;
        }
        DAULogger.LogDByDebug("Admob loadBanner3");
        if (banner3View != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestBanner3();
                }
            });
        } else {
            DAULogger.LogE("No init Banner3");
        }
    }

    @Override
    public void onAdReady() {
        // Opens the Mobile Ads inspector over the current app; the close callback only logs any
        // error.
        MobileAds.openAdInspector(UserAppHelper.curApp(), new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError error) {
                DAULogger.LogDByDebug("AdmobManager onAdInspectorClosed  error  " + error);
            }
        });
    }

    @Override
    public void onRefresh() {

        // Hides banner3 only while it is visible and attached. It is destroyed instead of paused,
        // so a new load is queued 10 s later and banner3Loaded stays false until it finishes.
        bannerShowPending = false;
        if (banner3View != null && banner3View.getVisibility() == View.VISIBLE
                && banner3View.getParent() != null && banner3View.getParent() instanceof ViewGroup) {
            DAULogger.LogD("hiddenBanner3 ");
            banner3View.setVisibility(View.GONE);
            banner3View.destroy();
            banner3Loaded = false;
            scheduleBanner3Reload();
            ((ViewGroup) banner3View.getParent()).removeView(banner3View);
            if (banner3Listener != null) {
                banner3Listener.onCloseAd();
            }
        }
    }

    @Override
    public void hideBanner() {
        // Unlike the banner3 and collapsible hide paths, the main banner is paused and detached
        // but not destroyed, so showBannerView can re-attach it.
        bannerShowPending = false;
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE && bannerView.getParent() != null) {
            DAULogger.LogDByDebug("hiddenBanner");
            if (bannerRefreshEnabled) {
                // With self-refresh on, marking paused turns a refresh that fires while hidden
                // into PENDING instead of a load.
                markPaused();
            }
            bannerView.pause();
            bannerView.setVisibility(View.GONE);
            if (bannerCantiner != null) {
                bannerCantiner.removeView(bannerView);
            }
        }
    }

    @Override
    public void onAdCompleted() {
        // Sends the upType 5 show-count check for the collapsible banner slot.
        reportInterstitialShowCountCheck(collapsibleBannerConfig);
    }

    @Override
    public void onClose() {
        // Sends the upType 5 show-count check for the banner3 slot.
        reportInterstitialShowCountCheck(banner3Config);
    }

    @Override
    public void onMute() {
        // Sends the upType 12 report for the custom-video slot, once its config exists.
        if (customVideoConfig == null) {
            return;
        }
        reportVideoClickStat(customVideoConfig);
    }

    @Override
    public void onHide() {
        // Sends the upType 12 report for the video slot, once its config exists.
        if (videoConfig == null) {
            return;
        }
        reportVideoClickStat(videoConfig);
    }

    @Override
    public void release() {
    }

    @Override
    public void showBannerAd(DAUBannerConfig adzConfig, Context context1, DAUBannerListener listener, ViewGroup contentView) {
        this.context = context1;
        this.bannerConfig = adzConfig;
        this.bannerListener = listener;
        DAULogger.LogDByDebug("初始化AdmobBanner mMobileAdsInit : " + mobileAdsInitialized);

        // A banRefreshTime of 0 or less falls back to 30 s; self-refresh turns on only below 30,
        // so 20 gives a 20 s timer and 45 leaves it off.
        bannerRefreshSeconds = adzConfig.banRefreshTime > 0 ? (long) adzConfig.banRefreshTime : 30L;
        bannerRefreshEnabled = bannerRefreshSeconds < 30L;
        // Drops any refresh timer from an earlier setup and resets the state to IDLE, so the first
        // show starts a fresh timer.
        cancelBannerRefresh();

        // The container is chosen on the first banner setup only and kept for all three banner
        // kinds.
        ensureBannerContainer(contentView);
        // Stops if the id string is null or has no usable entry; parseAdmobPid also sets the
        // shared admobPid read below.
        if (!parseAdmobPid(adzConfig.adzUnionIdVals)) {
            return;
        }

        // Any previous main banner is destroyed and detached before a new view replaces it.
        if (bannerView != null) {
            bannerView.destroy();
            if (null != bannerView.getParent()) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Banner onAdClicked mHasBannerClick : " + bannerClicked);
                // onAdClicked and onAdOpened share this guard, so one tap that fires both is
                // reported once.
                if (!bannerClicked) {
                    bannerClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(subPid, getCreativeId2(adzConfig), adzConfig.adzUnionIdVals);
                        } else {
                            reportAdClickStat(adzConfig);
                        }
                    }
                    listener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Banner Closed");
                // Close is forwarded unchanged; no close stats are sent for the main banner.
                listener.onCloseAd();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLoaded = false;
                DAULogger.LogDByDebug("Admob Banner FailedToLoad = " + loadAdError.getCode());

                // In normal mode each failure queues a retry after 15 s. In refresh mode a retry
                // is queued only if no reload is pending yet, and it waits the refresh interval
                // (20 s for a banRefreshTime of 20).
                if (!bannerRefreshEnabled || !bannerReloadPending) {
                    bannerReloadPending = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestBanner();
                        }
                    }, bannerRefreshEnabled ? bannerRefreshSeconds * 1000 : 15000);
                    // The refresh timer is cancelled so that the retry just queued is the only
                    // next load.
                    cancelBannerRefresh();
                }
                // Failure is counted as a request, a sub-placement request for the first id, and a
                // fill, followed by the fail-time and failure reports.
                reportRequest(adzConfig);
                AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(adzConfig.adzUnionIdVals));
                reportAdFill(adzConfig);
                reportLoadFailTime(adzConfig, bannerRequestTime);
                reportRequestFail(adzConfig, loadAdError.getCode(), loadAdError.getMessage(), bannerRequestTime);
                listener.onReceiveAdFailed("Admob Banner FailedToLoad = " + loadAdError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob Banner onAdImpression");
                if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                    String subPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                    if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                        ReportManager.getInstance().reportShowAd(subPid, getCreativeId2(adzConfig), adzConfig.adzUnionIdVals);
                    } else {
                        reportShowStat(adzConfig);
                    }
                }
                // Adds an extra show report for responses from the AdMob API adapter; see
                // reportBannerImpression.
                reportBannerImpression(bannerView, adzConfig.adzUnionIdVals);
                listener.onShowAd();
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob Banner Loaded");
                bannerLoaded = true;
                // A show requested before the load finished happens now, in the mode last recorded
                // in bannerMode.
                if (bannerShowPending) {
                    DAULogger.LogDByDebug("admob banner loaded显示Banner");
                    showBannerAfterLoad(bannerMode);
                }

                bannerAdapterName = "";
                // Response info is kept even when the view is later reused, so the click and paid
                // callbacks resolve the same sub-id as this load.
                if (bannerView.getResponseInfo() != null) {
                    bannerResponseInfo = bannerView.getResponseInfo();
                    bannerAdapterName = bannerView.getResponseInfo().getMediationAdapterClassName();
                    responseIdMap.put(adzConfig, bannerView.getResponseInfo().getResponseId());
                }
                DAULogger.LogDByDebug("Admob Banner Loaded name : " + bannerAdapterName);

                String firstPid = parseFirstPid(adzConfig.adzUnionIdVals);
                boolean reportedByMain = false;
                if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                    String subPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                    if (TextUtils.isEmpty(subPid) || subPid.equals(adzConfig.adzUnionIdVals)) {
                        reportRequest(adzConfig);
                        reportRequestSuccess(adzConfig, bannerRequestTime);
                        reportedByMain = true;
                    }
                }
                if (!reportedByMain) {
                    AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(bannerResponseInfo, firstPid);
                    if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                        reportSecondCallback(adzConfig, 0.002);
                    }
                }
                AdmobManager.getInstance().reportSubAdmobRequest(bannerResponseInfo, firstPid);
                reportAdFill(adzConfig);
                listener.onReceiveAdSuccess();

                reportFillTime(adzConfig, bannerRequestTime);
                // The request time is moved to now, so if the SDK refreshes the creative by
                // itself, the next fill time is measured from this load.
                bannerRequestTime = System.currentTimeMillis();
                // A new creative allows one new click report.
                bannerClicked = false;
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Banner onAdOpened  mHasBannerClick : " + bannerClicked);
                // Same once-per-creative guard as onAdClicked.
                if (!bannerClicked) {
                    bannerClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(subPid, getCreativeId2(adzConfig), adzConfig.adzUnionIdVals);
                        } else {
                            reportAdClickStat(adzConfig);
                        }
                    }
                    listener.onClickAd();
                }
            }
        };
        // The view is created on the passed context; its unit id, size and listener are set below,
        // but loading only starts through onCleanup.
        bannerView = new AdView(context1);
        bannerView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    // Main-banner revenue goes through the same filter, zero check, eCPM callback
                    // and price routing as the rewarded revenue listeners.
                    ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                            platformId,
                            adzConfig.adzCode,
                            bannerAdapterName);
                    revenueBean.setPrecisionType(adValue.getPrecisionType());
                    revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                        revenueBean.setCreativeIdSdk(getCreativeId2(adzConfig));
                        revenueBean.setCreativeIdPrimary(getCreativeId2(adzConfig));
                    } else {
                        revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(adzConfig.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, adzConfig.priceFilterMap)) {
                        return;
                    }

                    if (adValue.getValueMicros() <= 0) {
                        return;
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, PriceUtil.toDouble(adValue.getValueMicros(), 0.0) / 1000000d);
                    String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapterName)) {
                        String subPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportPrice(subPid, price, adzConfig.adzUnionIdVals);
                        } else {
                            reportPrice2(adzConfig, price, 1);
                        }
                    } else {
                        String showPid = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                        if (!TextUtils.isEmpty(showPid)) {
                            ReportManager.getInstance().reportPrice(showPid, price, adzConfig.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                        }
                    }
                }
            }
        });

        DAULogger.LogDByDebug("初始化AdmobBanner mPid " + admobPid);

        // The unit id is the entry chosen by parseAdmobPid: the second id when several are
        // configured.
        bannerView.setAdUnitId(admobPid);
        AdSize adSize;
        // Orientation 1 is portrait. Portrait width is capped at 1536 px; landscape always asks
        // for a 360 dp adaptive banner.
        if (context1.getResources().getConfiguration().orientation == 1) { // Show the ad inside the container in a portrait orientation,
            int screenWidth = CommonUtil.getScreenWidth(context);
            int width = Math.min(screenWidth, 1536);
            double percentage = AdsUtil.getAdmobBannerScale();
            // A scale of exactly 100.0 selects the standard BANNER size; any other value
            // multiplies the width in dp, so if px2dip gives 360 dp, a scale of 0.9 asks for 324
            // dp.
            if (percentage == 100.0) {
                adSize = AdSize.BANNER;
            } else {
                int value = (int) (percentage * CommonUtil.px2dip(context, width));
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, value);
            }
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360);
        }
        // The height in pixels of the chosen size drives the layout height in showBannerView.
        bannerHeight = adSize.getHeightInPixels(context1);

        bannerView.setAdSize(adSize);

        // The listener is attached last, after the size is set, so every callback sees a fully
        // configured view.
        bannerView.setAdListener(adListener);
    }


    // 可靠控制collaspbanner加载刷新时间（确保在设置时间启动）
    Runnable collapsibleHideTask = new Runnable() {
        // Runs after the timed display ends. It hides and destroys the collapsible banner through
        // onNetworkChanged, then lets the caller fall back to another banner.
        public void run() {
            DAULogger.LogDByDebug("HiddenCollaspBannerRunable run");
            onNetworkChanged();
            if (collapsibleShowListener != null) {
                collapsibleShowListener.onCollaspBannerResult();
            }
        }
    };

    @Override
    public void onNetworkChanged() {
        // Only a visible, attached collapsible banner is torn down: it is destroyed, marked
        // unloaded, a reload is queued 10 s later, and the pending hide task is removed.
        bannerShowPending = false;
        if (collapsibleBannerView != null && collapsibleBannerView.getVisibility() == View.VISIBLE && collapsibleBannerView.getParent() != null) {
            DAULogger.LogDByDebug("hiddenCollaspBanner");
            collapsibleBannerView.setVisibility(View.GONE);
            collapsibleBannerView.destroy();
            collapsibleLoaded = false;
            scheduleCollapsibleReload();
            // The timed hide is cancelled so an ad hidden early is not hidden again when the timer
            // fires.
            mainHandler.removeCallbacks(collapsibleHideTask);
            ((ViewGroup) collapsibleBannerView.getParent()).removeView(collapsibleBannerView);
            if (collapsibleListener != null) {
                collapsibleListener.onCloseAd();
            }
        }

    }

    @Override
    public void setCollaspBannerShowListener(CollaspBannerShowListener listener) {
        collapsibleShowListener = listener;
    }

    @Override
    public void showCollaspBannerAd(DAUBannerConfig adzConfig, Context activity, DAUBannerListener listener, ViewGroup contentView) {
        this.context = activity;
        // Creates the handler when prepare has not run yet, because failure retries and timed
        // hides need it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        this.collapsibleBannerConfig = adzConfig;
        this.collapsibleListener = listener;
        DAULogger.LogDByDebug("初始化AdmobCollaspBanner mMobileAdsInit : " + mobileAdsInitialized);
        // Container choice, id parsing and destruction of the old view mirror showBannerAd, but
        // the old view is not detached from its parent here.
        ensureBannerContainer(contentView);
        if (!parseAdmobPid(adzConfig.adzUnionIdVals)) {
            return;
        }

        if (collapsibleBannerView != null) {

            collapsibleBannerView.destroy();
        }

        final AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdClicked mHasCollaspBannerClick : " + collapsibleClicked);
                // Once-per-impression click guard; reset in onAdImpression.
                if (!collapsibleClicked) {
                    collapsibleClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collapsibleAdapterName)) {
                        reportAdClickStat(adzConfig);
                    }
                    listener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob CollaspBanner Closed");
                listener.onCloseAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                collapsibleLoaded = false;
                DAULogger.LogDByDebug("Admob CollaspBanner FailedToLoad = " + loadAdError.getCode());
                // Every collapsible failure queues a retry 15 s later, with no refresh mode to
                // consider.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCollapsibleBanner();
                    }
                }, 15000);
                reportRequest(adzConfig);
                AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(adzConfig.adzUnionIdVals));
                reportAdFill(adzConfig);
                reportLoadFailTime(adzConfig, collapsibleRequestTime);
                reportRequestFail(adzConfig, loadAdError.getCode(), loadAdError.getMessage(), collapsibleRequestTime);
                listener.onReceiveAdFailed("Admob CollaspBanner FailedToLoad = " + loadAdError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdImpression");
                // The adapter name is read at impression time, so the show report matches the
                // creative actually shown.
                if (collapsibleBannerView.getResponseInfo() != null) {
                    collapsibleAdapterName = collapsibleBannerView.getResponseInfo().getMediationAdapterClassName();

                    DAULogger.LogDByDebug("Admob CollaspBanner onAdImpression " + collapsibleAdapterName);
                }
                if (AdsNetWorkNameUtil.isAdmobMainClassName(collapsibleAdapterName)) {
                    String subPid = AdmobInitManager.getInstance().getSubAdmobPid(collapsibleBannerView.getResponseInfo());
                    if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                        ReportManager.getInstance().reportShowAd(subPid, getCreativeId2(adzConfig), adzConfig.adzUnionIdVals);
                    } else {
                        reportShowStat(adzConfig);
                    }
                }
                collapsibleClicked = false;
                listener.onShowAd();
                // Counts the show (upType 6) against the collapsible slot.
                reportInterstitialShowCount(collapsibleBannerConfig);


                // Display time is banRefreshTime in milliseconds, so 30 gives 30000 ms; the
                // previous timer is removed so only one hide is pending, and a value of 0 hides on
                // the next loop turn.
                int delayTime = new Double(collapsibleBannerConfig.banRefreshTime * 1000).intValue();
                mainHandler.removeCallbacks(collapsibleHideTask);
                mainHandler.postDelayed(collapsibleHideTask, delayTime);
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob CollaspBanner Loaded");
                collapsibleLoaded = true;

                collapsibleAdapterName = "";
                if (collapsibleBannerView.getResponseInfo() != null) {
                    collapsibleAdapterName = collapsibleBannerView.getResponseInfo().getMediationAdapterClassName();
                    responseIdMap.put(adzConfig, collapsibleBannerView.getResponseInfo().getResponseId());

                }
                DAULogger.LogDByDebug("Admob CollaspBanner Loaded name : " + collapsibleAdapterName);
                String firstPid = parseFirstPid(adzConfig.adzUnionIdVals);
                boolean reportedByMain = false;
                if (AdsNetWorkNameUtil.isAdmobMainClassName(collapsibleAdapterName)) {
                    String subPid = AdmobInitManager.getInstance().getSubAdmobPid(collapsibleBannerView.getResponseInfo());
                    if (TextUtils.isEmpty(subPid) || subPid.equals(adzConfig.adzUnionIdVals)) {
                        reportRequest(adzConfig);
                        reportRequestSuccess(adzConfig, collapsibleRequestTime);
                        reportedByMain = true;
                    }
                }
                if (!reportedByMain) {
                    AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(collapsibleBannerView.getResponseInfo(), firstPid);
                    if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                        reportSecondCallback(adzConfig, 0.002);
                    }
                }
                AdmobManager.getInstance().reportSubAdmobRequest(collapsibleBannerView.getResponseInfo(), firstPid);
                reportAdFill(adzConfig);
                listener.onReceiveAdSuccess();
                reportFillTime(adzConfig, collapsibleRequestTime);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdOpened");
            }
        };
        // The collapsible request later adds the "collapsible": "bottom" extra through
        // buildBannerRequest.
        collapsibleBannerView = new AdView(activity);
        collapsibleBannerView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                            platformId,
                            adzConfig.adzCode,
                            collapsibleAdapterName);
                    revenueBean.setPrecisionType(adValue.getPrecisionType());
                    revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collapsibleAdapterName)) {
                        revenueBean.setCreativeIdSdk(getCreativeId2(adzConfig));
                        revenueBean.setCreativeIdPrimary(getCreativeId2(adzConfig));
                    } else {
                        revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(adzConfig.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, adzConfig.priceFilterMap)) {
                        return;
                    }

                    if (adValue.getValueMicros() <= 0) {
                        return;
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, PriceUtil.toDouble(adValue.getValueMicros(), 0.0) / 1000000d);
                    String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());

                    // For AdMob fills the price goes through reportPrice2 without the sub-id check
                    // that the main banner uses.
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collapsibleAdapterName)) {
                        reportPrice2(adzConfig, price, 1);
                    } else {
                        String showPid = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                        if (!TextUtils.isEmpty(showPid)) {
                            ReportManager.getInstance().reportPrice(showPid, price, adzConfig.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                        }
                    }

                }
            }
        });

        DAULogger.LogDByDebug("初始化AdmobCollaspBanner mPid " + admobPid);

        collapsibleBannerView.setAdUnitId(admobPid);

        AdSize adSize;
        if (activity.getResources().getConfiguration().orientation == 1) { // Show the ad inside the container in a portrait orientation,
            // Portrait uses the density-based adaptive width from getAdaptiveBannerSize; landscape
            // uses 360 dp.
            int width = CommonUtil.getScreenWidth(context);
            adSize = getAdaptiveBannerSize(width);
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360);
        }
        // Overwrites the shared bannerHeight, so the last banner set up decides the height
        // showBannerView uses.
        bannerHeight = adSize.getHeightInPixels(activity);

        collapsibleBannerView.setAdSize(adSize);

        collapsibleBannerView.setAdListener(adListener);

    }

    @Override
    public void showBanner3Ad(DAUBannerConfig adzConfig, Context activity, DAUBannerListener listener, ViewGroup contentView) {
        this.context = activity;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        this.banner3Config = adzConfig;
        this.banner3Listener = listener;
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner3 mMobileAdsInit : " + mobileAdsInitialized);
        ensureBannerContainer(contentView);

        // The listener is built before the id check below, so it exists even when setup stops
        // there; it only becomes active on a view created afterwards.
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Banner3 onAdClicked mHasBanner3Click : " + banner3Clicked);
                if (!banner3Clicked) {
                    banner3Clicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3AdapterName)) {
                        reportAdClickStat(adzConfig);
                    }
                    listener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Banner3 Closed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                banner3Loaded = false;
                DAULogger.LogDByDebug("Admob Banner3 FailedToLoad = " + loadAdError.getCode());
                // Every banner3 failure queues a retry 15 s later; unlike the other banners, no
                // sub-placement request is reported.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestBanner3();
                    }
                }, 15000);
                reportRequest(adzConfig);
                reportAdFill(adzConfig);
                reportLoadFailTime(adzConfig, banner3RequestTime);
                reportRequestFail(adzConfig, loadAdError.getCode(), loadAdError.getMessage(), banner3RequestTime);
                listener.onReceiveAdFailed("Admob Banner3 FailedToLoad = " + loadAdError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob Banner3 onAdImpression");
                if (banner3View.getResponseInfo() != null) {
                    banner3AdapterName = banner3View.getResponseInfo().getMediationAdapterClassName();
                    DAULogger.LogDByDebug("Admob Banner3 onAdImpression " + banner3AdapterName);
                }
                // Banner3 show stats skip the sub-id check; every AdMob-adapter impression counts
                // as this slot's show.
                if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3AdapterName)) {
                    reportShowStat(adzConfig);
                }
                banner3Clicked = false;
                listener.onShowAd();
                // Counts the show (upType 6) against the banner3 slot.
                reportInterstitialShowCount(banner3Config);
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob Banner3 Loaded");
                banner3Loaded = true;
                banner3AdapterName = "";
                if (banner3View.getResponseInfo() != null) {
                    banner3AdapterName = banner3View.getResponseInfo().getMediationAdapterClassName();
                }
                DAULogger.LogDByDebug("Admob Banner3 Loaded name : " + banner3AdapterName);
                // Request and success are reported only for AdMob-adapter fills; fill and fill
                // time are reported for every load.
                if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3AdapterName)) {
                    reportRequest(adzConfig);
                    reportRequestSuccess(adzConfig, banner3RequestTime);
                }
                reportAdFill(adzConfig);
                listener.onReceiveAdSuccess();
                reportFillTime(adzConfig, banner3RequestTime);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Banner3 onAdOpened");
            }
        };
        // A null or empty id string stops setup before the old view is destroyed.
        if (!parseAdmobPid(adzConfig.adzUnionIdVals)) {
            return;
        }

        if (banner3View != null) {
            banner3View.destroy();
        }
        banner3View = new AdView(activity);
        banner3View.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                            platformId,
                            adzConfig.adzCode,
                            banner3AdapterName);
                    revenueBean.setPrecisionType(adValue.getPrecisionType());
                    revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3AdapterName)) {
                        revenueBean.setCreativeIdSdk(getCreativeId2(adzConfig));
                        revenueBean.setCreativeIdPrimary(getCreativeId2(adzConfig));
                    } else {
                        revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(adzConfig.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, adzConfig.priceFilterMap)) {
                        return;
                    }

                    if (adValue.getValueMicros() <= 0) {
                        return;
                    }

                    // Banner3 revenue skips the eCPM callback, but otherwise filters and routes
                    // the price like the collapsible banner.
                    String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3AdapterName)) {
                        reportPrice2(adzConfig, price, 1);
                    } else {
                        String showPid = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                        if (!TextUtils.isEmpty(showPid)) {
                            ReportManager.getInstance().reportPrice(showPid, price, adzConfig.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                        }
                    }
                }
            }
        });

        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner3 mPid " + admobPid);

        banner3View.setAdUnitId(admobPid);

        AdSize adSize;
        // Sizing matches the collapsible banner: adaptive portrait width or 360 dp in landscape.
        if (activity.getResources().getConfiguration().orientation == 1) {
            adSize = getAdaptiveBannerSize(CommonUtil.getScreenWidth(context));
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360);
        }
        bannerHeight = adSize.getHeightInPixels(activity);

        banner3View.setAdSize(adSize);

        banner3View.setAdListener(adListener);
    }


    @Override
    public void onTimeout(int bannerIndex, boolean isTempReload, int adzPostion) {
        // Clears the pause flag so any refresh for the banner now being shown can run.
        appPaused = false;
        // Rebuilds the banner layout inside the container, removing any view that was there
        // before.
        attachBannerLayout();
        showBannerAfterLoad(bannerIndex);
    }

    @Override
    public void onProgress(int bannerIndex, boolean isTempReload, int adzPostion) {
        // Records the mode and drops any pending main-banner show, since the collapsible banner
        // now owns the slot.
        bannerMode = bannerIndex;
        bannerShowPending = false;
        // Each early return tells the show listener the collapsible banner is not shown: not
        // loaded, no view, or the request cap in NumUtil reached.
        if (!collapsibleLoaded) {
            DAULogger.LogDByDebug("Admob Collasp banner没有loaded，展示banner");
            if (collapsibleShowListener != null) {
                collapsibleShowListener.onCollaspBannerResult();
            }
            return;
        }
        if (collapsibleBannerView == null) {
            DAULogger.LogE("No init CollaspBanner");
            if (collapsibleShowListener != null) {
                collapsibleShowListener.onCollaspBannerResult();
            }
            return;
        }
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(collapsibleBannerConfig)) {
            if (collapsibleShowListener != null) {
                collapsibleShowListener.onCollaspBannerResult();
            }
            return;
        }
        attachBannerLayout();
        showCollapsibleBannerView();
    }

    @Override
    public void onSizeChanged(int bannerIndex, boolean isTempReload, int adzPostion) {
        bannerMode = bannerIndex;
        bannerShowPending = false;
        // Same checks as onProgress for banner3, but the early returns notify no listener.
        if (!banner3Loaded) {
            DAULogger.LogDByDebug("Admob Collasp banner没有loaded，展示banner");
            return;
        }
        if (banner3View == null) {
            DAULogger.LogE("No init Banner3");
            return;
        }

        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(banner3Config)) {
            return;
        }
        attachBannerLayout();
        showBanner3View();
    }

    public void showBannerAfterLoad(int mode) {
        // The mode and pending flag are set before the checks, so if the load is still running,
        // onAdLoaded can show the banner when it finishes.
        bannerMode = mode;
        bannerShowPending = true;
        if (!bannerLoaded) {
            DAULogger.LogDByDebug("Admob banner\u6ca1\u6709loaded\uff0c\u5ef6\u8fdf\u663e\u793a");
            return;
        }
        if (bannerView == null) {
            DAULogger.LogE("No init Banner");
            return;
        }
        // NumUtil decides whether the configured count limit still allows a show; if not, the
        // banner stays pending and hidden.
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(bannerConfig)) {
            return;
        }
        showBannerView();
    }

    private void showBannerView() {
        // Mode 2 puts the banner at the top; every other mode puts it at the bottom, with a bottom
        // margin from AdsUtil.
        int verticalRule = bannerMode == 2 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerLayoutParams.addRule(verticalRule);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerLayoutParams.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
        bannerLayout.setLayoutParams(bannerLayoutParams);

        // The shared container is created once and added to bannerLayout; the other banner kinds
        // reuse it.
        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }
        RelativeLayout.LayoutParams cantinerLayoutParams;
        // Portrait spans the full width; landscape is a 360 dp strip centered horizontally.
        if (context.getResources().getConfiguration().orientation == 1) {
            cantinerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            cantinerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            cantinerLayoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 360.0F), bannerHeight);
            cantinerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cantinerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        bannerCantiner.setLayoutParams(cantinerLayoutParams);

        ViewGroup adViewParent = (ViewGroup) bannerView.getParent();
        DAULogger.LogD("showBanner parent : " + adViewParent);

        // The view is added only when it has no parent, since Android refuses to add a view that
        // already has one; a banner hidden by hideBanner was detached, so it is added again here.
        if (null == adViewParent) {
            RelativeLayout.LayoutParams layoutParamsBanner = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    bannerHeight);
            layoutParamsBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamsBanner.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerView.setLayoutParams(layoutParamsBanner);

            bannerCantiner.addView(bannerView);
        }
        // The reload is marked pending before the timer starts, so a failure in the meantime does
        // not queue a second retry.
        if (bannerRefreshEnabled) {
            bannerReloadPending = true;
            resumeBannerRefresh();
        }

        // Resume undoes the pause applied in hideBanner or onPause before the banner is made
        // visible.
        bannerView.resume();
        bannerView.setVisibility(View.VISIBLE);
    }

    private void showCollapsibleBannerView() {
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The collapsible banner is always anchored to the bottom with wrap-content height, since
        // its expanded form sizes itself.
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        bannerLayout.setLayoutParams(bannerLayoutParams);

        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }
        RelativeLayout.LayoutParams collaspBannerLayoutParams;

        collaspBannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        collaspBannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerCantiner.setLayoutParams(collaspBannerLayoutParams);

        ViewGroup adViewParent = (ViewGroup) collapsibleBannerView.getParent();
        DAULogger.LogD("showCollaspBanner parent : " + adViewParent);

        if (null == adViewParent) {
            RelativeLayout.LayoutParams layoutParamsBanner = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamsBanner.addRule(RelativeLayout.CENTER_IN_PARENT);
            collapsibleBannerView.setLayoutParams(layoutParamsBanner);

            bannerCantiner.addView(collapsibleBannerView);
        }

        collapsibleBannerView.resume();
        collapsibleBannerView.setVisibility(View.VISIBLE);
    }

    private void showBanner3View() {
        // Mode 302 puts banner3 at the top; any other mode puts it at the bottom.
        int verticalRule = bannerMode == 302 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(verticalRule);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        bannerLayout.setLayoutParams(bannerLayoutParams);

        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }
        RelativeLayout.LayoutParams collaspBannerLayoutParams;

        collaspBannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        collaspBannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerCantiner.setLayoutParams(collaspBannerLayoutParams);


        ViewGroup adViewParent = (ViewGroup) banner3View.getParent();
        DAULogger.LogD("showBanner3 parent : " + adViewParent);

        if (null == adViewParent) {
            RelativeLayout.LayoutParams layoutParamsBanner = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamsBanner.addRule(RelativeLayout.CENTER_IN_PARENT);
            banner3View.setLayoutParams(layoutParamsBanner);

            bannerCantiner.addView(banner3View);
        }

        banner3View.resume();
        banner3View.setVisibility(View.VISIBLE);
    }

    public void reportInterstitialShowCount(DAUAdzBaseConfig adzConfig) {
        // Sends upType 6; only interstitial-type configs (adzType 1) also carry the show params
        // from AdsReportManager.
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", 6);
        if (null != adzConfig) {
            if (adzConfig.adzType == 1) {
                params.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
            }
        }
        AdsReportManager.getInstance().report(params);
    }

    public void reportInterstitialShowCountCheck(DAUAdzBaseConfig adzConfig) {
        // Same as reportInterstitialShowCount but with upType 5.
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", 5);
        if (null != adzConfig) {
            if (adzConfig.adzType == 1) {
                params.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
            }
        }
        AdsReportManager.getInstance().report(params);
    }

    //通用启动图播放超时
    @Override
    public boolean isVisible() {
        // The check report is sent before the show is attempted, so it counts attempts as well as
        // shows.
        reportInterstitialShowCountCheck(splashConfig);
        // If the app-open manager does not show, this returns false and no timeout is queued.
        if (!AdmobAppOpenAdManager.getInstance().showHotSplash()) {
            return false;
        }
        // Queues timeout message 14 using the fixed AdMob adapter class name instead of the loaded
        // one; the splash onShowAd removes it.
        scheduleShowTimeout(14, "com.google.ads.mediation.admob.AdMobAdapter", splashConfig, hotSplashAd.getResponseInfo());
        return true;
    }

    @Override
    public boolean isCached() {
        // Returns banner3Loaded, set by the banner3 load callbacks.
        return banner3Loaded;
    }


    @Override
    public int getBannerHeight() {
        // Until a banner size has been built, the height comes from the base class.
        if (bannerHeight > 0) {
            return bannerHeight;
        }

        return super.getBannerHeight();
    }

    private boolean parseAdmobPid(String sPid) {
        if (null == sPid) {
            return false;
        }
        // Entries are split on commas. One entry is used as is; with two or more the second is
        // used, so "a,b,c" gives "b". A string of only commas splits to no entries and is
        // rejected.
        String[] pids = sPid.split(",");
        if (0 == pids.length) {
            DAULogger.LogE("服务器配置Admob ID 异常");
            return false;

        } else if (1 == pids.length) {
            // The result goes into the shared admobPid, which each caller copies into its own unit
            // id right away.
            admobPid = pids[0];
        } else {
            admobPid = pids[1];
        }

        DAULogger.LogDByDebug("初始化 Admob pid : " + admobPid);
        return true;
    }

    private String getBannerPosition() {
        // The banner click position is turned into fractions of the container size.
        float x = bannerCantiner.getBanner_X() / bannerCantiner.getWidth();
        float y = bannerCantiner.getBanner_Y() / bannerCantiner.getHeight();
        // The decimal separator is forced to '.', so the result always reads like "0.250,0.900"
        // whatever the device locale.
        DecimalFormat format = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        return format.format(x) + "," + format.format(y);
    }

    private void markPaused() {
        // Only sets the flag; queued refresh tasks see it when they run and turn into PENDING.
        appPaused = true;
    }

    private void cancelBannerRefresh() {
        // Removes a queued refresh and resets to IDLE, so the next scheduleBannerRefresh posts a
        // fresh full-interval timer.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(bannerRefreshTask);
        }
        bannerRefreshState = IDLE_STATE;
    }

    private void scheduleBannerRefresh() {
        if (mainHandler != null) {
            // IDLE posts one delayed refresh (20 s for a 20 s setting) and moves to LOADING.
            // PENDING runs the overdue refresh at once. LOADING does nothing, so timers never
            // stack.
            if (bannerRefreshState == IDLE_STATE) {
                mainHandler.postDelayed(bannerRefreshTask, bannerRefreshSeconds * 1000);
                bannerRefreshState = LOADING_STATE;
            } else if (bannerRefreshState == PENDING_STATE) {
                bannerRefreshState = LOADING_STATE;
                mainHandler.post(bannerRefreshTask);
            }
        }
    }

    private void resumeBannerRefresh() {
        // Resuming uses the same state rules as scheduling, which is how a refresh deferred while
        // paused runs immediately.
        scheduleBannerRefresh();
    }

    private void requestBanner() {
        DAULogger.LogDByDebug("admob load start banner");
        if (bannerView == null || bannerConfig == null) {
            return;
        }
        // Goes through the "admobBanner" network time task; the real load happens when that
        // controller releases it.
        AdsNetControllerUtils.getInstance().addTimeTask("admobBanner", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                DAULogger.LogDByDebug("net controller time down : admobBanner");
                // Checked again because reSetBannerConfig can clear the view while the task is
                // queued.
                if (bannerView == null || bannerConfig == null) {
                    return;
                }
                // The pending flag is cleared only when a load actually runs, letting a later
                // failure queue its own retry.
                bannerReloadPending = false;
                ReportManager.getInstance().cleanCreativeId(bannerConfig.adzUnionIdVals);
                bannerView.loadAd(buildRequestWithBundle(context, bannerConfig));
                bannerRequestTime = System.currentTimeMillis();
            }
        });
    }

    private void requestCollapsibleBanner() {
        DAULogger.LogDByDebug("admob load start collasp banner");
        if (collapsibleBannerView == null || collapsibleBannerConfig == null) {
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("admobCollaspBanner", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                if (collapsibleBannerView == null || collapsibleBannerConfig == null) {
                    return;
                }
                ReportManager.getInstance().cleanCreativeId(collapsibleBannerConfig.adzUnionIdVals);
                // Uses the collapsible request built by buildBannerRequest, keyed on the slot's
                // full id string.
                collapsibleBannerView.loadAd(buildBannerRequest(context, collapsibleBannerConfig.adzUnionIdVals));
                collapsibleRequestTime = System.currentTimeMillis();
            }
        });
    }

    private void requestBanner3() {
        DAULogger.LogDByDebug("admob load start banner3");
        if (banner3View == null || banner3Config == null) {
            return;
        }
        AdsNetControllerUtils.getInstance().addTimeTask("admobBanner3", new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                if (banner3View == null || banner3Config == null) {
                    return;
                }
                ReportManager.getInstance().cleanCreativeId(banner3Config.adzUnionIdVals);
                // Banner3 also uses the collapsible-extra request built by buildBannerRequest.
                banner3View.loadAd(buildBannerRequest(context, banner3Config.adzUnionIdVals));
                banner3RequestTime = System.currentTimeMillis();
            }
        });
    }

    private void attachBannerLayout() {
        // The layout is created once on the current context and reused afterwards.
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(context);
        }
        // Every child of the container is removed, and the layout is detached from any earlier
        // parent, so it ends up added exactly once.
        clearBannerContainer();
        removeFromParent(bannerLayout);
        bannerContainer.addView(bannerLayout);
    }

    private void ensureBannerContainer(ViewGroup contentView) {
        if (bannerContainer == null) {
            // An app-supplied content view must be a RelativeLayout. With none supplied, a
            // full-screen RelativeLayout is added as extra content on the main activity.
            if (contentView != null) {
                bannerContainer = (RelativeLayout) contentView;
            } else {
                bannerContainer = new RelativeLayout(UserAppHelper.getInstance().getMainAct());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                UserAppHelper.getInstance().getMainAct().addContentView(bannerContainer, params);
            }
        }
    }

    private AdRequest buildRequestWithBundle(Context context, DAUAdzBaseConfig config) {
        // Request built by AdmobManager with the slot config and its full id string; used for the
        // main banner, interstitials and videos.
        return AdmobManager.getInstance().getRequestWithBundle(context, null, config, config.adzUnionIdVals);
    }

    private AdRequest buildEmptyRequest(Context context, String admobIds) {
        // Plain AdmobManager request with no extras, used for hot splash.
        return AdmobManager.getInstance().getRequest(context, null, admobIds);
    }

    private AdRequest buildBannerRequest(Context context, String admobIds) {
        HashMap<String, Object> extra = new HashMap<>();
        // Adds the "collapsible": "bottom" extra; both the collapsible banner and banner3 use this
        // request.
        extra.put("collapsible", "bottom");
        return AdmobManager.getInstance().getRequest(context, extra, admobIds);
    }

    @Override
    public boolean isAvailable() {
        // Returns collapsibleLoaded, maintained by the collapsible load, failure and hide paths.
        return collapsibleLoaded;
    }

    private boolean isVideoToInterstitial(DAUAdzBaseConfig config) {
        // True when AdsShowManager has this video code sharing an interstitial placement; such
        // videos report like interstitials and skip completion and reward.
        return AdsShowManager.getInstance().isVideoToInterstitialShare(config.adzCode);
    }

    private boolean isInterstitialToVideo(DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().isInterstitialToVideoShare(config.adzCode);
    }

    private String getSceneAdzCode(DAUAdzBaseConfig config) {
        // Scene code AdsShowManager expects for this code; recordShowCount counts shows and clicks
        // under it.
        return AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
    }

    protected void reportShowStat(DAUAdzBaseConfig adzConfig) {
        // Marks the ad as shown but not clicked, which arms the first-click report in
        // reportAdClickStat.
        clickedAdzIds.put(adzConfig.adzId, false);
        // Allows one completion report for this show.
        showReported = true;

        HashMap<String, Object> params = newReportMap(adzConfig);
        params.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
        params.put("upType", 3);
        AdsReportManager.getInstance().reportShow(params);
        // Interstitial-level tracking runs for interstitials and for videos sharing an
        // interstitial placement, but not for interstitials sharing a video placement.
        if (isInterstitialAdType(adzConfig)) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }
        // Banners (type 0) stop after the upType 3 report. Interstitials send the insert_show
        // event. Other types send it when the code starts with "SPLASH2", otherwise the general ad
        // show event.
        switch (adzConfig.adzType) {
            case 0:
                break;
            case 1:
                reportInterstitialShow(adzConfig);
                break;
            default:
                if (!TextUtils.isEmpty(adzConfig.adzCode)) {
                    if (adzConfig.adzCode.startsWith("SPLASH2")) {
                        reportInterstitialShow(adzConfig);
                    } else {
                        reportAdShowStat(adzConfig);
                    }
                } else {
                    reportAdShowStat(adzConfig);
                }
                break;
        }
        // Adds to the show counter (type 3) for count-limited slots.
        recordShowCount(adzConfig.adzId, 3);
    }

    private boolean isInterstitialAdType(DAUAdzBaseConfig config) {
        // The interstitial-to-video share is checked first, so an interstitial sharing a video
        // placement counts as a video.
        if (isInterstitialToVideo(config)) {
            return false;
        } else if (config.adzType == 1 || isVideoToInterstitial(config)) {
            return true;
        }
        return false;
    }

    protected void reportAdClickStat(DAUAdzBaseConfig adzConfig) {
        // Without a prior show report there is nothing to attribute the click to. A repeat click
        // only sends the click event with reClick 1; the first click sends the full report.
        if (!clickedAdzIds.containsKey(adzConfig.adzId)) {
            return;
        }
        if (clickedAdzIds.get(adzConfig.adzId)) {
            reportAdClick(ReportConstant.AD_EVENT_CLICK, adzConfig, 1);
            return;
        }
        clickedAdzIds.put(adzConfig.adzId, true);
        HashMap<String, Object> params = newReportMap(adzConfig);
        if (adzConfig.adzType == 0) {
            // Banner clicks carry the click position from the shared banner container.
            params.put("pos", getBannerPosition());
        }
        // After a click, the app is told not to allow an interstitial show.
        UserApp.setAllowShowInter(false);
        params.putAll(AdsReportManager.getInstance().getClickParams());
        params.put("upType", 4);
        AdsReportManager.getInstance().report(params);
        if (isInterstitialAdType(adzConfig)) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        }
        reportAdEvent(ReportConstant.AD_EVENT_CLICK, adzConfig);
        // Adds to the click counter (type 4) for count-limited slots.
        recordShowCount(adzConfig.adzId, 4);
    }

    // 按 adzId 找到对应配置，累计其次数限制计数
    private void recordShowCount(String adzId, int recordType) {
        DAUAdzBaseConfig adzConfig;
        // Slots are searched in a fixed order: main, collapsible, banner3, interstitial, gameplay,
        // splash, hot splash, video, custom video. The first config with a matching adzId wins.
        if (bannerConfig != null && TextUtils.equals(bannerConfig.adzId, adzId)) {
            adzConfig = bannerConfig;
        } else if (collapsibleBannerConfig != null && TextUtils.equals(collapsibleBannerConfig.adzId, adzId)) {
            adzConfig = collapsibleBannerConfig;
        } else if (banner3Config != null && TextUtils.equals(banner3Config.adzId, adzId)) {
            adzConfig = banner3Config;
        } else if (interstitialConfig != null && TextUtils.equals(interstitialConfig.adzId, adzId)) {
            adzConfig = interstitialConfig;
        } else if (gamePlayInterstitialConfig != null && TextUtils.equals(gamePlayInterstitialConfig.adzId, adzId)) {
            adzConfig = gamePlayInterstitialConfig;
        } else if (AdmobAppOpenAdManager.getInstance().mSplashConfig != null
                && TextUtils.equals(AdmobAppOpenAdManager.getInstance().mSplashConfig.adzId, adzId)) {
            adzConfig = AdmobAppOpenAdManager.getInstance().mSplashConfig;
        } else if (AdmobAppOpenAdManager.getInstance().mHotSplashConfig != null
                && TextUtils.equals(AdmobAppOpenAdManager.getInstance().mHotSplashConfig.adzId, adzId)) {
            adzConfig = AdmobAppOpenAdManager.getInstance().mHotSplashConfig;
        } else if (videoConfig != null && TextUtils.equals(videoConfig.adzId, adzId)) {
            adzConfig = videoConfig;
        } else if (customVideoConfig != null && TextUtils.equals(customVideoConfig.adzId, adzId)) {
            adzConfig = customVideoConfig;
        } else {
            adzConfig = null;
        }
        if (adzConfig != null) {
            String adzCode;
            // Shows (3) and clicks (4) are counted under the scene code and its config when it
            // exists; requests (1) and successes (2) use the slot's own code.
            if (recordType != 3 && recordType != 4) {
                adzCode = adzConfig.adzCode;
            } else {
                adzCode = getSceneAdzCode(adzConfig);
            }
            if (!TextUtils.equals(adzCode, adzConfig.adzCode)) {
                DAUAdzBaseConfig adsConfig = DAUAdzManager.getInstance().getAdsConfig(adzCode);
                if (adsConfig != null) {
                    adzConfig = adsConfig;
                }
            }
            String timesLimit = adzConfig.timesLimit;
            // Counting only runs for configs with a real limit; null or "0,0,0,0" is skipped.
            if (timesLimit != null && !TextUtils.equals(timesLimit, "0,0,0,0")) {
                // The key is type, code, "all" and the record type minus one, so a show on adzType
                // 1 with code "INTERSTITAL" increments "1_INTERSTITAL_all_2".
                NumUtil.getInstance().setNumCount(adzConfig.adzType + "_" + adzCode + "_all_" + (recordType - 1));
            }
        }
    }

    protected void reportShowStatCover(String loadName, DAUAdzBaseConfig adzConfig) {
        DAUAdmobChildConfig childConfig = childConfigMap.get(adzConfig);
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("adzId", adzConfig.adzId);
        map.put("adzCode", adzConfig.adzCode);
        map.put("setId", adzConfig.setId);
        map.put("flowGroupId", adzConfig.flowGroupId);
        map.put("rotaId", adzConfig.rotaId);
        // AdMob fills, and loads without a child config, report platform 0 over this adapter's
        // platformId; other fills use the child config's platform pair.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(loadName) || childConfig == null) {
            map.put("pplatid", 0);
            map.put("platId", platformId);
        } else {
            map.put("pplatid", childConfig.pPlatId);
            map.put("platId", childConfig.platformId);
        }

        // The event name records that the ad was closed through the touch cover instead of the
        // SDK.
        StatisticUtils.onNewEvent("click_ad_cover_view", map, new int[]{1});
    }

    private HashMap<String, Object> newReportMap(DAUAdzBaseConfig config) {
        // Every upType report starts from this map, which sets platformId to this adapter's id and
        // pPlatId to 0.
        HashMap<String, Object> params = AdsPublicReportUtil.newMediationAdsReportParamsMap(config);
        params.put("platformId", AdmobAdsManager.platformId);
        params.put("pPlatId", 0);
        return params;
    }

    private void reportUpType(DAUAdzBaseConfig adzConfig, int upType) {
        // Shared path for reports that carry only an upType.
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", upType);
        AdsReportManager.getInstance().report(params);
    }

    private void reportShowTimeout(DAUAdzBaseConfig adzConfig) {
        // upType 24, sent when a queued show-timeout message fires.
        reportUpType(adzConfig, 24);
    }

    public void reportVideoClickStat(DAUAdzBaseConfig adzConfig) {
        // upType 12, sent by onMute and onHide for the custom and normal video slots.
        reportUpType(adzConfig, 12);
    }

    public void reportPrice2(DAUAdzBaseConfig adzConfig, String price, int priceType) {
        // upType 22 with the parsed price and its type; callers pass 1 for direct AdMob revenue.
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("showPrice", PriceUtil.parsePrice(price));
        params.put("priceType", priceType);
        params.put("upType", 22);
        params.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
        AdsReportManager.getInstance().report(params);
    }

    protected void reportRequest(DAUAdzBaseConfig adzConfig) {
        // Counts the request (type 1) before sending upType 1.
        recordShowCount(adzConfig.adzId, 1);
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", 1);
        AdsReportManager.getInstance().report(params);
    }

    protected void reportSecondCallback(DAUAdzBaseConfig adzConfig, double fillTime) {
        // Sends the same type 1 count and upType 1 report as reportRequest; used when a mediation
        // response contains a main response.
        recordShowCount(adzConfig.adzId, 1);
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", 1);
        AdsReportManager.getInstance().report(params);
    }

    public void reportRequestFail(DAUAdzBaseConfig adzConfig, int errCode, String errMsg, double requestTime) {
        // The timed report is off unless the online switch REPORT_REQUEST_AD_FAIL parses as true.
        if (PriceUtil.toBoolean(BaseActivityHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            // Seconds since the request: a load sent 4500 ms ago gives 4.5. A negative span
            // becomes -1 and anything above 300 becomes 300.
            double backTime = (System.currentTimeMillis() - requestTime) / 1000.0;
            if (backTime < 0.0) {
                backTime = -1.0;
            }
            backTime = backTime > maxReportSeconds ? maxReportSeconds : backTime;
            HashMap<String, Object> params = newReportMap(adzConfig);
            params.put("backTime", backTime);
            params.put("upType", 23);
            params.put("error_code", "" + errCode);
            params.put("error_msg", errMsg);
            AdsReportManager.getInstance().report(params);
            // The same map is sent a second time with mediationType 1 added, giving both a
            // platform and a mediation record.
            params.put("mediationType", 1);
            AdsReportManager.getInstance().report(params);
        }
        // GameModeManager decides whether the request-fail event is also sent.
        if (!GameModeManager.getInstance().shouldReportFailEvent()) {
            return;
        }
        reportAdError(ReportConstant.AD_EVENT_REQUEST_FAIL, adzConfig, errCode, errMsg);
    }

    public String parseFirstPid(String adzUnionIdVals) {
        if (TextUtils.isEmpty(adzUnionIdVals)) {
            return "";
        }
        // Returns the first comma-separated id, or "" for null, empty or leading-empty input:
        // "a,b" gives "a" and ",b" gives "".
        String[] pids = adzUnionIdVals.split(",");
        if (pids.length < 1) {
            return "";
        }
        String firstPid = pids[0];
        if (TextUtils.isEmpty(firstPid)) {
            return "";
        }
        return firstPid;
    }

    protected void reportRequestSuccess(DAUAdzBaseConfig adzConfig, double requestTime) {
        double elapsed = System.currentTimeMillis() - requestTime;
        HashMap<String, Object> params = newReportMap(adzConfig);
        // A zero span leaves out the fillTime key; otherwise seconds are clamped to -1 for
        // negatives and 300 at most.
        if (elapsed != 0.0) {
            double fillTime = elapsed / 1000.0;
            if (fillTime < 0.0) {
                fillTime = -1.0;
            }
            params.put("fillTime", fillTime > maxReportSeconds ? maxReportSeconds : fillTime);
        }
        params.put("upType", 2);
        AdsReportManager.getInstance().report(params);
        // Counts the success (type 2) after upType 2 is sent.
        recordShowCount(adzConfig.adzId, 2);
    }

    public void reportAdFill(DAUAdzBaseConfig adzConfig) {
        // upType 7; the load callbacks send it on both success and failure.
        reportUpType(adzConfig, 7);
    }

    public void reportLoadFailTime(DAUAdzBaseConfig adzConfig, double requestTime) {
        // Seconds since the request, capped at 300; unlike the other timing reports there is no
        // lower clamp.
        double backTime = (System.currentTimeMillis() - requestTime) / 1000.0;
        backTime = backTime > maxReportSeconds ? maxReportSeconds : backTime;
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("backTime", backTime);
        params.put("upType", 9);
        AdsReportManager.getInstance().report(params);
    }

    public void reportFillTime(DAUAdzBaseConfig adzConfig, double requestTime) {
        // Seconds from request to fill, with -1 for negative spans and 300 at most; 2300 ms gives
        // 2.3.
        double fillTime = (System.currentTimeMillis() - requestTime) / 1000.0;
        if (fillTime < 0) {
            fillTime = -1.0d;
        }
        fillTime = fillTime > maxReportSeconds ? maxReportSeconds : fillTime;
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("fillTime", fillTime);
        params.put("upType", 21);
        AdsReportManager.getInstance().report(params);
    }

    protected void reportVideoCompleted2(DAUAdzBaseConfig adzConfig) {
        // Sends only after a show was reported and consumes that show, so repeated reward or close
        // paths report completion once.
        if (!showReported) {
            return;
        }
        showReported = false;
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.putAll(AdsReportManager.getInstance().getClickParams());
        params.put("upType", 16);
        AdsReportManager.getInstance().report(params);
        // Video-level tracking runs for rewarded types (4) and for interstitials sharing a video
        // placement.
        if (adzConfig.adzType == 4 || isInterstitialToVideo(adzConfig)) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
        reportAdEvent(ReportConstant.AD_EVENT_VIDEO_COMPLETED, adzConfig);
    }

    public void reportShowFailed(DAUAdzBaseConfig adzConfig, int errCode, String errMsg, boolean fromPplat) {
        // Platform-side failures get an extra upType 26 record; the mediation record with
        // mediationType 1 is always sent.
        if (fromPplat) {
            HashMap<String, Object> params = newReportMap(adzConfig);
            params.put("upType", 26);
            params.put("error_code", errCode + "");
            params.put("error_msg", errMsg);
            AdsUtil.getInstance().updateSceneAdzCode(params, 26, adzConfig.adzCode);
            AdsReportManager.getInstance().report(params);
        }

        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("upType", 26);
        params.put("error_code", errCode + "");
        params.put("error_msg", errMsg);
        params.put("mediationType", 1);
        AdsUtil.getInstance().updateSceneAdzCode(params, 26, adzConfig.adzCode);
        AdsReportManager.getInstance().report(params);
        // The show-fail event carries is_pplat from the caller.
        reportAdFailEvent(ReportConstant.AD_EVENT_SHOW_FAIL, adzConfig, errCode, errMsg, fromPplat);
    }

    private void reportBannerImpression(AdView adView, String adzUnionIdVals) {
        if (adView == null) {
            return;
        }
        if (adView.getResponseInfo() == null) {
            return;
        }
        ResponseInfo responseInfo = adView.getResponseInfo();
        if (responseInfo == null) {
            return;
        }
        // Only responses from the AdMob API adapter are reported here; others return early.
        if (!TextUtils.equals(responseInfo.getMediationAdapterClassName(), AdmobManager.API_ADAPTER_NAME)) {
            return;
        }
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo == null) {
            return;
        }
        BaseBundle credentials = loadedAdapterResponseInfo.getCredentials();
        if (credentials == null) {
            return;
        }
        // The loaded adapter's "parameter" credential names the id the show is reported against,
        // paired with the slot's first id.
        String parameter = credentials.getString("parameter", "");
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        String[] pids = adzUnionIdVals.split(",");
        if (pids.length < 1) {
            return;
        }
        String firstPid = pids[0];
        if (TextUtils.isEmpty(firstPid)) {
            return;
        }
        ReportManager.getInstance().reportShowAd(parameter, "", firstPid);
    }

    @Override
    public double getPrice(String adzId) {
        // Returns 0.0 for every adzId.
        return 0.0;
    }

    @Override
    public void listenTry(DAUInterstitialVideoListener.DAUTryShowListener tryListener) {

        // Any interstitial close within the last 2000 ms blocks a show: closed at 10000 and tried
        // at 11500 gives 1500, which is refused.
        if (System.currentTimeMillis() - lastInterstitialCloseTime < 2000L) {
            notifyTryShow(tryListener, "INTERSTITAL", false, " showInterstitial false ");
            return;
        }
        if (interstitialConfig == null) {
            notifyTryShow(tryListener, "INTERSTITAL", false, " mDAUInterstitialConfig null ");
            return;
        }

        if (interstitialReady && interstitialAd != null) {
            DAULogger.LogDByDebug("mInterstitialAd show");
            notifyTryShow(tryListener, "INTERSTITAL", true, "");
            // The touch cover goes up before the ad, and a touch on it closes the interstitial
            // through the same once-only close path as an SDK dismiss.
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    onInterstitialClosed(true);
                }
            });

            // Re-arms the once-only close handling for this show.
            interstitialClosed = false;
            // Queues timeout message 6 for AdMob fills; reporting a show removes it.
            scheduleShowTimeout(6, interstitialAdapterName, interstitialConfig, interstitialAd.getResponseInfo());
            // The stored context must be an Activity here, or the cast fails.
            interstitialAd.show((Activity) context);

            // The ad is used up once shown; a new one loads after the close.
            interstitialReady = false;
        } else {
            notifyTryShow(tryListener, "INTERSTITAL", false, " admob The interstitial wasn't loaded yet ");
            DAULogger.LogDByDebug("admob The interstitial wasn't loaded yet. isInterWaitLoad : " + interWaitLoad);
            // A queued wait-retry is pulled forward and runs now, so the slot starts loading as
            // soon as a show is wanted.
            if (interWaitLoad) {
                mainHandler.removeCallbacks(interstitialLoadTask);
                mainHandler.postDelayed(interstitialLoadTask, 0);
            }
        }
    }

    @Override
    public void setTryListener(DAUInterstitialVideoListener.DAUTryShowListener tryListener) {

        // Shares the 2000 ms close gap with the normal interstitial.
        if (System.currentTimeMillis() - lastInterstitialCloseTime < 2000L) {
            notifyTryShow(tryListener, "INTERSTITAL5", false, " showGamePlayInterstitial false ");
            return;
        }
        if (gamePlayInterstitialConfig == null) {
            notifyTryShow(tryListener, "INTERSTITAL5", false, " mDAUInterstitialGamePlayConfig false ");
            return;
        }
        // Gameplay show mirrors listenTry: cover, re-armed close, timeout message 10, then show
        // and mark used.
        if (gamePlayInterstitialReady && gamePlayInterstitialAd != null) {

            notifyTryShow(tryListener, "INTERSTITAL5", true, "");
            DAULogger.LogDByDebug("mGamePlayInterstitialAd show");
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    onGamePlayInterstitialClosed(true);
                }
            });

            gamePlayInterstitialClosed = false;
            scheduleShowTimeout(10, gamePlayAdapterName, gamePlayInterstitialConfig, gamePlayInterstitialAd.getResponseInfo());
            gamePlayInterstitialAd.show((Activity) context);

            gamePlayInterstitialReady = false;
        } else {
            notifyTryShow(tryListener, "INTERSTITAL5", false, " isReady false ");
            DAULogger.LogDByDebug("admob The Game Play interstitial wasn't loaded yet. isInterWaitLoad : " + gamePlayInterWaitLoad);
            if (gamePlayInterWaitLoad) {
                mainHandler.removeCallbacks(gamePlayInterstitialLoadTask);
                mainHandler.postDelayed(gamePlayInterstitialLoadTask, 0);
            }
        }
    }

    private void notifyTryShow(DAUInterstitialVideoListener.DAUTryShowListener tryListener, String placement, boolean isHit, String errorMsg) {
        if (tryListener == null) {
            return;
        }
        // Success passes a price of 0; failure passes the placement and the reason text. A null
        // listener is ignored.
        if (isHit) {
            tryListener.onTryShowSuccess(placement, 0d);
        } else {
            tryListener.onTryShowFailed(placement, errorMsg);
        }
    }

    // 主平台广告展示后，按配置的超时时间检查展示是否超时
    private void scheduleShowTimeout(int what, String adapterName, DAUAdzBaseConfig adzConfig, ResponseInfo responseInfo) {
        // Only AdMob fills get a timeout. A sub-id response hands it to ReportManager; otherwise
        // the message is queued with the delay AdsUtil derives from showOutTime.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(adapterName) && showTimeoutHandler != null) {
            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(responseInfo);
            if (!TextUtils.isEmpty(subPid) && !subPid.equals(adzConfig.adzUnionIdVals)) {
                ReportManager.getInstance().postShowTimeOut(subPid, adzConfig.adzUnionIdVals);
            } else {
                int delay = adzConfig != null ? AdsUtil.getInstance().getShowOutTime(adzConfig.showOutTime) : 2000;
                showTimeoutHandler.sendEmptyMessageDelayed(what, delay);
            }
        }
    }

    final void cancelShowTimeout(int msgId) {
        if (this.showTimeoutHandler != null) {
            // Removes a queued timeout of that code, if one is pending.
            this.showTimeoutHandler.removeMessages(msgId);
        }
    }

    @Override
    public void setPlacementId(String placement) {
        // Sends the upType 6 show count for the named interstitial placement; unknown names, or a
        // slot without config, send nothing.
        switch (placement) {
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportInterstitialShowCount(interstitialConfig);
                break;
            case "INTERSTITAL5":
                if (gamePlayInterstitialConfig == null) {
                    return;
                }
                reportInterstitialShowCount(gamePlayInterstitialConfig);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInitialized() {
        // Returns interstitialReady, which listenTry clears on each show.
        return interstitialReady;
    }

    @Override
    public boolean isExpired() {
        // Returns gamePlayInterstitialReady, which setTryListener clears on each show.
        return gamePlayInterstitialReady;
    }

    @Override
    public void setAppId(String placement) {
        // Sends the upType 5 count check for the named interstitial placement; other names send
        // nothing.
        switch (placement) {
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportInterstitialShowCountCheck(interstitialConfig);
                break;
            case "INTERSTITAL5":
                if (gamePlayInterstitialConfig == null) {
                    return;
                }
                reportInterstitialShowCountCheck(gamePlayInterstitialConfig);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdExpired() {
        // Custom-video load entry: the request is recorded for replay after init, then the load
        // runs on the main thread through the "admobCustomVideo" time task.
        customVideoInitRequested = true;
        if (!mobileAdsInitialized || customVideoConfig == null || customVideoListener == null || customVideoDisabled) {
            return;
        }
        DAULogger.LogDByDebug("Admob loadCustomVideo ");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsNetControllerUtils.getInstance().addTimeTask("admobCustomVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                    @Override
                    public void taskTimeDown() {
                        DAULogger.LogDByDebug("net controller time down : admobCustomVideo");
                        // Checked again when the gated task runs, since reSetCustomVideoConfig may
                        // have disabled the slot meanwhile.
                        if (customVideoConfig == null || customVideoListener == null || customVideoDisabled) {
                            return;
                        }
                        ReportManager.getInstance().cleanCreativeId(customVideoUnitId);
                        RewardedAd.load(context, customVideoUnitId, buildRequestWithBundle(context, customVideoConfig), customVideoLoadCallback);
                        customVideoRequestTime = System.currentTimeMillis();
                    }
                });
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Without a loaded ad this reports false and logs an error.
        if (customVideoAd != null) {
            return customVideoReady;
        } else {
            DAULogger.LogE("No init CustomVideo");
        }
        return false;
    }

    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener adzTryShowListener) {
        if (customVideoConfig == null) {
            notifyTryShow(adzTryShowListener, "VIDEO3", false, " showCustomVideo mDAUCustomVideoConfig null ");
            return;
        }
        if (customVideoAd == null || !customVideoReady) {
            notifyTryShow(adzTryShowListener, "VIDEO3", false, " showCustomVideo isReady false ");
            return;
        }

        // Success is reported before the context check, so a finishing Activity means the listener
        // hears success but no ad is shown.
        notifyTryShow(adzTryShowListener, "VIDEO3", true, "");
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        onCustomVideoClosed(true);
                    }
                });
                customVideoClosed = false;
                // Queues timeout message 3 for AdMob fills before the show call.
                scheduleShowTimeout(3, customVideoAdapterName, customVideoConfig, customVideoAd.getResponseInfo());

                customVideoAd.show((Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        DAULogger.LogDByDebug("admob customVideo onUserEarnedReward");
                        // A video sharing an interstitial placement gets no completion and no
                        // reward.
                        if (isVideoToInterstitial(customVideoConfig)) {
                            DAULogger.LogDByDebug(" admob customVideo isVideoToInt true，不上报播放完成");
                            return;
                        }
                        customVideoListener.onVideoCompleted(customVideoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
                            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportVideoCompleted(subPid, customVideoConfig.adzUnionIdVals);
                            } else {
                                reportVideoCompleted2(customVideoConfig);
                            }
                        }

                        // The reward passes the slot's adzCode and the reward type from the SDK.
                        customVideoListener.onVideoRewarded(customVideoConfig.adzCode, rewardItem.getType());
                    }
                });
                // Marked used right after the show call, so isLoaded is false until the next load.
                customVideoReady = false;
            }
        });
    }

    private void reportAdShowStat(DAUAdzBaseConfig adzConfig) {
        // Videos sharing an interstitial placement report as an interstitial show instead.
        if (isVideoToInterstitial(adzConfig)) {
            reportInterstitialShow(adzConfig);
            return;
        }
        HashMap<String, Object> map = newEventParams(adzConfig);
        map.put("jhsdk", "admob");
        map.put("adz_type", adzConfig.adzType);
        map.put("creative_id_sdk", getCreativeId2(adzConfig));
        DAULogger.LogDByDebug("DAUAdsManagerAdmob dbt_ad_show creativeId: " + getCreativeId2(adzConfig));
        map.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
        // The event name comes from ReportConstant's event table at the show index.
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[ReportConstant.AD_EVENT_SHOW], map, new int[]{1, 4});
    }

    private void reportInterstitialShow(DAUAdzBaseConfig adzConfig) {
        // Interstitials sharing a video placement report as a general ad show instead.
        if (isInterstitialToVideo(adzConfig)) {
            reportAdShowStat(adzConfig);
            return;
        }
        HashMap<String, Object> map = newEventParams(adzConfig);
        map.put("creative_id_sdk", getCreativeId2(adzConfig));
        // Game mode difficulty is added only when it is not -1; the current interstitial name is
        // added when set.
        if (GameModeManager.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameModeManager.getInstance().getModeDifficulty());
        }
        DAULogger.LogDByDebug("DAUAdsManagerAdmob insert_show creativeId: " + getCreativeId2(adzConfig));
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        map.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
        map.putAll(GameModeManager.getInstance().getModeParams());
        StatisticUtils.onNewEvent("insert_show", map, new int[]{1, 4});
    }

    private void reportInterstitialClose(DAUAdzBaseConfig adzConfig) {
        // Interstitials sharing a video placement send no insert_close.
        if (isInterstitialToVideo(adzConfig)) return;
        HashMap<String, Object> map = newEventParams(adzConfig);

        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (GameModeManager.getInstance().getModeDifficulty() != -1) {
            map.put("mode_difficulty", GameModeManager.getInstance().getModeDifficulty());
        }
        map.putAll(AdsReportManager.getInstance().getCloseParams(adzConfig.adzCode));
        map.putAll(GameModeManager.getInstance().getModeParams());
        StatisticUtils.onNewEvent("insert_close", map, new int[]{1, 4});

    }

    private HashMap<String, Object> newEventParams(DAUAdzBaseConfig adzConfig) {
        // Event maps carry this adapter's platformId.
        return AdsPublicReportUtil.newMediationEventReportParamsMap(adzConfig, platformId);
    }

    public void reportAdEvent(int adzEvent, DAUAdzBaseConfig adzConfig) {
        // A non-click event goes through reportAdClick with reClick 0; reportAdClick adds
        // game-mode params for non-click events.
        reportAdClick(adzEvent, adzConfig, 0);
    }


    public void reportAdClick(int adzEvent, DAUAdzBaseConfig adzConfig, int clickOften) {
        HashMap<String, Object> map = newEventParams(adzConfig);
        map.put("jhsdk", "admob");
        // Click events carry the reClick flag, the creative id and show params; any other event
        // carries the game-mode event params.
        if (adzEvent == ReportConstant.AD_EVENT_CLICK) {
            map.put("reClick", clickOften);
            map.put("creative_id_sdk", getCreativeId2(adzConfig));
            DAULogger.LogDByDebug("DAUAdsManagerAdmob dbt_ad_click creativeId: " + getCreativeId2(adzConfig));
            map.putAll(AdsReportManager.getInstance().getShowParams(adzConfig.adzCode));
        } else {
            map.putAll(GameModeManager.getInstance().getEventParams());
        }

        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[adzEvent], map, new int[]{1, 4});
    }


    public void reportAdError(int adzEvent, DAUAdzBaseConfig adzConfig, int adzErrorCode, String adzErrorMsg) {
        reportAdFailEvent(adzEvent, adzConfig, adzErrorCode, adzErrorMsg, false);
    }

    public void reportAdFailEvent(int adzEvent, DAUAdzBaseConfig adzConfig, int adzErrorCode, String adzErrorMsg, boolean isPplatform) {
        HashMap<String, Object> map = newEventParams(adzConfig);
        map.put("jhsdk", "admob");
        map.put("adzErrorCode", adzErrorCode);
        map.put("adzErrorMsg", adzErrorMsg);
        // Request failures are marked as platform-side; show failures take the caller's flag;
        // other events carry no is_pplat.
        if (adzEvent == ReportConstant.AD_EVENT_REQUEST_FAIL) {
            map.put("is_pplat", true);

        } else if (adzEvent == ReportConstant.AD_EVENT_SHOW_FAIL) {
            map.put("is_pplat", isPplatform);
        }
        map.putAll(GameModeManager.getInstance().getEventParams());
        StatisticUtils.onNewEvent(ReportConstant.ADV_AD_EVENT[adzEvent], map, new int[]{1, 4});
    }

    final String getCreativeId2(DAUAdzBaseConfig adzConfig) {
        // Returns null for a config that has not loaded yet, since the map is always present.
        if (responseIdMap != null) {
            return responseIdMap.get(adzConfig);
        }
        return "";
    }

    private FullScreenViewUtil getFullScreenView() {
        // Created once on the context current at first use; later context changes do not affect
        // it.
        if (fullScreenView == null) {
            fullScreenView = new FullScreenViewUtil(context);
        }
        return fullScreenView;

    }

    private void hideFullScreenView() {
        // Removes the touch cover if one was ever created.
        if (fullScreenView != null) {
            fullScreenView.removeFullScreenView();
        }
    }

    //-------------------------------interstitial---------------------------------
    @Override
    public void showInterstitialAd(DAUInterstitialConfig response, Context activity, DAUInterstitialVideoListener listener) {
        // Config and listener are stored before validation, so a null or mismatched config still
        // replaces the previous one.
        this.context = activity;
        interstitialConfig = response;
        interstitialListener = listener;
        if (response == null || listener == null) {
            return;
        }
        // Only configs with playinters 0 are handled here; playinters 3 belongs to
        // showInterstitial.
        if (response.playinters != 0) {
            return;
        }
        if (!parseAdmobPid(response.adzUnionIdVals)) {
            return;
        }
        // Copies the shared parsed id right away; loading starts later through onRelease.
        interstitialUnitId = admobPid;
        interstitialLoadCallback = createInterstitialCallback(listener);
    }

    @Override
    public void onRelease() {
        // Interstitial load entry. It records the request for replay, then loads on the main
        // thread through the "admobInter" time task.
        interInitRequested = true;
        if (!mobileAdsInitialized || interstitialConfig == null || interstitialListener == null || interstitialDisabled) {
            return;
        }
        DAULogger.LogDByDebug("admob load start inter");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsNetControllerUtils.getInstance().addTimeTask("admobInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
                    @Override
                    public void taskTimeDown() {
                        DAULogger.LogDByDebug("net controller time down : admobInter");
                        // Checked again when the gated task runs, since the slot may have been
                        // disabled or cleared meanwhile.
                        if (interstitialConfig == null || interstitialListener == null || interstitialDisabled) {
                            return;
                        }
                        ReportManager.getInstance().cleanCreativeId(interstitialUnitId);
                        InterstitialAd.load(context, interstitialUnitId, buildRequestWithBundle(context, interstitialConfig), interstitialLoadCallback);
                        interstitialRequestTime = System.currentTimeMillis();
                    }
                });
            }
        });
    }

    final void onInterstitialClosed(boolean fromPplat) {
        // The SDK dismiss and the cover touch can both arrive; only the first runs.
        if (interstitialClosed) {
            return;
        }
        interstitialClosed = true;
        // A cover close sends the click_ad_cover_view event.
        if (fromPplat) {
            reportShowStatCover(interstitialAdapterName, interstitialConfig);
        }
        // The close time starts the 2000 ms no-show gap, and a reload is queued 3000 ms later.
        lastInterstitialCloseTime = System.currentTimeMillis();
        scheduleInterstitialLoad();

        if (AdsNetWorkNameUtil.isAdmobMainClassName(interstitialAdapterName)) {
            // Shown for 15 s if the show time was 1000 and now is 1015000 ms, giving closeTime 15.
            int closeTime = (int) (System.currentTimeMillis() / 1000 - interstitialShowTime);
            DAULogger.LogDByDebug("Admob Interstitial Closed closeTime : " + closeTime + " intersShowTime:" + interstitialShowTime);

            // Reports only for a recorded, non-future show time, and resets it so no later close
            // repeats the report.
            if (interstitialShowTime != 0 && closeTime >= 0) {
                interstitialShowTime = 0;
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(interstitialAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(interstitialConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(subPid, interstitialConfig.adzUnionIdVals);
                } else {
                    reportInterstitialCloseTime(interstitialConfig, closeTime);
                    reportInterstitialClose(interstitialConfig);
                }
            }
            // An interstitial sharing a video placement also reports completion once.
            if (isInterstitialToVideo(interstitialConfig)) {
                reportVideoCompleted2(interstitialConfig);
            }
        }
        // The cover is removed before the listener hears the close.
        hideFullScreenView();
        interstitialListener.onCloseAd(interstitialConfig.adzCode);
    }


    public void reportInterstitialCloseTime(DAUAdzBaseConfig adzConfig, int closeTime) {
        HashMap<String, Object> params = newReportMap(adzConfig);
        params.put("itstCloseTime", closeTime);
        // upType 13 with the shown duration in seconds.
        params.put("upType", 13);
        AdsReportManager.getInstance().report(params);
    }

    public void reportTimeout(DAUAdzBaseConfig adzConfig) {
        // upType 10, sent when the splash times out.
        reportUpType(adzConfig, 10);
    }

    @Override
    public void onDestroyAd() {
        // Rewarded-video load entry, also reached from retries and after each close. It records
        // the request, then loads on the main thread through the "admobVideo" time task.
        videoInitRequested = true;
        if (!mobileAdsInitialized || videoConfig == null || videoListener == null || videoDisabled) {
            return;
        }
        DAULogger.LogDByDebug("admob load start video");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsNetControllerUtils.getInstance().addTimeTask("admobVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                    @Override
                    public void taskTimeDown() {
                        DAULogger.LogDByDebug("net controller time down : admobVideo");
                        if (videoConfig == null || videoListener == null || videoDisabled) {
                            return;
                        }
                        ReportManager.getInstance().cleanCreativeId(videoUnitId);
                        RewardedAd.load(context, videoUnitId, buildRequestWithBundle(context, videoConfig), videoLoadCallback);
                        videoRequestTime = System.currentTimeMillis();
                    }
                });
            }
        });
    }

    //-------------------------------interstitial---------------------------------

    //-------------------------------gameplay interstitial---------------------------------
    @Override
    public void showInterstitial(DAUInterstitialConfig dauADConfig, Context context, DAUInterstitialVideoListener appAdsListener) {
        this.context = context;
        gamePlayInterstitialConfig = dauADConfig;
        gamePlayInterstitialListener = appAdsListener;

        if (dauADConfig == null || appAdsListener == null) {
            return;
        }
        // Only playinters 3 configs are handled by the gameplay slot; the config and listener are
        // stored before this check.
        if (dauADConfig.playinters != 3) {
            return;
        }
        if (!parseAdmobPid(dauADConfig.adzUnionIdVals)) {
            return;
        }

        gamePlayInterstitialUnitId = admobPid;
        gamePlayInterstitialLoadCallback = createGamePlayInterstitialCallback(appAdsListener);
    }

    final void onGamePlayInterstitialClosed(boolean fromPplat) {
        if (gamePlayInterstitialClosed) {
            return;
        }
        gamePlayInterstitialClosed = true;
        if (fromPplat) {
            reportShowStatCover(gamePlayAdapterName, gamePlayInterstitialConfig);
        }
        // Gameplay close shares lastInterstitialCloseTime with the normal slot, so it blocks both
        // slots for 2000 ms.
        lastInterstitialCloseTime = System.currentTimeMillis();
        scheduleGamePlayInterstitialLoad();

        if (AdsNetWorkNameUtil.isAdmobMainClassName(gamePlayAdapterName)) {
            int closeTime = (int) (System.currentTimeMillis() / 1000 - gamePlayShowTime);
            DAULogger.LogDByDebug("Admob GamePlayInterstitial Closed closeTime : " + closeTime + " intersShowTime:" + gamePlayShowTime);
            if (gamePlayShowTime != 0 && closeTime >= 0) {
                gamePlayShowTime = 0;
                String subPid = AdmobInitManager.getInstance().getSubAdmobPid(gamePlayInterstitialAd.getResponseInfo());
                if (!TextUtils.isEmpty(subPid) && !subPid.equals(gamePlayInterstitialConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(subPid, gamePlayInterstitialConfig.adzUnionIdVals);
                } else {
                    reportInterstitialCloseTime(gamePlayInterstitialConfig, closeTime);
                    reportInterstitialClose(gamePlayInterstitialConfig);
                }
            }
            if (isInterstitialToVideo(gamePlayInterstitialConfig)) {
                reportVideoCompleted2(gamePlayInterstitialConfig);
            }

        }
        hideFullScreenView();

        gamePlayInterstitialListener.onCloseAd(gamePlayInterstitialConfig.adzCode);
    }


    //-------------------------------gameplay interstitial---------------------------------

    @Override
    public void init2() {
        gamePlayInterInitRequested = true;
        // Gameplay load entry: records the request, then loads through the "admobInter5" time
        // task.
        if (!mobileAdsInitialized || gamePlayInterstitialConfig == null || gamePlayInterstitialListener == null || gamePlayInterstitialDisabled) {
            return;
        }
        DAULogger.LogDByDebug("admob load start inter5");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdsNetControllerUtils.getInstance().addTimeTask("admobInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
                    @Override
                    public void taskTimeDown() {
                        DAULogger.LogDByDebug("net controller time down : admobInter5");
                        if (gamePlayInterstitialConfig == null || gamePlayInterstitialListener == null || gamePlayInterstitialDisabled) {
                            return;
                        }
                        ReportManager.getInstance().cleanCreativeId(gamePlayInterstitialUnitId);
                        InterstitialAd.load(context, gamePlayInterstitialUnitId, buildRequestWithBundle(context, gamePlayInterstitialConfig), gamePlayInterstitialLoadCallback);
                        gamePlayInterstitialRequestTime = System.currentTimeMillis();
                    }
                });
            }
        });
    }


    //-------------------------------video---------------------------------
    @Override
    public void showVideoAd(DAUVideoConfig config, Context activity, DAUInterstitialVideoListener listener) {


        this.context = activity;
        videoConfig = config;
        videoListener = listener;


        DAULogger.LogDByDebug("initVideo mMobileAdsInit : " + mobileAdsInitialized);

        // Config and listener are stored before the null check; loading starts later through
        // onDestroyAd.
        if (videoConfig == null || videoListener == null) {
            return;
        }
        if (!parseAdmobPid(config.adzUnionIdVals)) {
            return;
        }

        // Copies the shared parsed id; this is the unit id passed to RewardedAd.load.
        videoUnitId = admobPid;
    }

    @Override
    public void showVideo(DAUInterstitialVideoListener.DAUTryShowListener tryListener) {
        if (videoConfig == null) {
            notifyTryShow(tryListener, "VIDEO", false, " showVideo false ");
            return;
        }
        if (videoAd == null || !videoReady) {
            notifyTryShow(tryListener, "VIDEO", false, " showVideo isReady false ");
            return;
        }
        // Unlike the custom video, no listener is told anything when the Activity is gone.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is reported on the UI thread, right before the cover and the show.
                notifyTryShow(tryListener, "VIDEO", true, "");
                getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        onVideoClosed(true);
                    }
                });
                videoClosed = false;
                // Queues timeout message 1 for AdMob fills.
                scheduleShowTimeout(1, videoAdapterName, videoConfig, videoAd.getResponseInfo());

                videoAd.show((Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        DAULogger.LogDByDebug("admob onUserEarnedReward");
                        // A video sharing an interstitial placement gets no completion and no
                        // reward.
                        if (isVideoToInterstitial(videoConfig)) {
                            return;
                        }
                        videoListener.onVideoCompleted(videoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
                            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportVideoCompleted(subPid, videoConfig.adzUnionIdVals);
                            } else {
                                reportVideoCompleted2(videoConfig);
                            }
                        }
                        // The reward is reported with the fixed code "VIDEO" and the SDK reward
                        // type.
                        videoListener.onVideoRewarded("VIDEO", rewardItem.getType());
                    }
                });
                // Marked used right after the show call; the close handler loads the next ad.
                videoReady = false;
            }
        });
    }

    private void onVideoClosed(boolean fromCover) {
        // The SDK dismiss and the cover touch can both arrive; only the first runs.
        if (videoClosed) {
            return;
        }
        videoClosed = true;
        // A cover close is treated as a finished view: completion is reported and the reward is
        // granted with an empty type, unless the video shares an interstitial placement.
        if (fromCover) {
            reportShowStatCover(videoAdapterName, videoConfig);
            if (!isVideoToInterstitial(videoConfig)) {
                reportVideoCompleted2(videoConfig);
                videoListener.onVideoRewarded("VIDEO", "");
            }
        }
        videoReady = false;
        // For AdMob fills, a sub-id close goes to ReportManager; otherwise the show duration is
        // reported.
        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapterName)) {
            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
            if (!TextUtils.isEmpty(subPid) && !subPid.equals(videoConfig.adzUnionIdVals)) {
                ReportManager.getInstance().reportCloseAd(subPid, videoConfig.adzUnionIdVals);
            } else {
                DAULogger.LogDByDebug("Admob video \u4e3b\u5e73\u53f0\u5173\u95ed\u65f6\u957f\u4e0a\u62a5");
                reportVideoCloseTime(videoConfig);
            }
        }
        hideFullScreenView();
        videoListener.onCloseAd(videoConfig.adzCode);
        // Starts the next video load right after the close.
        onDestroyAd();
    }

    private void onCustomVideoClosed(boolean fromCover) {
        if (customVideoClosed) {
            return;
        }
        customVideoClosed = true;
        // Cover close for the custom video: completion and a reward with an empty type, unless it
        // shares an interstitial placement.
        if (fromCover) {
            reportShowStatCover(customVideoAdapterName, customVideoConfig);
            if (!isVideoToInterstitial(customVideoConfig)) {
                reportVideoCompleted2(customVideoConfig);
                customVideoListener.onVideoRewarded(customVideoConfig.adzCode, "");
            }
        }
        customVideoReady = false;
        hideFullScreenView();
        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapterName)) {
            String subPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
            if (!TextUtils.isEmpty(subPid) && !subPid.equals(customVideoConfig.adzUnionIdVals)) {
                ReportManager.getInstance().reportCloseAd(subPid, customVideoConfig.adzUnionIdVals);
            } else {
                DAULogger.LogDByDebug("Admob CustomVideo \u4e3b\u5e73\u53f0\u5173\u95ed\u65f6\u957f\u4e0a\u62a5");
                reportVideoCloseTime(customVideoConfig);
            }
        }
        customVideoListener.onCloseAd(customVideoConfig.adzCode);
        // Starts the next custom-video load right after the close.
        onAdExpired();
    }

    private void reportVideoCloseTime(DAUAdzBaseConfig adzConfig) {
        // Elapsed seconds since markVideoShowStart, capped at 3600; a show starting at 1000 and
        // closing at 1045000 ms gives 45.
        int showTime = PriceUtil.toInt(System.currentTimeMillis() / 1000L - videoShowStartTime, 0);
        if (showTime > 3600) {
            showTime = 3600;
        }
        DAULogger.LogDByDebug("\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u65f6\u95f4\uff1a" + videoShowStartTime
                + " \u5c55\u793a\u65f6\u957f (\u79d2) \uff1a" + showTime);
        // Reported once per show: a zero start or a negative span skips it, and the start is reset
        // afterwards.
        if (videoShowStartTime != 0L && showTime >= 0) {
            videoShowStartTime = 0L;
            reportInterstitialCloseTime(adzConfig, showTime);
        }
        // A video sharing an interstitial placement also sends insert_close.
        if (isVideoToInterstitial(adzConfig)) {
            reportInterstitialClose(adzConfig);
        }
    }

    private void markVideoShowStart() {
        // Seconds, matching the division in reportVideoCloseTime.
        videoShowStartTime = System.currentTimeMillis() / 1000L;
    }

    @Override
    public void showCustomVideoAd(DAUVideoConfig config, Context activity, DAUInterstitialVideoListener listener) {
        this.context = activity;
        customVideoConfig = config;
        customVideoListener = listener;
        DAULogger.LogDByDebug("initCustomVideo mMobileAdsInit : " + mobileAdsInitialized);
        if (customVideoConfig == null || customVideoListener == null) {
            return;
        }
        if (!parseAdmobPid(config.adzUnionIdVals)) {
            return;
        }
        DAULogger.LogDByDebug("initCustomVideo");
        // Copies the shared parsed id; loading starts later through onAdExpired.
        customVideoUnitId = admobPid;
    }

    @Override
    public boolean isSupported() {
        // Without a loaded ad this reports false and logs an error.
        if (videoAd != null) {
            return videoReady;
        } else {
            DAULogger.LogE("No init Video");
        }
        return false;
    }

    //splash-----------start-------------------------------------
    public void initSplash(ViewGroup contentView, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        DAULogger.LogDByDebug("Admob initSplash");
        this.splashListener = listener;
        splashConfig = config;
        // Cold splash uses a bare SDK request; hot splash (hotsplash == 1) uses the AdmobManager
        // request with no ids.
        if (config.hotsplash != 1) {
            AdmobAppOpenAdManager.getInstance().setRequest(new AdRequest.Builder().build());
        } else {
            AdmobAppOpenAdManager.getInstance().setRequest(buildEmptyRequest(context, ""));
        }
        // The request is set before the manager is initialized, and the shared listener is
        // attached afterwards.
        AdmobAppOpenAdManager.getInstance().initSplash(context, config);
        AdmobAppOpenAdManager.getInstance().setAdListener(splashAdListener);
    }

    @Override
    public void loadHotSplash(ViewGroup contentView, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        DAULogger.LogDByDebug("Admob initAndLoadHotSplash");
        initSplash(contentView, config, context, listener);
        // The request time is taken before the load, and splash fail reports measure from it.
        splashRequestTime = System.currentTimeMillis();
        AdmobAppOpenAdManager.getInstance().setRevenueListener(new AdmobAppOpenAdManager.RevenueListener() {
            @Override
            public void onPaidEvent(AdValue adValue, String loadName) {
                DAULogger.LogE(" hotSplash onPaidEvent adValue.getValueMicros() : " + adValue.getValueMicros()
                        + " loadName " + loadName);
                ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000d,
                        platformId,
                        config.adzCode,
                        loadName);
                revenueBean.setPrecisionType(adValue.getPrecisionType());
                revenueBean.setRotaMessage(config.setId, config.flowGroupId, config.rotaId);
                if (AdsNetWorkNameUtil.isAdmobMainClassName(loadName)) {
                    revenueBean.setCreativeIdSdk(getCreativeId2(config));
                    revenueBean.setCreativeIdPrimary(getCreativeId2(config));
                } else {
                    revenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(config.adzUnionIdVals));
                }
                // The filter runs first; the eCPM callback then fires before non-positive values
                // are dropped.
                if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, config.priceFilterMap)) {
                    return;
                }
                AdsManager.getInstance().ecpmCallBack(config.adzType, PriceUtil.toDouble(adValue.getValueMicros(), 0.0) / 1000000d);
                if (adValue.getValueMicros() <= 0) {
                    return;
                }
                String price = PriceUtil.formatMicrosPrice(adValue.getValueMicros());
                if (AdsNetWorkNameUtil.isAdmobMainClassName(loadName)) {
                    // Sub-id lookup uses the last app-open ad that arrived with response info.
                    String subPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                    if (!TextUtils.isEmpty(subPid) && !subPid.equals(config.adzUnionIdVals)) {
                        ReportManager.getInstance().reportPrice(subPid, price, config.adzUnionIdVals);
                    } else {
                        reportPrice2(config, price, 1);
                    }
                } else {
                    String showPid = ReportManager.getInstance().getShowIdValue(config.adzId);
                    if (!TextUtils.isEmpty(showPid)) {
                        ReportManager.getInstance().reportPrice(showPid, price, config.adzUnionIdVals);
                    } else {
                        ReportManager.getInstance().saveShowPrice(config.adzId, price);
                    }
                }
            }
        });
        // The load uses the full id string; results come back through splashAdListener.
        AdmobAppOpenAdManager.getInstance().loadHotSplash(config.adzUnionIdVals);
    }
    //splash-----------end-------------------------------------

    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> mediationConfigs) {
        // Every slot is re-read from DAUAdzManager after the base class stores the new map.
        super.setConfigMap(mediationConfigs);
        reSetBannerConfig();
        reSetCollapsibleBannerConfig();
        reSetBanner3Config();
        reSetInterstitialConfig();
        reSetGamePlayInterstitialConfig();
        reSetVideoConfig();
        reSetCustomVideoConfig();
    }

    private void reSetBannerConfig() {
        // Index pair (0, 0) is the main banner. A missing config, or one not served by this
        // adapter, destroys and detaches the view and forgets any pending request.
        DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
        if (bannerConfig == null || bannerConfig.adzUnionType != 1) {
            if (bannerView != null) {
                bannerView.destroy();
                if (null != bannerView.getParent()) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                bannerView = null;
            }
            bannerInitRequested = false;
            return;
        }
        DAULogger.LogDByDebug("Admob reSetBannerConfig");
        this.bannerConfig = bannerConfig;
        // The SDK init call comes from each reSet method; once it succeeds, this slot loads if
        // onAdsStart has already run.
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    onCleanup();
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    private void reSetCollapsibleBannerConfig() {
        // Index pair (0, 1) is the collapsible banner; a slot leaving this adapter destroys its
        // view without detaching it.
        DAUBannerConfig collapsibleBannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 1);
        if (collapsibleBannerConfig == null || collapsibleBannerConfig.adzUnionType != 1) {
            if (collapsibleBannerView != null) {
                collapsibleBannerView.destroy();
                collapsibleBannerView = null;
            }
            collapsibleInitRequested = false;
            return;
        }

        DAULogger.LogDByDebug("Admob reSetCollaspBannerConfig");
        this.collapsibleBannerConfig = collapsibleBannerConfig;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    onReload();
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    private void reSetBanner3Config() {
        // Index pair (0, 2) is banner3, handled like the collapsible slot.
        DAUBannerConfig banner3Config = DAUAdzManager.getInstance().getBannerConfig(0, 2);
        if (banner3Config == null || banner3Config.adzUnionType != 1) {
            if (banner3View != null) {
                banner3View.destroy();
                banner3View = null;
            }
            banner3InitRequested = false;
            return;
        }

        DAULogger.LogDByDebug("Admob reSetBanner3Config");
        this.banner3Config = banner3Config;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    onShow();
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    public void reSetVideoConfig() {
        // Index pair (4, 0) is the rewarded video. Leaving this adapter disables the slot and
        // forgets the request, but keeps the old config object.
        DAUVideoConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
        if (videoConfig == null || videoConfig.adzUnionType != 1) {
            videoDisabled = true;
            videoInitRequested = false;
            return;
        }
        videoDisabled = false;

        this.videoConfig = videoConfig;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    onDestroyAd();
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    public void reSetCustomVideoConfig() {
        // Index pair (4, 2) is the custom video, disabled and re-enabled like the video slot.
        DAUVideoConfig customVideoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);

        if (customVideoConfig == null || customVideoConfig.adzUnionType != 1) {
            customVideoDisabled = true;
            customVideoInitRequested = false;
            return;
        }
        customVideoDisabled = false;


        this.customVideoConfig = customVideoConfig;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    onAdExpired();
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    public void reSetInterstitialConfig() {
        // Index pair (1, 0) is the interstitial; disabling it also removes any queued retry.
        DAUInterstitialConfig interstitialConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);

        if (interstitialConfig == null || interstitialConfig.adzUnionType != 1) {
            interstitialDisabled = true;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(interstitialLoadTask);
            }
            interInitRequested = false;
            return;
        }
        interstitialDisabled = false;

        this.interstitialConfig = interstitialConfig;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    // After init, the interstitial loads only if the app has started and
                    // DAUAdzManager allows requests for this code.
                    if (DAUAdzManager.getInstance().isRequestAds(AdmobAdsManager.this.interstitialConfig.adzCode)) {
                        onRelease();
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }

    public void reSetGamePlayInterstitialConfig() {
        // Index pair (1, 3) is the gameplay interstitial; disabling it removes any queued gameplay
        // retry.
        DAUInterstitialConfig gamePlayInterstitialConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);

        if (gamePlayInterstitialConfig == null || gamePlayInterstitialConfig.adzUnionType != 1) {
            gamePlayInterstitialDisabled = true;
            if (mainHandler != null ){
                mainHandler.removeCallbacks(gamePlayInterstitialLoadTask);
            }
            gamePlayInterInitRequested = false;
            return;
        }
        gamePlayInterstitialDisabled = false;

        this.gamePlayInterstitialConfig = gamePlayInterstitialConfig;
        AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                mobileAdsInitialized = true;
                if (sdkInitRequested) {
                    if (DAUAdzManager.getInstance().isRequestAds(AdmobAdsManager.this.gamePlayInterstitialConfig.adzCode)) {
                        init2();
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
    }


    @Override
    public void startAd(Context context) {

    }

    private void clearBannerContainer() {
        // Removes every child of the container, including views this class did not add.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    private void removeFromParent(View view) {
        // Detaches the view from whatever parent it has, so it can be added elsewhere.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private AdSize getAdaptiveBannerSize(int displayWidth) {
        // Reads the default display's metrics for the pixel density.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Widths above 1536 px are capped before conversion: 1080 px at density 2.75 gives 392 dp,
        // and 2000 px at density 2.0 gives 768 dp.
        float cappedWidth = displayWidth > 1536 ? 1536 : displayWidth;
        int adWidth = (int) (cappedWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

}
