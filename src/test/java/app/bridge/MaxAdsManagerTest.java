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
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsManagerTest {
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
        AdsTestSupport.resetSingletons();
        for (String name : MAX_SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field rewarded = MaxRewardedAd.class.getDeclaredField("instances");
        rewarded.setAccessible(true);
        ((Map<?, ?>) rewarded.get(null)).clear();
        StandInAd.NEXT_REVENUES.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    /** A MAX slot of the ad config; an empty unit id makes every load fail. */
    private static String slot(String adzCode, int adzType, String unitId, String extra) {
        return "{\"adzId\":\"" + adzCode + "-id\",\"adzCode\":\"" + adzCode + "\",\"adzType\":" + adzType
                + ",\"adzUnionType\":3,\"adzUnionIdVals\":\"" + unitId + "\"" + (extra == null ? "" : "," + extra) + "}";
    }

    private void startApp(String... slots) throws Exception {
        DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(false, false, slots));
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(game);
        ads.setVideoListener(game);
        ads.setEcpmListener((adzType, ecpm) -> ecpms.add(ecpm));
        ads.setBannerListener(new DAUBannerListener() {
            @Override
            public void onReceiveAdSuccess() {
                bannerEvents.add("loaded");
            }

            @Override
            public void onReceiveAdFailed(String error) {
                bannerEvents.add("failed");
            }

            @Override
            public void onShowAd() {
                bannerEvents.add("show");
            }

            @Override
            public void onClickAd() {
                bannerEvents.add("click");
            }

            @Override
            public void onCloseAd() {
                bannerEvents.add("close");
            }
        });
        ads.start(activity, container);
        AdsTestSupport.idle();
    }

    private static void advance(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
        assertTrue(ads.isInterstitialReady());
        assertTrue(ads.isVideoReady());

        ads.showBanner(1);
        AdsTestSupport.idle();
        MaxJhBannerView banner = shownBanner();
        assertNotNull(banner);
        assertFalse(banner.isExploreBanner());
        assertTrue(bannerEvents.contains("loaded"));
        assertTrue(bannerEvents.contains("show"));

        game.events.clear();
        ads.showInterstitial();
        AdsTestSupport.idle();
        assertEquals("show:INTERSTITAL", game.events.get(0));
        assertTrue(game.events.indexOf("close:INTERSTITAL") > 0);

        game.events.clear();
        ads.showVideo();
        AdsTestSupport.idle();
        List<String> shown = game.events;
        assertEquals("show:VIDEO", shown.get(0));
        assertTrue(shown.contains("rewarded:VIDEO:"));
        assertTrue(shown.contains("completed:VIDEO"));
        assertTrue(shown.indexOf("close:VIDEO") > shown.indexOf("rewarded:VIDEO:"));
        assertEquals(StandInAd.DEFAULT_REVENUE, ecpms.get(ecpms.size() - 1), 1e-12);

        // onAdReady opens the mediation debugger.
        MaxAdsManager.getInstance().onAdReady();
        assertTrue(AppLovinSdk.getInstance(activity).isMediationDebuggerShown());
    }
}
