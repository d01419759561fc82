/*
 * Routes every ad-placement call from the app to one of many ad controllers held as fields of a
 * lazily created singleton. Load methods create each controller at most once and start a request
 * only when DAUAdzManager allows that ad code. Show, reload, report and readiness calls then reach
 * the controller that a request-rule number, read fresh from DAUAdzManager on each call, selects
 * for that placement. setConfigMap pushes fresh configs into the controllers that exist,
 * substituting a default config whenever the fetched one does not match the variant. The three
 * banner controllers share one container view, which a banner load method must create before any
 * banner placement method can attach a view.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.controllers.AbstractAdController;
import com.jh.controllers.BannerController;
import com.jh.controllers.DAUNatGameAdController;
import com.jh.controllers.DAUNativeOverController;
import com.jh.controllers.IconController;
import com.jh.controllers.InterOpz168Controller;
import com.jh.controllers.InterOpz777Controller;
import com.jh.controllers.InterOpz832Controller;
import com.jh.controllers.InterstitialController;
import com.jh.controllers.InterstitialListController;
import com.jh.controllers.SplashController;
import com.jh.controllers.VideoController;
import com.jh.controllers.VideoListController;
import com.jh.controllers.VideoOpz168Controller;
import com.jh.controllers.VideoOpz777Controller;
import com.jh.controllers.VideoOpz832Controller;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every controller field stays null until its load method runs, so each forwarding method below
 * checks for null and silently does nothing when the placement was never loaded.
 */
public class MediationAdManager extends AdsAdapterBase {

    /**
     * Created only by the first loadSplash call; isVisible shows it and setConfigMap re-configures
     * it with the index 1 splash config.
     */
    SplashController splashController;
    /**
     * Top margin in pixels for banners placed at the top, mode 2. Set only by showBannerAd when
     * the screen settings report a status bar and the device is in portrait; otherwise it keeps
     * its earlier value, 0 at first.
     */
    private int statusBarHeight;
    /**
     * VIDEO3 controller used while the custom video rule equals 777; video3Default serves every
     * other rule value.
     */
    VideoOpz777Controller video3Primary;
    /**
     * Created by loadVideoList from a list of configs; setConfigMap later hands it the exploratory
     * video configs, or null when exploration has not begun.
     */
    VideoListController videoListController;
    /**
     * Slot-5 interstitial for game-inter rule 777; created only when the config's playinters value
     * is 3.
     */
    InterOpz777Controller interstitial5Primary;
    /**
     * Main INTERSTITAL controller while the inter rule is 777 or 666.
     */
    InterOpz777Controller interstitialPrimary;
    /**
     * Slot-4 interstitial for inter4 rule 777; created only when playinters is 2.
     */
    InterOpz777Controller interstitial4Primary;
    /**
     * Main VIDEO controller while the video rule equals 777.
     */
    VideoOpz777Controller videoPrimary;
    /**
     * Main VIDEO controller while the video rule equals 168.
     */
    VideoOpz168Controller videoSecondary;
    /**
     * Main VIDEO controller while the video rule equals 832.
     */
    VideoOpz832Controller videoThird;
    DAUNativeOverController nativeOverController;
    IconController iconController;
    /**
     * Waterfall banner created by showBannerAd and placed by onTimeout; it is the only banner that
     * setConfigMap can close, and the only one reloaded after a config update.
     */
    BannerWaterfallHandler bannerController;
    /**
     * Banner created by showBanner and placed by showBanner3; onShow, onRefresh and onClose act on
     * it.
     */
    BannerController bannerSecondary;
    /**
     * Receives onCollaspBannerResult from onProgress when the bannerAlt view cannot be placed, and
     * is attached to bannerAlt once it is shown.
     */
    private CollaspBannerShowListener collapseListener;
    /**
     * Slot-5 interstitial used for any game-inter rule other than 777 and 832; getPrice also falls
     * back to it for INTERSTITAL5.
     */
    InterstitialController interstitial5Default;
    InterstitialController interstitial4Default;
    /**
     * Single host view shared by all three banners; set once by ensureAdContainer and emptied
     * before each banner placement, so only one banner is attached at a time.
     */
    private ViewGroup adContainer;
    /**
     * Offset subtracted from the height passed to onTimeout; only heights above it produce a
     * bottom margin.
     */
    private final int bannerHeightOffset = 10000;
    /**
     * Slot-5 interstitial for game-inter rule 832.
     */
    InterOpz832Controller interstitial5Alt;
    /**
     * Slot-4 interstitial for inter4 rule 832.
     */
    InterOpz832Controller interstitial4Alt;
    /**
     * Main INTERSTITAL controller while the inter rule is 832.
     */
    InterOpz832Controller interstitialAlt2;
    /**
     * Main VIDEO controller for any video rule other than 777, 168 and 832.
     */
    VideoController defaultVideoController;
    VideoController video3Default;
    /**
     * Set to true by enableDelayedInit; afterwards setConfigMap reloads the waterfall banner each
     * time it re-configures it.
     */
    private boolean initSdkDelayed = false;
    /**
     * Created by loadInterstitialList; isAdEnabled, onBackPressed and reloadInterstitialList act
     * on it.
     */
    InterstitialListController interstitialListController;
    DAUNatGameAdController natGameAdController;
    BannerController bannerAlt;
    InterstitialController interstitialDefault;
    /**
     * Main INTERSTITAL controller while the inter rule is 168.
     */
    InterOpz168Controller interstitialAlt;
    /**
     * Holds the one instance handed out by getInstance.
     */
    private static volatile MediationAdManager instance;


    /**
     * Private so the only way to obtain the manager is getInstance.
     */
    private MediationAdManager() {
    }

