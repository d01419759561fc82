package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.applovin.impl.sdk.StandInAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.jh.adapters.MaxJhBannerView;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsManagerTest {
    /**
     * Each of these classes has its static instance field nulled before every test, so every test
     * builds fresh singletons.
     */
    private static final String[] MAX_SINGLETONS = {
            "app.bridge.MaxAdsManager", "com.jh.adapters.ApplovinInitManager",
            "com.jh.adapters.MaxAppOpenAdManager", "com.applovin.sdk.AppLovinSdk"};

    private Activity activity;
    private RelativeLayout container;
    private final AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();
    private final List<String> bannerEvents = new ArrayList<>();
    private final List<Double> ecpms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MediationTestSupport.resetSingletons();
        for (String name : MAX_SINGLETONS) {
            // Each named class must have a static field called instance, or setUp fails.
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // MaxRewardedAd keeps its ads in a static map, which is emptied so a video from an earlier
        // test is not reused.
        Field rewarded = MaxRewardedAd.class.getDeclaredField("instances");
        rewarded.setAccessible(true);
        ((Map<?, ?>) rewarded.get(null)).clear();
        // Revenues queued but not used by an earlier test are dropped.
        StandInAd.NEXT_REVENUES.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    /** A MAX slot of the ad config; an empty unit id makes every load fail. */
    private static String slot(String adzCode, int adzType, String unitId, String extra) {
        // For example, slot("VIDEO", 4, "max-video", null) gives
        // {"adzId":"VIDEO-id","adzCode":"VIDEO","adzType":4,"adzUnionType":3,"adzUnionIdVals":"max-video"};
        // extra is appended raw after a comma, so it must be valid JSON members.
        return "{\"adzId\":\"" + adzCode + "-id\",\"adzCode\":\"" + adzCode + "\",\"adzType\":" + adzType
                + ",\"adzUnionType\":3,\"adzUnionIdVals\":\"" + unitId + "\"" + (extra == null ? "" : "," + extra) + "}";
    }

    private void startApp(String... slots) throws Exception {
        startApp(false, slots);
    }

    private void startApp(boolean videoToInter, String... slots) throws Exception {
        // The listeners are set before start so callbacks from the first loads are recorded; idle
        // then lets the loads begun by start finish.
        DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(videoToInter, false, slots));
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(game);
        ads.setVideoListener(game);
        ads.setEcpmListener((adzType, ecpm) -> ecpms.add(ecpm));
        ads.setBannerListener(new AdsTestSupport.AdRecorder(bannerEvents));
        ads.start(activity, container);
        AdsTestSupport.idle();
    }

    private static void advance(long ms) {
        // Runs the main-looper tasks due within the given time, moving the clock forward; the
        // retry and refresh timers fire this way.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first walk that collects every MAX banner view under root, in child order.
     */
    private List<MaxJhBannerView> banners(View root, List<MaxJhBannerView> found) {
        if (root instanceof MaxJhBannerView) {
            found.add((MaxJhBannerView) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                banners(group.getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns the one visible banner, or null if none, and fails the test if two are visible at
     * once.
     */
    private MaxJhBannerView shownBanner() {
        MaxJhBannerView shown = null;
        for (MaxJhBannerView banner : banners(container, new ArrayList<>())) {
            if (banner.getVisibility() == View.VISIBLE) {
                assertTrue("one banner on screen", shown == null);
                shown = banner;
            }
        }
        return shown;
    }

    private List<Map<String, Object>> reports(int upType, String adzCode) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> report : AdsReportManager.getInstance().getSentReports()) {
            // upType is compared as an Integer, so a report that stored it as another number type
            // would not match.
            if (Integer.valueOf(upType).equals(report.get("upType")) && adzCode.equals(report.get("adzCode"))) {
                found.add(report);
            }
        }
        return found;
    }

    // A3: banner, interstitial and rewarded video served by the AppLovin MAX manager from the running app.
    @Test
    public void a3_maxSlotsServeTheGame() throws Exception {
        startApp(slot("BANNER", 0, "max-banner", null), slot("INTERSTITAL", 1, "max-inter", null),
                slot("VIDEO", 4, "max-video", null));
        AdsManager ads = AdsManager.getInstance();
        // Both full-screen slots are ready right after start, since start loaded them.
        assertTrue(ads.isInterstitialReady());
        assertTrue(ads.isVideoReady());

        ads.showBanner(1);
        AdsTestSupport.idle();
        MaxJhBannerView banner = shownBanner();
        assertNotNull(banner);
        // Without set_fixed_price, the banner shown is the main view, not the explore one.
        assertFalse(banner.isExploreBanner());
        assertTrue(bannerEvents.contains("loaded"));
        assertTrue(bannerEvents.contains("show"));
        ads.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());

        game.events.clear();
        ads.showInterstitial();
        AdsTestSupport.idle();
        assertEquals("show:INTERSTITAL", game.events.get(0));
        // The close comes after the show.
        assertTrue(game.events.indexOf("close:INTERSTITAL") > 0);

        game.events.clear();
        ads.showVideo();
        AdsTestSupport.idle();
        List<String> shown = game.events;
        assertEquals("show:VIDEO", shown.get(0));
        assertTrue(shown.contains("rewarded:VIDEO:"));
        assertTrue(shown.contains("completed:VIDEO"));
        // The reward comes before the close.
        assertTrue(shown.indexOf("close:VIDEO") > shown.indexOf("rewarded:VIDEO:"));
        assertEquals(StandInAd.DEFAULT_REVENUE, ecpms.get(ecpms.size() - 1), 1e-12);

        // onAdReady opens the mediation debugger.
        MaxAdsManager.getInstance().onAdReady();
        assertTrue(AppLovinSdk.getInstance(activity).isMediationDebuggerShown());
    }

    // A3: in explore mode ("set_fixed_price") the banner shows the better of its two views and sets
    // the other one's floor above the banner on screen.
    @Test
    public void a3_bannerExploreShowsTheBetterOfItsTwoViews() throws Exception {
        // The first banner load pays 0.001, which the banner reports as an eCPM of 1.0, revenue
        // times 1000.
        StandInAd.NEXT_REVENUES.add(0.001);
        startApp(slot("BANNER", 0, "max-banner", "\"banRefreshTime\":30,\"customParams\":{\"set_fixed_price\":\"0.2\"}"));
        AdsManager.getInstance().showBanner(1);
        AdsTestSupport.idle();
        MaxJhBannerView main = shownBanner();
        assertFalse(main.isExploreBanner());
        assertEquals(1.0, main.getEcpm(), 1e-9);

        // The explore view asks 3 s later with a floor 20 % above the banner on screen.
        StandInAd.NEXT_REVENUES.add(0.002);
        // With the banner at 1.0 the explore floor is 1.2; the explore load pays 0.002, eCPM 2.0,
        // yet the main view stays on screen until the refresh.
        advance(3000);
        assertEquals(main, shownBanner());
        StandInAd.NEXT_REVENUES.add(0.0015);
        // Reloading the main view at 0.0015 raises its eCPM to 1.5.
        DAUAdzManager.getInstance().load("BANNER");
        AdsTestSupport.idle();
        assertEquals(1.5, main.getEcpm(), 1e-9);

        // At the refresh both views hold a load: the higher eCPM is shown, the other bids above it.
        advance(27000);
        // 3000 plus 27000 ms reaches the 30 s banRefreshTime. Explore at 2.0 beats main at 1.5, so
        // explore is shown and main's floor becomes 2.0 * 1.2 = 2.4.
        MaxJhBannerView shown = shownBanner();
        assertTrue(shown.isExploreBanner());
        assertEquals(2.0, shown.getEcpm(), 1e-9);
        assertEquals(2.4, main.getFloorPrice(), 1e-9);
        assertEquals(1, main.getShowType());
    }

    private int count(String event) {
        int n = 0;
        for (String e : game.events) {
            if (e.equals(event)) {
                n++;
            }
        }
        return n;
    }

    // A failed load reaches the game's listener; full-screen slots retry after 2 s, then 4 s, ...
    @Test
    public void failedLoadsReachTheListenerAndRetryWithDoublingDelays() throws Exception {
        // Empty unit ids make both slots fail; the banner failure reaches the banner listener and
        // the interstitial failure reaches the game listener.
        startApp(slot("BANNER", 0, "", null), slot("INTERSTITAL", 1, "", null));
        AdsManager.getInstance().showBanner(1);
        AdsTestSupport.idle();
        assertTrue(bannerEvents.contains("failed"));
        assertEquals(1, count("loadFailed:INTERSTITAL"));
        assertFalse(AdsManager.getInstance().isInterstitialReady());

        // The first retry comes 2 s after the first failure.
        advance(2000);
        assertEquals(2, count("loadFailed:INTERSTITAL"));
        // The next delay doubles to 4 s, so 3.9 s after the second failure no third has come; the
        // last 100 ms makes it exactly 4 s.
        advance(3900);
        assertEquals(2, count("loadFailed:INTERSTITAL"));
        advance(100);
        assertEquals(3, count("loadFailed:INTERSTITAL"));
    }

    // Bid results (upType 18) go out only for slots with "maxbid_report" 1: the winner with its price.
    @Test
    public void bidResultsAreReportedOnlyWhenTheSlotAsksForThem() throws Exception {
        startApp(slot("INTERSTITAL", 1, "max-inter", "\"customParams\":{\"maxbid_report\":\"1\"}"),
                slot("VIDEO", 4, "max-video", null));
        // The video slot lacks maxbid_report, so no bid report is sent for it.
        assertTrue(reports(18, "VIDEO").isEmpty());
        List<Map<String, Object>> bids = reports(18, "INTERSTITAL");
        assertEquals(1, bids.size());
        // The win price is written with eight decimals, so 0.001 appears as 0.00100000; 760 is the
        // platform id of these MAX slots, the same key the price filter uses in the next test.
        assertEquals("0.00100000", bids.get(0).get("winPrice"));
        assertEquals(760, bids.get(0).get("platformId"));
    }

    // A paid show is priced (upType 22, eCPM) and passed on, unless the slot's filter finds it too high.
    @Test
    public void paidRevenueIsPricedUnlessTheSlotFilterRejectsIt() throws Exception {
        // The first interstitial load pays 0.002, and the reload after its close pays 0.9.
        StandInAd.NEXT_REVENUES.add(0.002);
        StandInAd.NEXT_REVENUES.add(0.9);
        startApp(slot("INTERSTITAL", 1, "max-inter", "\"priceFilterMap\":{\"760\":0.5}"));
        AdsManager.getInstance().showInterstitial();
        AdsTestSupport.idle();
        List<Map<String, Object>> prices = reports(22, "INTERSTITAL");
        assertEquals(1, prices.size());
        // showPrice is revenue times 1000, so 0.002 gives 2.0.
        assertEquals(2.0, (Double) prices.get(0).get("showPrice"), 1e-9);
        assertEquals(0.002, ecpms.get(ecpms.size() - 1), 1e-12);

        // The reload after the close fills at 0.9, above the slot's believable maximum of 0.5.
        AdsManager.getInstance().showInterstitial();
        AdsTestSupport.idle();
        // The rejected show still passes its revenue to the eCPM listener, but no second price
        // report is sent.
        assertEquals(0.9, ecpms.get(ecpms.size() - 1), 1e-12);
        assertEquals(1, reports(22, "INTERSTITAL").size());
    }

    // A3 from the app's start: the shipped hot splash (SPLASH2) loads through MAX's app-open manager;
    // none shows at the cold start, one shows when the app comes back from the background, and a
    // new one loads once it has closed.
    @Test
    public void a3_shippedHotSplashShowsOnReturnFromTheBackgroundAndReloads() throws Exception {
        List<String> splash = new ArrayList<>();
        DAUAdzManager.getInstance().setSplashListener(new AdsTestSupport.AdRecorder(splash));
        // startApp is not used here, so the config in use is the one shipped with the app, which
        // holds SPLASH2.
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        RelativeLayout screen = new RelativeLayout(game.get());
        game.get().setContentView(screen);
        AdsManager.getInstance().start(game.get(), screen);
        AdsTestSupport.idle();
        assertEquals(List.of("loaded"), splash);
        // Pausing and stopping, then restarting and resuming, stands for leaving the app and
        // coming back.
        game.pause().stop();
        game.restart().resume();
        AdsTestSupport.idle();
        // The splash shows only on the return, then closes, and a fresh one is loaded.
        assertEquals(List.of("loaded", "show", "close", "loaded"), splash);
    }

    // A video shown for the interstitial of a shared pool plays as an interstitial: no reward.
    @Test
    public void tryShowHearsThePriceOfTheAdItShows() throws Exception {
        startApp(slot("INTERSTITAL", 1, "max-inter", null), slot("VIDEO", 4, "max-video", null));
        List<Double> prices = new ArrayList<>();
        DAUInterstitialVideoListener.DAUTryShowListener tries = new DAUInterstitialVideoListener.DAUTryShowListener() {
            @Override
            public void onTryShowFailed(String adzCode, String error) {
            }

            @Override
            public void onTryShowSuccess(String adzCode, double price) {
                prices.add(price);
            }
        };
        // Each successful try reports the price of the ad it showed, here the default revenue for
        // both the interstitial and the video.
        DAUAdzManager.getInstance().showInterstitial(tries);
        AdsTestSupport.idle();
        DAUAdzManager.getInstance().showVideo(tries);
        AdsTestSupport.idle();
        assertEquals(List.of(StandInAd.DEFAULT_REVENUE, StandInAd.DEFAULT_REVENUE), prices);
    }

    @Test
    public void videoServingTheInterstitialGivesNoReward() throws Exception {
        // With videoToInter true and an empty interstitial unit, the video slot serves the
        // interstitial call; it must close as an interstitial and give no reward.
        startApp(true, slot("INTERSTITAL", 1, "", null), slot("VIDEO", 4, "max-video", null));
        game.events.clear();
        AdsManager.getInstance().showInterstitial();
        AdsTestSupport.idle();
        assertTrue(game.events.contains("close:INTERSTITAL"));
        assertFalse(game.events.toString().contains("rewarded"));
    }
}
