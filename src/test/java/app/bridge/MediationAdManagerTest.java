/*
 * Drives the app's own ad mediation from end to end under Robolectric. Each test resets the
 * singletons and parses a JSON slot config into DAUAdzManager. It then starts AdsManager on a
 * fresh activity whose content is a RelativeLayout container. Finally it checks which controller
 * each slot received, whether each slot reports ready, and the ordered events the game's listener
 * records while ads show. The config is always parsed before AdsManager.start, and
 * AdsTestSupport.idle runs after start and after each show, so posted work has finished before
 * anything is asserted.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdView;
import com.jh.controllers.InterOpz777Controller;
import com.jh.controllers.InterOpz832Controller;
import com.jh.controllers.VideoOpz832Controller;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediationAdManagerTest {
    /**
     * The config defines four slots, each with one platform entry at priority 1 and percent 1. The
     * banner has no rule, the interstitial uses rule 777, the slot-4 interstitial uses rule 832,
     * and the video uses rule 832. These rules select the controller classes that the first test
     * asserts.
     */
    private static final String CONFIG = "{\"adzConfigs\": ["
            + "{\"adzId\": \"201\", \"adzCode\": \"BANNER\", \"adzType\": 0, \"adzUnionType\": 0, \"skipOutTime\": 5,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 101, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"banner-unit\", \"price\": 1.0}]},"
            + "{\"adzId\": \"202\", \"adzCode\": \"INTERSTITAL\", \"adzType\": 1, \"adzUnionType\": 0, \"playinters\": 0, \"reqOpzRule\": 777,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 102, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"inter-unit\", \"price\": 2.0}]},"
            + "{\"adzId\": \"203\", \"adzCode\": \"INTERSTITAL4\", \"adzType\": 1, \"adzUnionType\": 0, \"playinters\": 2, \"reqOpzRule\": 832,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 102, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"inter4-unit\", \"price\": 2.0}]},"
            + "{\"adzId\": \"204\", \"adzCode\": \"VIDEO\", \"adzType\": 4, \"adzUnionType\": 0, \"reqOpzRule\": 832,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 104, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"video-unit\", \"price\": 3.0, \"floorBidGroup\": 1}]}"
            + "]}";

    /**
     * One recorder serves as both the interstitial and the video listener. Tests clear its events
     * before each show, so the list holds only that show's events.
     */
    private final AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps the config and managers of an earlier test from leaking into this
        // one.
        MediationTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        DAUAdzManager.getInstance().parseConfig(CONFIG);
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(game);
        ads.setVideoListener(game);
        ads.start(activity, container);
        AdsTestSupport.idle();
    }

    // A4: the own mediation serves the game's slots through the controllers of their rules.
    @Test
    public void a4_slotsServeThroughTheControllersOfTheirRules() throws Exception {
        // The instance is cast to MediationAdManager so that its slot controller fields can be
        // read directly.
        MediationAdManager manager = (MediationAdManager) MediationAdManager.getInstance();
        assertTrue(manager.interstitialPrimary instanceof InterOpz777Controller);
        assertTrue(manager.interstitial4Alt instanceof InterOpz832Controller);
        assertTrue(manager.videoThird instanceof VideoOpz832Controller);
        AdsManager ads = AdsManager.getInstance();
        assertTrue(ads.isInterstitialReady());
        assertTrue(ads.isVideoReady());

        game.events.clear();
        ads.showInterstitial();
        AdsTestSupport.idle();
        // Only the first two events are compared, so events recorded after the close do not fail
        // the test.
        assertEquals(Arrays.asList("show:INTERSTITAL", "close:INTERSTITAL"), game.events.subList(0, 2));

        game.events.clear();
        ads.showVideo();
        AdsTestSupport.idle();
        // A rewarded video must report show, completion, reward, and close, in that order. The
        // reward carries the "coins" item.
        assertEquals(Arrays.asList("show:VIDEO", "completed:VIDEO", "rewarded:VIDEO:coins", "close:VIDEO"),
                game.events.subList(0, 4));

        ads.showBanner(1);
        // The banner is attached later, so the test polls until an AdView appears inside the
        // container.
        MediationTestSupport.await(() -> AdsTestSupport.find(container, AdView.class) != null);
    }

    // A4: the other slot kinds (banner 2, game-play interstitial, custom video, splash, exploratory
    // interstitials) load and show through their controllers too.
    @Test
    public void a4_otherSlotKindsLoadAndShow() throws Exception {
        // setUp has already parsed CONFIG and started the ads, so the test resets again before
        // loading five different slots. The format takes a platform id and a unit suffix and also
        // closes the slot object.
        MediationTestSupport.resetSingletons();
        String plat = "\"adPlatDistribConfigs\": [{\"platId\": %d, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"unit-%s\", \"price\": 1.0}]}";
        DAUAdzManager.getInstance().parseConfig("{\"adzConfigs\": ["
                + "{\"adzId\": \"211\", \"adzCode\": \"BANNER2\", \"adzType\": 0, \"adzUnionType\": 0, " + String.format(plat, 101, "b2") + ","
                + "{\"adzId\": \"212\", \"adzCode\": \"INTERSTITAL5\", \"adzType\": 1, \"adzUnionType\": 0, \"playinters\": 3, " + String.format(plat, 102, "i5") + ","
                + "{\"adzId\": \"213\", \"adzCode\": \"VIDEO3\", \"adzType\": 4, \"adzUnionType\": 0, " + String.format(plat, 104, "v3") + ","
                + "{\"adzId\": \"214\", \"adzCode\": \"SPLASH2\", \"adzType\": 2, \"adzUnionType\": 0, " + String.format(plat, 102, "s2") + ","
                + "{\"adzId\": \"215\", \"adzCode\": \"INTERSTITAL8\", \"adzType\": 1, \"adzUnionType\": 0, " + String.format(plat, 102, "i8") + "]}");
        final StringBuilder splash = new StringBuilder();
        // Each callback appends a word, so the final string records both which callbacks fired and
        // in what order. A failure or an extra callback would change the string.
        DAUAdzManager.getInstance().setSplashListener(new com.jh.listenser.DAUSplashListener() {
            @Override
            public void onReceiveAdSuccess() {
                splash.append("loaded ");
            }

            @Override
            public void onReceiveAdFailed(String error) {
                splash.append("failed ");
            }

            @Override
            public void onShowAd() {
                splash.append("show ");
            }

            @Override
            public void onClickAd() {
            }

            @Override
            public void onCloseAd() {
                splash.append("close");
            }
        });
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(game);
        ads.setCustomVideoListener(game);
        ads.start(activity, container);
        AdsTestSupport.idle();
        DAUAdzManager core = DAUAdzManager.getInstance();
        // The banner waterfall loads on its own thread.
        MediationTestSupport.await(() -> core.isReady("BANNER2"));
        for (String code : Arrays.asList("BANNER2", "INTERSTITAL5", "VIDEO3", "INTERSTITAL8")) {
            assertTrue(code, core.isReady(code));
        }

        game.events.clear();
        ads.showAd("INTERSTITAL5");
        ads.showAd("VIDEO3");
        AdsTestSupport.idle();
        // Both ads are shown before idling, so the test checks only that every expected event is
        // present and not their order.
        assertTrue(game.events.toString(), game.events.containsAll(Arrays.asList("show:INTERSTITAL5", "close:INTERSTITAL5",
                "show:VIDEO3", "rewarded:VIDEO3:coins", "close:VIDEO3")));

        // showSplash must return true, and the splash listener must see the load, the show and the
        // close.
        assertTrue(core.showSplash());
        AdsTestSupport.idle();
        assertEquals("loaded show close", splash.toString());

        core.showBanner("BANNER2", 1);
        AdsTestSupport.idle();
        assertTrue(AdsTestSupport.find(container, AdView.class) != null);
    }

    // A rule switch hands the slot-4 rule-832 controller a fresh config under its own code.
    @Test
    public void slot4FallbackConfigKeepsItsCode() throws Exception {
        MediationAdManager manager = (MediationAdManager) MediationAdManager.getInstance();
        // Changing slot 4's rule to 777 and reapplying the config map switches its controller's
        // rule. The assertion checks the code carried by the config that the alternate controller
        // holds afterwards.
        DAUAdzManager.getInstance().getAdsConfig("INTERSTITAL4").reqOpzRule = 777;
        manager.setConfigMap(DAUAdzManager.getInstance().adzConfigs);
        assertEquals("INTERSTITAL4", manager.interstitial4Alt.config.adzCode);
    }
}
