package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsManagerTest {
    private Activity activity;
    private RelativeLayout container;
    private final AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();
    private final List<String> bannerEvents = new ArrayList<>();
    private final List<Double> ecpms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    private void startApp() {
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(game);
        ads.setVideoListener(game);
        ads.setEcpmListener((adzType, ecpm) -> ecpms.add(ecpm));
        ads.setBannerListener(new AdsTestSupport.AdRecorder(bannerEvents));
        ads.start(activity, container);
        AdsTestSupport.idle();
    }

    // A2: banner, interstitial and video served by the AdMob manager from the running app.
    @Test
    public void a2_bannerInterstitialAndVideoServeTheGame() throws Exception {
        com.jh.sdk.DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(true, false,
                AdsTestSupport.slot("BANNER", 0, "banner-unit", null), AdsTestSupport.slot("INTERSTITAL", 1, "inter-unit", null),
                AdsTestSupport.slot("VIDEO", 4, "video-unit", null)));
        startApp();
        AdsManager ads = AdsManager.getInstance();
        assertTrue(ads.isInterstitialReady());
        assertTrue(ads.isVideoReady());

        ads.showBanner(0);
        AdsTestSupport.idle();
        AdView banner = AdsTestSupport.find(container, AdView.class);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Arrays.asList("loaded", "show"), bannerEvents);

        game.events.clear();
        ads.showInterstitial();
        AdsTestSupport.idle();
        assertEquals(Arrays.asList("show:INTERSTITAL", "close:INTERSTITAL"), game.events);

        game.events.clear();
        ads.showVideo();
        AdsTestSupport.idle();
        assertEquals(Arrays.asList("show:VIDEO", "completed:VIDEO", "rewarded:VIDEO:coins", "close:VIDEO", "load:VIDEO"),
                game.events.subList(0, 5));
        assertEquals(0.01, ecpms.get(ecpms.size() - 1), 1e-9);
    }

    private List<Map<String, Object>> priceReports(String adzCode) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> report : AdsReportManager.getInstance().getSentReports()) {
            if (Integer.valueOf(22).equals(report.get("upType")) && adzCode.equals(report.get("adzCode"))) {
                found.add(report);
            }
        }
        return found;
    }

    @Test
    public void revenueOfAPaidShowIsReportedUnlessTheSlotFilterRejectsIt() throws Exception {
        com.jh.sdk.DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("VIDEO", 4, "video-unit", "\"priceFilterMap\":{\"108\":0.02}")));
        startApp();
        AdsManager.getInstance().showVideo();
        AdsTestSupport.idle();
        assertEquals(Arrays.asList(0.01), ecpms);
        List<Map<String, Object>> reports = priceReports("VIDEO");
        assertEquals(1, reports.size());
        assertEquals(10.0, (Double) reports.get(0).get("showPrice"), 1e-9);

        // A value above the slot's believable maximum is neither passed on nor priced.
        AdsTestSupport.resetSingletons();
        ecpms.clear();
        com.jh.sdk.DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("VIDEO", 4, "video-unit", "\"priceFilterMap\":{\"108\":0.005}")));
        startApp();
        AdsManager.getInstance().showVideo();
        AdsTestSupport.idle();
        assertTrue(ecpms.isEmpty());
        assertTrue(priceReports("VIDEO").isEmpty());
        assertTrue(game.events.contains("rewarded:VIDEO:coins"));
    }

    @Test
    public void collapsibleBannerGamePlayInterstitialCustomVideoAndHotSplashServe() throws Exception {
        com.jh.sdk.DAUAdzManager core = com.jh.sdk.DAUAdzManager.getInstance();
        core.parseConfig(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("BANNER2", 0, "collapsible-unit", "\"banRefreshTime\":30"),
                AdsTestSupport.slot("INTERSTITAL5", 1, "gameplay-unit", "\"playinters\":3"),
                AdsTestSupport.slot("VIDEO3", 4, "video3-unit", null),
                AdsTestSupport.slot("SPLASH2", 2, "splash-unit", "\"hotsplash\":1")));
        final List<String> splash = new ArrayList<>();
        core.setSplashListener(new AdsTestSupport.AdRecorder(splash));
        AdsManager.getInstance().setCustomVideoListener(game);
        startApp();
        assertTrue(core.isReady("BANNER2"));
        assertTrue(core.isReady("INTERSTITAL5"));
        assertTrue(core.isReady("VIDEO3"));
        assertEquals(Arrays.asList("loaded"), splash);

        core.showBanner("BANNER2", 0);
        AdsTestSupport.idle();
        AdView collapsible = AdsTestSupport.find(container, AdView.class);
        assertNotNull(collapsible);
        assertEquals(View.VISIBLE, collapsible.getVisibility());

        game.events.clear();
        AdsManager.getInstance().showAd("INTERSTITAL5");
        AdsTestSupport.idle();
        AdsManager.getInstance().showAd("VIDEO3");
        AdsTestSupport.idle();
        assertEquals(Arrays.asList("show:INTERSTITAL5", "close:INTERSTITAL5",
                "show:VIDEO3", "completed:VIDEO3", "rewarded:VIDEO3:coins", "close:VIDEO3"), game.events.subList(0, 6));

        assertTrue(core.showSplash());
        AdsTestSupport.idle();
        assertEquals(Arrays.asList("loaded", "show", "close", "loaded"), splash);
    }

    @Test
    public void bannerShowLimitOfTheSlotStopsFurtherShows() throws Exception {
        com.jh.sdk.DAUAdzManager.getInstance().parseConfig(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("BANNER", 0, "banner-unit", "\"timesLimit\":\"0,0,1,0\",\"banRefreshTime\":45")));
        startApp();
        AdsManager ads = AdsManager.getInstance();
        ads.showBanner(0);
        AdsTestSupport.idle();
        AdView banner = AdsTestSupport.find(container, AdView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ads.hideBanner();
        ads.showBanner(0);
        AdsTestSupport.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("loaded", "show"), bannerEvents);
    }
}