    @Override
    public void init(Application application) {
        // When the utility reports that requests should stop without a network, no SDK is
        // initialized here, not even the fast ones.
        if (AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            return;
        }
        // 先初始化一些快的sdk
        initAdsSdks(application, DAUAdsApp.getInstance().getFastAppsMap());
        // An empty or "0" delay parameter means no delay, so the remaining SDKs start right away;
        // any other value, such as "5", leaves them for enableDelayedInit.
        String time = BaseActivityHelper.getOnlineConfigParams("badplatform_initsdk_delay");
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            // 初始化剩余的sdk
            initAdsSdks(application, DAUAdsApp.getInstance().getAppsMap());
        }
    }

    /**
     * Calls initAdsSdk on each key with its mapped id; an empty map does nothing, and the order
     * follows HashMap iteration, which is unspecified.
     */
    private void initAdsSdks(Application application, HashMap<DAUAdsApp, String> map) {
        for (Map.Entry<DAUAdsApp, String> next : map.entrySet()) {
            DAUAdsApp appKey = next.getKey();
            String id = next.getValue();

            appKey.initAdsSdk(application, id);
        }
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; the return
     * type is the base class, so callers only see the AdsAdapterBase methods.
     */
    public static AdsAdapterBase getInstance() {
        if (instance == null) {
            instance = new MediationAdManager();
        }
        return instance;
    }

    private boolean isInterRule168() {
        // True only for inter rule 168; 777 and 666 are caught earlier in every routing chain, so
        // their order decides the variant.
        return DAUAdzManager.getInstance().getInterReqOpzRule() == 168;
    }

    /**
     * Re-configures only controllers that already exist: each fetches its config from
     * DAUAdzManager by ad type and index and calls reSetConfig. Where the fetched config is null,
     * not union type 0, or carries a rule meant for another variant, a freshly built default
     * config with the placement's ad code is used instead, so every variant always receives a
     * config.
     */
    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> configMap) {

        if (bannerController != null) {
            DAUAdzBaseConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
            // Unlike the other blocks, a missing or non-union banner config closes the waterfall
            // banner instead of substituting a default.
            if (bannerConfig == null || bannerConfig.adzUnionType != 0) {
                bannerController.close();
            } else {
                bannerController.reSetConfig(bannerConfig);
                // The reload happens only after enableDelayedInit has run; before that the new
                // config is stored without a request.
                if (initSdkDelayed) {
                    bannerController.load();
                }
            }
        }
        // Banners at index 1 and 2 only need a non-null config; any union type is accepted, with
        // "BANNER2" or "BANNER3" defaults.
        if (bannerAlt != null) {
            DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 1);
            if (bannerConfig == null) {
                bannerConfig = new DAUBannerConfig(0, "BANNER2");
            }
            bannerAlt.reSetConfig(bannerConfig);
        }
        if (bannerSecondary != null) {
            DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 2);
            if (bannerConfig == null) {
                bannerConfig = new DAUBannerConfig(0, "BANNER3");
            }
            bannerSecondary.reSetConfig(bannerConfig);
        }
        if (interstitialDefault != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // The default interstitial keeps the fetched config only when it is union type, its
            // rule is not 777, 168, 666 or 832, and interstitial exploration has not begun; for
            // example rule 500 with no exploration keeps it, while rule 168 swaps in the default
            // "INTERSTITAL" config.
            if (!isUnionConfig(interConfig)
                    || (interConfig.reqOpzRule == 777
                    || interConfig.reqOpzRule == 168
                    || interConfig.reqOpzRule == 666
                    || interConfig.reqOpzRule == 832)
                    || DAUAdzManager.getInstance().isBeginIntExploratory()
            ) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            interstitialDefault.reSetConfig(interConfig);
        }
        if (interstitialPrimary != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // Keeps the fetched config only for rule 777 or 666, the same two values
            // isInterRule777Or666 routes to this controller.
            if (!isUnionConfig(interConfig)
                    || (interConfig.reqOpzRule != 777
                    && interConfig.reqOpzRule != 666)) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            interstitialPrimary.reSetConfig(interConfig);
        }
        if (interstitialAlt2 != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // Keeps the fetched config only for rule 832.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 832) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            interstitialAlt2.reSetConfig(interConfig);
        }
        if (interstitialAlt != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
            // Keeps the fetched config only for rule 168.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 168) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL");
            }
            interstitialAlt.reSetConfig(interConfig);
        }
        if (interstitial4Default != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
            // Slot 4 reads index 2; the default variant drops configs with rule 777 or 832, the
            // two values that have their own slot-4 controllers, and keeps every other union
            // config.
            if (!isUnionConfig(interConfig)
                    || (interConfig.reqOpzRule == 777
                    || interConfig.reqOpzRule == 832)) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL4");
            }
            interstitial4Default.reSetConfig(interConfig);
        }
        if (interstitial4Alt != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
            // Keeps the index 2 config only for rule 832.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 832) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL4");
            }
            interstitial4Alt.reSetConfig(interConfig);
        }
        if (interstitial5Default != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
            // Slot 5 reads index 3 and drops configs with rule 777 or 832, mirroring the slot-4
            // default above.
            if (!isUnionConfig(interConfig)
                    || (interConfig.reqOpzRule == 777
                    || interConfig.reqOpzRule == 832)) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL5");
            }
            interstitial5Default.reSetConfig(interConfig);
        }

        if (interstitial4Primary != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
            // Keeps the index 2 config only for rule 777.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 777) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL4");
            }
            interstitial4Primary.reSetConfig(interConfig);
        }
        if (interstitial5Primary != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
            // Keeps the index 3 config only for rule 777.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 777) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL5");
            }
            interstitial5Primary.reSetConfig(interConfig);
        }
        if (interstitial5Alt != null) {
            DAUAdzBaseConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
            // Keeps the index 3 config only for rule 832.
            if (!isUnionConfig(interConfig)
                    || interConfig.reqOpzRule != 832) {
                interConfig = new DAUInterstitialConfig(1, "INTERSTITAL5");
            }
            interstitial5Alt.reSetConfig(interConfig);
        }
        if (iconController != null) {
            // Icon, native-over and native game configs are used whenever present; only a null
            // result is replaced by a default.
            DAUIconConfig iconConfig = DAUAdzManager.getInstance().getIconConfig(7);
            if (iconConfig == null) {
                iconConfig = new DAUIconConfig(7, "ICON");
            }
            iconController.reSetConfig(iconConfig);
        }
        if (nativeOverController != null) {
            DAUNativeOverConfig nativeOverConfig = DAUAdzManager.getInstance().getNativeOverConfig(3);
            if (nativeOverConfig == null) {
                nativeOverConfig = new DAUNativeOverConfig(3, "NATIVE_OVER");
            }
            nativeOverController.reSetConfig(nativeOverConfig);
        }

        if (natGameAdController != null) {
            DAUNatGameAdConfig natGameAdConfig = DAUAdzManager.getInstance().getNatGameAdConfig(3);
            if (natGameAdConfig == null) {
                natGameAdConfig = new DAUNatGameAdConfig(3, "NATIVE_BIG");
            }
            natGameAdController.reSetConfig(natGameAdConfig);
        }
        if (defaultVideoController != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // The default video controller drops configs with rule 777, 168 or 832 and also
            // whenever video exploration has begun, as the default interstitial does for
            // interstitial exploration.
            if (!isUnionConfig(videoConfig)
                    || (videoConfig.reqOpzRule == 777
                    || videoConfig.reqOpzRule == 168
                    || videoConfig.reqOpzRule == 832)
                    || DAUAdzManager.getInstance().isBeginVideoExploratory()) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            defaultVideoController.reSetConfig(videoConfig);
        }
        if (videoPrimary != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // Keeps the index 0 video config only for rule 777.
            if (!isUnionConfig(videoConfig)
                    || videoConfig.reqOpzRule != 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            videoPrimary.reSetConfig(videoConfig);
        }
        if (videoThird != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // Keeps the index 0 video config only for rule 832.
            if (!isUnionConfig(videoConfig)
                    || videoConfig.reqOpzRule != 832) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            videoThird.reSetConfig(videoConfig);
        }
        if (videoSecondary != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
            // Keeps the index 0 video config only for rule 168.
            if (!isUnionConfig(videoConfig)
                    || videoConfig.reqOpzRule != 168) {
                videoConfig = new DAUVideoConfig(4, "VIDEO");
            }
            videoSecondary.reSetConfig(videoConfig);
        }
        if (video3Default != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
            // VIDEO3 reads index 2; its default variant drops only rule 777, because that is the
            // sole value with its own VIDEO3 controller.
            if (!isUnionConfig(videoConfig)
                    || videoConfig.reqOpzRule == 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO3");
            }
            video3Default.reSetConfig(videoConfig);
        }

        if (video3Primary != null) {
            DAUAdzBaseConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
            // Keeps the index 2 video config only for rule 777.
            if (!isUnionConfig(videoConfig)
                    || videoConfig.reqOpzRule != 777) {
                videoConfig = new DAUVideoConfig(4, "VIDEO3");
            }
            video3Primary.reSetConfig(videoConfig);
        }
        if (splashController != null) {
            // The splash controller is re-configured with the index 1 splash config, falling back
            // to "SPLASH2" with the extra argument 1.
            DAUSplashConfig splashConfig = DAUAdzManager.getInstance().getSplashConfig(2, 1);
            if (splashConfig == null) {
                splashConfig = new DAUSplashConfig(2, "SPLASH2", 1);
            }
            splashController.reSetConfig(splashConfig);
        }
        if (interstitialListController != null) {
            // Passes the exploratory interstitial configs only once exploration has begun;
            // otherwise null is passed to the list controller.
            List configList = DAUAdzManager.getInstance().isBeginIntExploratory() ?
                    DAUAdzManager.getInstance().getExploratoryIntersConfig() :
                    null;
            interstitialListController.reSetExploratoryAdzConfigs(configList);
        }
        if (videoListController != null) {
            // Same rule for the video list with the exploratory video configs.
            List configList = DAUAdzManager.getInstance().isBeginVideoExploratory() ?
                    DAUAdzManager.getInstance().getExploratoryVideosConfig() :
                    null;
            videoListController.reSetExploratoryAdzConfigs(configList);
        }
    }

    private boolean isUnionConfig(DAUAdzBaseConfig config) {
        // A null config counts as not union, so every caller that tests this takes its
        // default-config branch for null; a config with adzUnionType 1, for example, also does.
        return config != null && config.adzUnionType == 0;
    }

    /**
     * Slot-5 routing reads the game-inter rule, slot 4 reads the inter4 rule, and the main
     * interstitial reads the inter rule; each predicate queries DAUAdzManager on every call.
     */
    private boolean isInter5Rule777() {
        return DAUAdzManager.getInstance().getGameInterReqOpzRule() == 777;
    }

    private boolean isInter5Rule832() {
        return DAUAdzManager.getInstance().getGameInterReqOpzRule() == 832;
    }

    private boolean isInter4Rule832() {
        return DAUAdzManager.getInstance().getInter4ReqOpzRule() == 832;
    }

    /**
     * 开屏
     */
    @Override
    public void loadSplash(ViewGroup container,
                                  DAUSplashConfig splashConfig,
                                  Context activityContext,
                                  DAUSplashListener listener) {
        // Only the first call creates and loads the splash; later calls return even when they pass
        // a different container, config or listener. The load starts at once, without the
        // isRequestAds gate the other placements use.
        if (splashController != null) {
            return;
        }
        splashController = new SplashController(container, splashConfig, activityContext, listener);
        splashController.load();
    }

    /**
     * 插屏5
     */

    @Override
    public void loadInterstitial(DAUInterstitialConfig config,
                                         Context activityContext,
                                         DAUInterstitialVideoListener listener) {
        // The game-inter rule picks one of three slot-5 variants, and the early return keeps a
        // second call from replacing an existing one. A config whose playinters is not 3 leaves
        // the field null, so a later call with playinters 3 can still create it. The request
        // starts only when DAUAdzManager allows the ad code and the new controller is not already
        // requesting.
        if (isInter5Rule777()) {
            if (interstitial5Primary != null) {
                return;
            }
            if (config.playinters == 3) {
                interstitial5Primary = new InterOpz777Controller(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial5Primary.isRequestAds()) {
                    interstitial5Primary.load();
                }
            }
        } else if (isInter5Rule832()) {
            if (interstitial5Alt != null) {
                return;
            }
            if (config.playinters == 3) {
                interstitial5Alt = new InterOpz832Controller(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial5Alt.isRequestAds()) {
                    interstitial5Alt.load();
                }
            }
        } else {
            if (interstitial5Default != null) {
                return;
            }
            if (config.playinters == 3) {
                interstitial5Default = new InterstitialController(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial5Default.isRequestAds()) {
                    interstitial5Default.load();
                }
            }
        }
    }

    /**
     * 插屏4
     */

    @Override
    public void loadInterstitial4(DAUInterstitialConfig config,
                                          Context activityContext,
                                          DAUInterstitialVideoListener listener) {

        // Same pattern as slot 5, using the inter4 rule and requiring playinters to be 2.
        if (isInter4Rule777()) {
            if (interstitial4Primary != null) {
                return;
            }
            if (config.playinters == 2) {
                interstitial4Primary = new InterOpz777Controller(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial4Primary.isRequestAds()) {
                    interstitial4Primary.load();
                }
            }
        } else if (isInter4Rule832()) {
            if (interstitial4Alt != null) {
                return;
            }
            if (config.playinters == 2) {
                interstitial4Alt = new InterOpz832Controller(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial4Alt.isRequestAds()) {
                    interstitial4Alt.load();
                }
            }
        } else {
            if (interstitial4Default != null) {
                return;
            }
            if (config.playinters == 2) {
                interstitial4Default = new InterstitialController(config, activityContext, listener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitial4Default.isRequestAds()) {
                    interstitial4Default.load();
                }
            }
        }
    }

    @Override
    public boolean isAdEnabled(String adFormat) {
        // Answers from the interstitial list controller; false until loadInterstitialList has
        // created it.
        return interstitialListController != null && interstitialListController.isLoaded();
    }



    /**
     * 插屏视频3
     */
    @Override
    public void loadVideoAd(DAUVideoConfig config, Context activityContext, DAUInterstitialVideoListener listener) {
        // The VIDEO3 slot has only two variants, chosen by the custom video rule, and no
        // playinters gate: any config creates the controller.
        if (isVideo3Rule777()) {
            if (video3Primary != null) {
                return;
            }
            video3Primary = new VideoOpz777Controller(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !video3Primary.isRequestAds()) {
                video3Primary.load();
            }
        } else {
            if (video3Default != null) {
                return;
            }
            video3Default = new VideoController(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !video3Default.isRequestAds()) {
                video3Default.load();
            }
        }

    }

    @Override
    public void listenTry(DAUInterstitialVideoListener.DAUTryShowListener switchListener) {
        // Shows the main interstitial through whichever variant the current rule selects. If that
        // field is null, for example because it was created under a different rule, nothing is
        // shown and the listener is never called.
        if (isInterRule777Or666()) {
            if (interstitialPrimary != null) {
                interstitialPrimary.show(switchListener);
            }
        } else if (isInterRule168()) {
            if (interstitialAlt != null) {
                interstitialAlt.show(switchListener);
            }
        } else if (isInterRule832()) {
            if (interstitialAlt2 != null) {
                interstitialAlt2.show(switchListener);
            }
        } else {
            if (interstitialDefault != null) {
                interstitialDefault.show(switchListener);
            }
        }
    }

    private boolean isInterRule777Or666() {
        // Reads the rule twice; both reads go to DAUAdzManager, so the result reflects the rule at
        // the moment of the call.
        return DAUAdzManager.getInstance().getInterReqOpzRule() == 777
                || DAUAdzManager.getInstance().getInterReqOpzRule() == 666;
    }

    @Override
    public void showTry(DAUInterstitialVideoListener.DAUTryShowListener switchListener) {

        // Shows the slot-4 interstitial selected by the inter4 rule; a null selection does
        // nothing.
        if (isInter4Rule777()) {
            if (interstitial4Primary != null) {
                interstitial4Primary.show(switchListener);
            }
        } else if (isInter4Rule832()) {
            if (interstitial4Alt != null) {
                interstitial4Alt.show(switchListener);
            }
        } else {
            if (interstitial4Default != null) {
                interstitial4Default.show(switchListener);
            }
        }
    }

    @Override
    public void showVideoAd(DAUVideoConfig config, Context activityContext, DAUInterstitialVideoListener listener) {
        // Only creates and loads the main VIDEO controller for the current video rule; showing it
        // happens in setTryShowListener. Each variant is created at most once.
        if (isVideoRule777()) {
            if (videoPrimary != null) {
                return;
            }
            videoPrimary = new VideoOpz777Controller(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !videoPrimary.isRequestAds()) {
                videoPrimary.load();
            }
        } else if (isVideoRule168()) {
            if (videoSecondary != null) {
                return;
            }
            videoSecondary = new VideoOpz168Controller(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !videoSecondary.isRequestAds()) {
                videoSecondary.load();
            }
        } else if (isVideoRule832()) {
            if (videoThird != null) {
                return;
            }
            videoThird = new VideoOpz832Controller(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !videoThird.isRequestAds()) {
                videoThird.load();
            }
        } else {
            if (defaultVideoController != null) {
                return;
            }
            defaultVideoController = new VideoController(config, activityContext, listener);
            if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !defaultVideoController.isRequestAds()) {
                defaultVideoController.load();
            }
        }
    }

    private boolean isVideoRule777() {
        return DAUAdzManager.getInstance().getVideoReqOpzRule() == 777;
    }

    private boolean isVideoRule168() {
        return DAUAdzManager.getInstance().getVideoReqOpzRule() == 168;
    }

    private boolean isVideoRule832() {
        return DAUAdzManager.getInstance().getVideoReqOpzRule() == 832;
    }

    private boolean isInter4Rule777() {
        return DAUAdzManager.getInstance().getInter4ReqOpzRule() == 777;
    }

    private boolean isVideo3Rule777() {
        // VIDEO3 routing reads a separate custom video rule, so the VIDEO and VIDEO3 slots can use
        // different variants at the same time.
        return DAUAdzManager.getInstance().getCustomVideoReqOpRule() == 777;
    }

    @Override
    public void loadVideoList(List<DAUVideoConfig> videoConfigs, Context activityContext, DAUInterstitialVideoListener listener) {
        // Created once from the whole list; the request is gated by the fixed "VIDEO8" code rather
        // than by a config's own ad code.
        if (videoListController != null) {
            return;
        }
        videoListController = new VideoListController(videoConfigs, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds("VIDEO8") && !videoListController.isRequestAds()) {
            videoListController.load();
        }
    }

    @Override
    public void reloadVideoList() {
        // Starts another list load with no isRequestAds check; does nothing before loadVideoList.
        if (videoListController != null) {
            videoListController.load();
        }
    }

    @Override
    public void reportVideoListRequest() {
        if (videoListController != null) {
            // Forwards the video-request report to the list controller.
            videoListController.reportVideoRequest();
        }
    }

    @Override
    public void loadIconAd(DAUIconConfig config,
                                   Context activityContext,
                                   DAUIconListener listener) {
        // The icon controller is created once, and its first request follows the same isRequestAds
        // gate as the other placements.
        if (iconController != null) {
            return;
        }
        iconController = new IconController(config, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !iconController.isRequestAds()) {
            iconController.load();
        }
    }

    @Override
    public void loadIcon() {
        // Later icon loads skip the gate and call load directly.
        if (iconController != null) {
            iconController.load();
        }
    }

    @Override
    public void showIcon() {
        if (iconController != null) {
            iconController.show();
        }
    }

    @Override
    public void reportIconClick() {
        // Passes an icon click on to the controller for reporting.
        if (iconController != null) {
            iconController.reportIconClick();
        }
    }

    @Override
    public void loadNativeOver(DAUNativeOverConfig config,
                                      Context activityContext,
                                      DAUNativeOverAdsListener listener) {
        // Created once; the request is gated by DAUAdzManager on the config's ad code.
        if (nativeOverController != null) {
            return;
        }
        nativeOverController = new DAUNativeOverController(config, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !nativeOverController.isRequestAds()) {
            nativeOverController.load();
        }
    }

    @Override
    public void playNativeOver() {
        if (nativeOverController != null) {
            // Playing and stopping are forwarded to the native-over controller; both do nothing
            // before loadNativeOver.
            nativeOverController.playNativeOverAds();
        }
    }

    @Override
    public void stopNativeOver() {
        if (nativeOverController != null) {
            nativeOverController.stopNativeOverAds();
        }
    }

    @Override
    public void loadNatGameAd(DAUNatGameAdConfig config,
                                      Context activityContext,
                                      DAUNatGameAdListener listener) {
        // Created once; the controller is logged before its first request.
        if (natGameAdController != null) {
            return;
        }
        natGameAdController = new DAUNatGameAdController(config, activityContext, listener);
        DAULogger.LogDByDebug(" mNatGameAdController " + natGameAdController);
        if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !natGameAdController.isRequestAds()) {
            natGameAdController.load();
        }
    }

    @Override
    public void reloadNatGameAd() {
        // Reloads without the isRequestAds gate.
        if (natGameAdController != null) {
            natGameAdController.load();
        }
    }

    @Override
    public void onInterAdShow() {
        if (natGameAdController != null) {
            // Tells the native game controller that an interstitial is showing; onComplete sends
            // the matching close.
            natGameAdController.interOnAdShow();
        }
    }

    @Override
    public void onRefresh() {

        // Hides bannerSecondary without detaching its view from the container.
        if (bannerSecondary != null) {
            bannerSecondary.hideBanner();
        }
    }

    @Override
    public void onClose() {
        if (bannerSecondary != null) {
            // Sends the platform-request report for bannerSecondary.
            bannerSecondary.reportPlatformRequest();
        }
    }


    @Override
    public void onShow() {
        if (bannerSecondary != null) {
            // Starts another bannerSecondary load.
            bannerSecondary.load();
        }
    }

    @Override
    public boolean isReady() {
        // Reports whether the slot-4 interstitial selected by the inter4 rule has loaded; false
        // when that variant was never created.
        if (isInter4Rule777()) {
            return interstitial4Primary != null && interstitial4Primary.isLoaded();
        } else if (isInter4Rule832()) {
            return interstitial4Alt != null && interstitial4Alt.isLoaded();
        } else {
            return interstitial4Default != null && interstitial4Default.isLoaded();
        }

    }

    @Override
    public boolean isCached() {
        // Reports bannerAlt's loaded state, or false before loadBanner.
        if (bannerAlt != null) {
            return bannerAlt.isLoaded();
        }
        return false;
    }

    @Override
    public void onReload() {
        if (bannerAlt != null) {
            // Reloads bannerAlt with no isRequestAds check.
            bannerAlt.load();
        }
    }

    @Override
    public boolean isLoading() {
        // Returns the icon's loaded state, not whether a load is in progress; false before
        // loadIconAd.
        if (iconController != null) {
            return iconController.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isVisible() {
        // Shows the splash as a side effect and returns true whenever a splash controller exists,
        // whatever the outcome of show.
        if (splashController != null) {
            splashController.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Reports whether the VIDEO3 variant selected by the custom video rule has loaded.
        if (isVideo3Rule777()) {
            return video3Primary != null && video3Primary.isLoaded();
        } else {
            return video3Default != null && video3Default.isLoaded();
        }

    }

    @Override
    public void loadVideo3() {
        // Reloads the VIDEO3 variant selected by the current rule.
        if (isVideo3Rule777()) {
            if (video3Primary != null) {
                video3Primary.load();
            }
        } else {
            if (video3Default != null) {
                video3Default.load();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reloads the slot-5 interstitial selected by the game-inter rule; nothing is released or
        // cleared here.
        if (isInter5Rule777()) {
            if (interstitial5Primary != null) {
                interstitial5Primary.load();
            }
        } else if (isInter5Rule832()) {
            if (interstitial5Alt != null) {
                interstitial5Alt.load();
            }
        } else {
            if (interstitial5Default != null) {
                interstitial5Default.load();
            }
        }
    }

    @Override
    public void onResume() {
        // Shows the native-over ad.
        if (nativeOverController != null) {
            nativeOverController.show();
        }
    }


    @Override
    public void onMute() {
        // Reports a VIDEO3 click on the currently selected variant.
        if (isVideo3Rule777()) {
            if (video3Primary != null) {
                video3Primary.reportVideoClick();
            }
        } else {
            if (video3Default != null) {
                video3Default.reportVideoClick();
            }
        }
    }

    @Override
    public void setCollapseListener(CollaspBannerShowListener collapseListener) {
        // Stored only; onProgress reads it when placing bannerAlt.
        this.collapseListener = collapseListener;
    }

    @Override
    public void setAppId(String adsId) {
        // Resolves the placement code to the active controller and sends its platform-request
        // report; unknown codes and uncreated controllers are ignored.
        AbstractAdController base = controllerFor(adsId);
        if (base != null) {
            base.reportPlatformRequest();
        }
    }


    @Override
    public void onAdReceived() {
        // Closes the waterfall banner, the same action as closeBanner.
        if (bannerController != null) {
            bannerController.close();
        }
    }

    @Override
    public void closeBanner(Context context) {
        // Closes only the waterfall banner; the other two banners are untouched.
        if (bannerController != null) {
            bannerController.close();
        }
    }

    @Override
    public void setPlacementId(String adsId) {
        // Sends the platform-back report to the controller for this code.
        AbstractAdController base = controllerFor(adsId);
        if (base != null) {
            base.reportPlatformBack();
        }
    }

    @Override
    public void onSkip() {
        // Reloads the slot-4 interstitial selected by the inter4 rule.
        if (isInter4Rule777()) {
            if (interstitial4Primary != null) {
                interstitial4Primary.load();
            }
        } else if (isInter4Rule832()) {
            if (interstitial4Alt != null) {
                interstitial4Alt.load();
            }
        } else {

            if (interstitial4Default != null) {
                interstitial4Default.load();
            }
        }
    }

    @Override
    public void onError(String adsid) {
        // Asks the active controller for this code to handle an ad-close request.
        AbstractAdController base = controllerFor(adsid);
        if (base != null) {
            base.onAdCloseRequest();
        }
    }

    @Override
    public void reportRevenue(String adsId, double ecpm) {
        // Stores the revenue eCPM on the active controller as an exploratory price; unknown codes
        // are dropped.
        AbstractAdController base = controllerFor(adsId);
        if (base != null) {
            base.saveExploratoryPrice(ecpm);
        }
    }

    @Override
    public HashMap<String, Double> getEcpmMap(@NonNull DAUAdsAdapter adapter, @NonNull String adsId) {
        // Returns null when the code is unknown or its controller was never created; otherwise the
        // controller builds the map for the given adapter.
        AbstractAdController base = controllerFor(adsId);

        if (base == null) {
            return null;
        }

        return base.getIntVideoSecondPrice(adapter);
    }

    @Override
    public double getPrice(String adsId) {
        // A switch on a String throws NullPointerException for a null id. Each case returns the
        // best cached price of the variant the current rule selects, or 0 when that variant is
        // null.
        switch (adsId) {
            case "INTERSTITAL":
                // For example, inter rule 666 selects interstitialPrimary; if it exists its best
                // cached price is returned, otherwise 0, without looking at the other three
                // variants.
                if (isInterRule777Or666()) {
                    return interstitialPrimary == null ? 0 : interstitialPrimary.getBestCachePrice();
                }
                if (isInterRule168()) {
                    return interstitialAlt == null ? 0 : interstitialAlt.getBestCachePrice();
                }
                if (isInterRule832()) {
                    return interstitialAlt2 == null ? 0 : interstitialAlt2.getBestCachePrice();
                }
                return interstitialDefault == null ? 0 : interstitialDefault.getBestCachePrice();
            case "VIDEO":
                if (isVideoRule777()) {
                    return videoPrimary == null ? 0 : videoPrimary.getBestCachePrice();
                } else if (isVideoRule168()) {
                    return videoSecondary == null ? 0 : videoSecondary.getBestCachePrice();
                } else if (isVideoRule832()) {
                    return videoThird == null ? 0 : videoThird.getBestCachePrice();
                } else {
                    return defaultVideoController == null ? 0 : defaultVideoController.getBestCachePrice();
                }
            case "VIDEO3":
                if (isVideo3Rule777()) {
                    return video3Primary == null ? 0 : video3Primary.getBestCachePrice();
                } else {
                    return video3Default == null ? 0 : video3Default.getBestCachePrice();
                }
            case "INTERSTITAL4":
                if (isInter4Rule777()) {
                    return interstitial4Primary == null ? 0 : interstitial4Primary.getBestCachePrice();
                } else if (isInter4Rule832()) {
                    return interstitial4Alt == null ? 0 : interstitial4Alt.getBestCachePrice();
                } else {
                    return interstitial4Default == null ? 0 : interstitial4Default.getBestCachePrice();
                }
            case "INTERSTITAL5":
                // 未加载时回退到默认插屏5
                if (isInter5Rule777()) {
                    if (interstitial5Primary != null) {
                        return interstitial5Primary.getBestCachePrice();
                    }
                } else if (isInter5Rule832()) {
                    if (interstitial5Alt != null) {
                        return interstitial5Alt.getBestCachePrice();
                    }
                }
                // For example, with game-inter rule 777 and interstitial5Primary still null, the
                // price comes from interstitial5Default, or 0 if that is null too.
                return interstitial5Default == null ? 0 : interstitial5Default.getBestCachePrice();
            default:
                // Unknown codes, including the banner and list codes, fall out here and price at
                // 0.
                break;
        }

        return 0;
    }

    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener switchListener) {
        // Shows the main VIDEO controller selected by the video rule; a null selection does
        // nothing and the listener is not called.
        if (isVideoRule777()) {
            if (videoPrimary != null) {
                videoPrimary.show(switchListener);
            }
        } else if (isVideoRule168()) {
            if (videoSecondary != null) {
                videoSecondary.show(switchListener);
            }
        } else if (isVideoRule832()) {
            if (videoThird != null) {
                videoThird.show(switchListener);
            }
        } else {
            if (defaultVideoController != null) {
                defaultVideoController.show(switchListener);
            }
        }
    }

    @Override
    public void setLimitSize(NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        if (natGameAdController != null) {
            // Shows the native game ad within the given size limits.
            natGameAdController.show(natGameAdLimitSize);
        }
    }

    @Override
    public void setTryListener(DAUInterstitialVideoListener.DAUTryShowListener switchListener) {
        // Shows the slot-5 interstitial selected by the game-inter rule.
        if (isInter5Rule777()) {
            if (interstitial5Primary != null) {
                interstitial5Primary.show(switchListener);
            }
        } else if (isInter5Rule832()) {
            if (interstitial5Alt != null) {
                interstitial5Alt.show(switchListener);
            }
        } else {
            if (interstitial5Default != null) {
                interstitial5Default.show(switchListener);
            }
        }
    }



    @Override
    public boolean isInitialized() {
        // Reports whether the main interstitial variant selected by the inter rule has loaded,
        // using the same rule order as listenTry.
        if (isInterRule777Or666()) {
            return interstitialPrimary != null && interstitialPrimary.isLoaded();
        } else if (isInterRule168()) {
            return interstitialAlt != null && interstitialAlt.isLoaded();
        } else if (isInterRule832()) {
            return interstitialAlt2 != null && interstitialAlt2.isLoaded();
        } else {
            return interstitialDefault != null && interstitialDefault.isLoaded();
        }

    }

    @Override
    public void onCleanup() {
        // Starts the waterfall banner's load; showBannerAd only creates it, so this or
        // setConfigMap after enableDelayedInit makes the first request.
        if (bannerController != null) {
            bannerController.load();
        }
    }

    @Override
    public void enableDelayedInit() {
        // Set before any check so that setConfigMap reloads the waterfall banner from now on,
        // whatever the delay parameter holds.
        initSdkDelayed = true;
        String time = BaseActivityHelper.getOnlineConfigParams("badplatform_initsdk_delay");
        // The opposite test from init: with the same parameter value exactly one of the two
        // initializes the app map, for example "5" here and empty or "0" in init.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return;
        }
        initAdsSdks(UserAppHelper.curApp(), DAUAdsApp.getInstance().getAppsMap());
    }

    @Override
    public boolean isAvailable() {
        // Reports bannerSecondary's loaded state, or false before showBanner.
        if (bannerSecondary != null) {
            return bannerSecondary.isLoaded();
        }
        return false;
    }

    @Override
    public void onReset() {
        // Reloads the native-over ad without the isRequestAds gate.
        if (nativeOverController != null) {
            nativeOverController.load();
        }
    }

    @Override
    public void onRelease() {
        // Reloads the main interstitial variant selected by the inter rule.
        if (isInterRule777Or666()) {
            if (interstitialPrimary != null) {
                interstitialPrimary.load();
            }
        } else if (isInterRule168()) {
            if (interstitialAlt != null) {
                interstitialAlt.load();
            }
        } else if (isInterRule832()) {
            if (interstitialAlt2 != null) {
                interstitialAlt2.load();
            }
        } else {
            if (interstitialDefault != null) {
                interstitialDefault.load();
            }
        }
    }

    @Override
    public void onAdCompleted() {
        // Sends the platform-request report for bannerAlt.
        if (bannerAlt != null) {
            bannerAlt.reportPlatformRequest();
        }
    }

    @Override
    public void onPrepare() {
        // Sends the platform-request report for the slot-4 variant selected by the inter4 rule.
        if (isInter4Rule777()) {
            if (interstitial4Primary != null) {
                interstitial4Primary.reportPlatformRequest();
            }
        } else if (isInter4Rule832()) {
            if (interstitial4Alt != null) {
                interstitial4Alt.reportPlatformRequest();
            }
        } else {

            if (interstitial4Default != null) {
                interstitial4Default.reportPlatformRequest();
            }
        }
    }

    @Override
    public void onProgress(int mode, boolean isShowLoading, int bannerPxHeight) {
        // Without bannerAlt the collapse listener is told at once and nothing is placed.
        if (bannerAlt == null) {
            if (collapseListener != null) {
                collapseListener.onCollaspBannerResult();
            }
            return;
        }
        // The container is emptied first because all three banners share it; the view is then
        // detached from any parent, since ViewGroup.addView throws IllegalStateException for a
        // child that already has one.
        clearAdContainer();
        removeFromParent(bannerAlt.getAdView());
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the last decimal digit selects placement: 21 gives 1, bottom with a bannerPxHeight
        // bottom margin; 12 gives 2, top with a statusBarHeight top margin; any other digit, such
        // as 30, keeps bottom alignment with no margin.
        int modeInt = mode % 10;
        int gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
        if (modeInt == 1) {
            gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            adParams.setMargins(0, 0, 0, bannerPxHeight);
        } else if (modeInt == 2) {
            gravity = RelativeLayout.ALIGN_PARENT_TOP;
            adParams.setMargins(0, statusBarHeight, 0, 0);
        }
        adParams.addRule(gravity, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // When there is no container or no ad view yet, the listener is told instead of attaching
        // anything.
        if (adContainer != null && bannerAlt.getAdView() != null) {
            adContainer.addView(bannerAlt.getAdView(), adParams);
        } else if (collapseListener != null) {
            collapseListener.onCollaspBannerResult();
        }
        if (bannerAlt != null) {
            // The banner is shown even when no view was attached, and the collapse listener is
            // handed to it only when one has been set.
            bannerAlt.show();
            if (collapseListener != null) {
                bannerAlt.setCollaspBannerShowListener(collapseListener);
            }
        } else if (collapseListener != null) {
            collapseListener.onCollaspBannerResult();
        }


    }

    @Override
    public void showBanner3(int mode, boolean isShowLoading, int bannerPxHeight) {
        // Same placement rules as onProgress applied to bannerSecondary, but with no collapse
        // listener to notify; without bannerSecondary it simply returns.
        if (bannerSecondary == null) {
            return;
        }
        clearAdContainer();
        removeFromParent(bannerSecondary.getAdView());
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int modeInt = mode % 10;
        int gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
        if (modeInt == 1) {
            gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            adParams.setMargins(0, 0, 0, bannerPxHeight);
        } else if (modeInt == 2) {
            gravity = RelativeLayout.ALIGN_PARENT_TOP;
            adParams.setMargins(0, statusBarHeight, 0, 0);
        }
        adParams.addRule(gravity, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The view is added only when both the container and the ad view exist; show is still
        // called otherwise.
        if (adContainer != null && bannerSecondary.getAdView() != null) {
            adContainer.addView(bannerSecondary.getAdView(), adParams);
        }
        if (bannerSecondary != null) {
            bannerSecondary.show();
        }
    }

    @Override
    public void showBanner(DAUBannerConfig config, Context activityContext, DAUBannerListener listener, ViewGroup viewGroup) {
        // The container is ensured before the null check, so even a repeated call can set it if no
        // banner method has yet.
        ensureAdContainer(viewGroup);

        // Creates bannerSecondary once and gates its first request on the config's ad code.
        if (bannerSecondary != null) {
            return;
        }
        bannerSecondary = new BannerController(config, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !bannerSecondary.isRequestAds()) {
            bannerSecondary.load();
        }
    }

    @Override
    public void onTimeout(int mode, boolean isShowLoading, int bannerPxHeight) {
        // Heights handed in carry a 10000 offset and only the excess becomes the bottom margin.
        // For example, 10150 gives a 150 px margin, while 150, or exactly 10000, gives 0.
        // 超过偏移量的部分才作为底部边距
        if (bannerPxHeight > bannerHeightOffset) {
            bannerPxHeight -= bannerHeightOffset;
        } else {
            bannerPxHeight = 0;
        }
        // The offset is applied before this check, but the adjusted height is only used when the
        // waterfall banner exists.
        if (bannerController == null) {
            return;
        }
        clearAdContainer();
        removeFromParent(bannerController.getAdView());
        int gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Unlike onProgress and showBanner3, mode is compared whole: 11 matches neither branch and
        // gives bottom alignment with no margin.
        if (mode == 1) {
            gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            adParams.setMargins(0, 0, 0, bannerPxHeight);
        } else if (mode == 2) {
            gravity = RelativeLayout.ALIGN_PARENT_TOP;
            adParams.setMargins(0, statusBarHeight, 0, 0);
        }
        adParams.addRule(gravity, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Here the banner is shown before its view is attached, and show receives the loading
        // flag.
        bannerController.show(isShowLoading);
        if (adContainer != null && bannerController.getAdView() != null) {
            adContainer.addView(bannerController.getAdView(), adParams);
        }
    }

    @Override
    public void loadVideo() {
        // Reloads the main VIDEO variant selected by the video rule.
        if (isVideoRule777()) {
            if (videoPrimary != null) {
                videoPrimary.load();
            }
        } else if (isVideoRule168()) {
            if (videoSecondary != null) {
                videoSecondary.load();
            }
        } else if (isVideoRule832()) {
            if (videoThird != null) {
                videoThird.load();
            }
        } else {
            if (defaultVideoController != null) {
                defaultVideoController.load();
            }
        }
    }

    @Override
    public void onHide() {
        // Reports a click on the main VIDEO variant selected by the video rule.
        if (isVideoRule777()) {
            if (videoPrimary != null) {
                videoPrimary.reportVideoClick();
            }
        } else if (isVideoRule168()) {
            if (videoSecondary != null) {
                videoSecondary.reportVideoClick();
            }
        } else if (isVideoRule832()) {
            if (videoThird != null) {
                videoThird.reportVideoClick();
            }
        } else {
            if (defaultVideoController != null) {
                defaultVideoController.reportVideoClick();
            }
        }
    }

    @Override
    public void onStop() {
        // Sends the video-back report for the video list.
        if (videoListController != null) {
            videoListController.reportVideoBack();
        }
    }

    @Override
    public void showWithListener(DAUInterstitialVideoListener.DAUTryShowListener switchListener) {
        // Shows the VIDEO3 variant selected by the custom video rule.
        if (isVideo3Rule777()) {
            if (video3Primary != null) {
                video3Primary.show(switchListener);
            }
        } else {
            if (video3Default != null) {
                video3Default.show(switchListener);
            }
        }
    }

    /**
     * 激励视频是否准备好
     */
    @Override
    public boolean isSupported() {
        // Uses the same four-way video rule order as showVideoAd, so it checks the variant that
        // showVideoAd would have created under the current rule.
        if (isVideoRule777()) {
            return videoPrimary != null && videoPrimary.isLoaded();
        } else if (isVideoRule168()) {
            return videoSecondary != null && videoSecondary.isLoaded();
        } else if (isVideoRule832()) {
            return videoThird != null && videoThird.isLoaded();
        } else {
            return defaultVideoController != null && defaultVideoController.isLoaded();
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial list ad.
        if (interstitialListController != null) {
            interstitialListController.show();
        }
    }

    @Override
    public void reloadInterstitialList() {
        // Reloads the interstitial list without the isRequestAds gate.
        if (interstitialListController != null) {
            interstitialListController.load();
        }
    }

    // 激励视频
    @Override
    public void onFinish() {
        // Reports a click on the video list.
        if (videoListController != null) {
            videoListController.reportVideoClick();
        }
    }

    @Override
    public void onStart() {
        // Hides the native game ad.
        if (natGameAdController != null) {
            natGameAdController.hideNatGameAd();
        }
    }

    /**
     * 打开界面
     */
    @Override
    public void initSdk(Context context) {
        // Resumes every created controller: the waterfall banner, all ten interstitial fields and
        // the interstitial list, all six video fields and the video list, and both native
        // controllers; null fields are skipped.
        if (bannerController != null) {
            bannerController.resume();
        }

        if (interstitialDefault != null) {
            interstitialDefault.resume();
        }

        if (interstitialPrimary != null) {
            interstitialPrimary.resume();
        }

        if (interstitialAlt2 != null) {
            interstitialAlt2.resume();
        }

        if (interstitialAlt != null) {
            interstitialAlt.resume();
        }

        if (interstitial5Default != null) {
            interstitial5Default.resume();
        }

        if (interstitial4Default != null) {
            interstitial4Default.resume();
        }

        if (interstitialListController != null) {
            interstitialListController.resume();
        }

        if (interstitial4Primary != null) {
            interstitial4Primary.resume();
        }

        if (interstitial4Alt != null) {
            interstitial4Alt.resume();
        }

        if (interstitial5Primary != null) {
            interstitial5Primary.resume();
        }

        if (interstitial5Alt != null) {
            interstitial5Alt.resume();
        }

        if (videoPrimary != null) {
            videoPrimary.resume();
        }

        if (videoThird != null) {
            videoThird.resume();
        }

        if (videoSecondary != null) {
            videoSecondary.resume();
        }

        if (defaultVideoController != null) {
            defaultVideoController.resume();
        }
        if (videoListController != null) {
            videoListController.resume();
        }

        if (video3Default != null) {
            video3Default.resume();
        }

        if (video3Primary != null) {
            video3Primary.resume();
        }

        if (nativeOverController != null) {
            nativeOverController.resume();
        }

        if (natGameAdController != null) {
            natGameAdController.resume();
        }
    }


    /**
     * 停止界面
     */
    @Override
    public void loadAd(Context context) {
        // Pauses the same set of controllers that initSdk resumes, skipping null fields.
        if (bannerController != null) {
            bannerController.pause();
        }

        if (interstitialDefault != null) {
            interstitialDefault.pause();
        }

        if (interstitialPrimary != null) {
            interstitialPrimary.pause();
        }

        if (interstitialAlt2 != null) {
            interstitialAlt2.pause();
        }

        if (interstitialAlt != null) {
            interstitialAlt.pause();
        }

        if (interstitial4Default != null) {
            interstitial4Default.pause();
        }

        if (interstitial5Default != null) {
            interstitial5Default.pause();
        }

        if (interstitial4Primary != null) {
            interstitial4Primary.pause();
        }

        if (interstitial4Alt != null) {
            interstitial4Alt.pause();
        }

        if (interstitial5Primary != null) {
            interstitial5Primary.pause();
        }

        if (interstitial5Alt != null) {
            interstitial5Alt.pause();
        }

        if (interstitialListController != null) {
            interstitialListController.pause();
        }

        if (videoPrimary != null) {
            videoPrimary.pause();
        }

        if (videoThird != null) {
            videoThird.pause();
        }

        if (videoSecondary != null) {
            videoSecondary.pause();
        }

        if (defaultVideoController != null) {
            defaultVideoController.pause();
        }
        if (videoListController != null) {
            videoListController.pause();
        }

        if (video3Default != null) {
            video3Default.pause();
        }

        if (video3Primary != null) {
            video3Primary.pause();
        }

        if (nativeOverController != null) {
            nativeOverController.pause();
        }

        if (natGameAdController != null) {
            natGameAdController.pause();
        }
    }

    @Override
    public boolean hasConfig() {
        // Reports the video list's loaded state, or false before loadVideoList.
        if (videoListController != null) {
            return videoListController.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isExpired() {
        // Reports whether the slot-5 interstitial selected by the game-inter rule has loaded.
        if (isInter5Rule777()) {
            return interstitial5Primary != null && interstitial5Primary.isLoaded();
        } else if (isInter5Rule832()) {
            return interstitial5Alt != null && interstitial5Alt.isLoaded();
        } else {
            return interstitial5Default != null && interstitial5Default.isLoaded();
        }
    }

    @Override
    public void onNetworkChanged() {
        // Hides bannerAlt without detaching its view.
        if (bannerAlt != null) {
            bannerAlt.hideBanner();
        }
    }

    @Override
    public void loadInterstitialList(List<DAUInterstitialConfig> configs, Context activityContext, DAUInterstitialVideoListener listener) {
        // Created once from the whole list; the request is gated by the fixed "INTERSTITAL8" code.
        if (interstitialListController != null) {
            return;
        }
        interstitialListController = new InterstitialListController(configs, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds("INTERSTITAL8") && !interstitialListController.isRequestAds()) {
            interstitialListController.load();
        }
    }

    @Override
    public void onComplete() {
        if (natGameAdController != null) {
            // Tells the native game controller that an interstitial closed.
            natGameAdController.interOnAdClose();
        }
    }

    @Override
    public void onPause() {
        if (videoListController != null) {
            // Shows the video list ad.
            videoListController.show();
        }
    }

    @Override
    public void showInterstitialAd(DAUInterstitialConfig config,
                                           Context activityContext,
                                           DAUInterstitialVideoListener switchListener) {
        // Creates and loads the main interstitial, not shows it; showing is done by listenTry. The
        // inter rule picks the variant, and the controller is created only when playinters is 0,
        // so another value leaves the field null for a later call.
        if (isInterRule777Or666()) {
            if (interstitialPrimary != null) {
                return;
            }
            if (config.playinters == 0) {
                interstitialPrimary = new InterOpz777Controller(config, activityContext, switchListener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitialPrimary.isRequestAds()) {
                    interstitialPrimary.load();
                }
            }
        } else if (isInterRule168()) {
            if (interstitialAlt != null) {
                return;
            }
            if (config.playinters == 0) {
                interstitialAlt = new InterOpz168Controller(config, activityContext, switchListener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitialAlt.isRequestAds()) {
                    interstitialAlt.load();
                }
            }
        } else if (isInterRule832()) {
            if (interstitialAlt2 != null) {
                return;
            }
            if (config.playinters == 0) {
                interstitialAlt2 = new InterOpz832Controller(config, activityContext, switchListener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitialAlt2.isRequestAds()) {
                    interstitialAlt2.load();
                }
            }
        } else {
            if (interstitialDefault != null) {
                return;
            }
            if (config.playinters == 0) {
                interstitialDefault = new InterstitialController(config, activityContext, switchListener);
                if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !interstitialDefault.isRequestAds()) {
                    interstitialDefault.load();
                }
            }
        }
    }

    @Override
    public void showBannerAd(DAUBannerConfig config, Context activityContext, DAUBannerListener listener, ViewGroup viewGroup) {
        // Ensures the shared container, then creates the waterfall banner without loading it.
        ensureAdContainer(viewGroup);

        if (bannerController != null) {
            return;
        }
        bannerController = new BannerWaterfallHandler(config, activityContext, listener);
        // The status-bar height is captured only in portrait when the screen settings report a
        // status bar; landscape leaves the earlier value, 0 at first, so top banners then get no
        // margin.
        Configuration configuration = activityContext.getResources().getConfiguration();
        if (AdsScreenSettings.getInstance(activityContext).hasStatusBar) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                statusBarHeight = BaseActivityHelper.getStatusBarHeight(activityContext);
            }
        }
    }

    @Override
    public void loadBanner(DAUBannerConfig config, Context activityContext, DAUBannerListener listener, ViewGroup viewGroup) {
        // Creates bannerAlt once and gates its first request on the config's ad code.
        ensureAdContainer(viewGroup);

        // 只加载不显示，普通单个
        if (bannerAlt != null) {
            return;
        }
        bannerAlt = new BannerController(config, activityContext, listener);
        if (DAUAdzManager.getInstance().isRequestAds(config.adzCode) && !bannerAlt.isRequestAds()) {
            bannerAlt.load();
        }
    }

    private void ensureAdContainer(ViewGroup viewGroup) {
        // The first call wins: a later viewGroup is ignored. With no viewGroup, a full-screen
        // RelativeLayout is added over the main activity's content, which requires that activity
        // to be available.
        if (adContainer == null) {
            if (viewGroup != null) {
                adContainer = viewGroup;
            } else {
                Activity act = UserAppHelper.getInstance().getMainAct();
                adContainer = new RelativeLayout(act);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                act.addContentView(adContainer, params);
            }
        }
    }

    //移除父容器
    private void removeFromParent(View view) {
        // The cast assumes the parent is a ViewGroup; a view without a parent is left as it is.
        if (view != null && view.getParent() != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            parentViewGroup.removeView(view);
        }
    }
    private void clearAdContainer() {
        if (adContainer != null) {
            // Removes every child of the container, including views the caller had placed in a
            // viewGroup it handed over.
            adContainer.removeAllViews();
        }
    }

    private AbstractAdController controllerFor(String placementId) {
        // Maps a placement code to the variant the current rules select, using the same rule order
        // as the show and price methods; returns null for any other code and when the selected
        // field is still null. A null code throws NullPointerException in the String switch.
        switch (placementId) {
            case "INTERSTITAL":
                if (isInterRule777Or666()) {
                    return interstitialPrimary;
                }
                if (isInterRule168()) {
                    return interstitialAlt;
                }
                if (isInterRule832()) {
                    return interstitialAlt2;
                }
                return interstitialDefault;
            case "INTERSTITAL4":
                if (isInter4Rule777()) {
                    return interstitial4Primary;
                }
                if (isInter4Rule832()) {
                    return interstitial4Alt;
                }
                return interstitial4Default;
            case "INTERSTITAL5":
                if (isInter5Rule777()) {
                    return interstitial5Primary;
                }
                if (isInter5Rule832()) {
                    return interstitial5Alt;
                }
                return interstitial5Default;
            case "VIDEO":
                if (isVideoRule777()) {
                    return videoPrimary;
                }
                if (isVideoRule168()) {
                    return videoSecondary;
                }
                if (isVideoRule832()) {
                    return videoThird;
                }
                return defaultVideoController;
            case "VIDEO3":
                if (isVideo3Rule777()) {
                    return video3Primary;
                }
                return video3Default;
            default:
                return null;

        }
    }

    private boolean isInterRule832() {
        // Checked after 777, 666 and 168 in each chain, so it decides routing only when none of
        // those match.
        return DAUAdzManager.getInstance().getInterReqOpzRule() == 832;
    }

}
