/*
 * Robolectric tests of the ad core, where DAUAdzManager turns a JSON ad config into per-slot
 * configs and AdsManager drives loading and showing. The start helper wires AdsManager in a fixed
 * order: parse, init with the application, set the recorder as interstitial and video listener,
 * start on an activity container, then idle the looper. Tests then read the resolved configs,
 * trigger shows or price updates, and check what reached the recorder. Singletons are reset before
 * each test so configs, listeners and prices from an earlier test never carry over.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.jh.adapters.AdmobInitManager;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAUAdzManagerTest {
    private Activity activity;
    /**
     * Collects callback strings such as "loadFailed:INTERSTITAL" that the tests look for.
     */
    private final AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        // Reset comes before the activity is built so each test starts from empty ad singletons.
        AdsTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The given config is parsed before init, and the container is made the activity's content
     * before start; the final idle runs posted load work so results are recorded before any
     * assertion.
     */
    private void start(String config) throws Exception {
        DAUAdzManager.getInstance().parseConfig(config);
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdsManager.getInstance().setInterstitialListener(game);
        AdsManager.getInstance().setVideoListener(game);
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        AdsManager.getInstance().start(activity, container);
        AdsTestSupport.idle();
    }

    // A1: the app's start reads the shipped ad config into per-slot configs and starts the AdMob SDK.
    @Test
    public void a1_startReadsShippedConfigAndStartsAdmob() {
        // No parseConfig here, so every config checked below comes from the shipped config that
        // init reads.
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        DAUAdzManager core = DAUAdzManager.getInstance();
        // The keys are compared as an ordered list, so adzConfigs keeps the shipped insertion
        // order; reordering the shipped slots fails this line.
        assertEquals(Arrays.asList("BANNER", "INTERSTITAL", "INTERSTITAL5", "VIDEO", "VIDEO3", "INTERSTITAL4", "SPLASH2", "NATIVE_BIG"),
                new ArrayList<>(core.adzConfigs.keySet()));
        // The two ints pick a slot; (0, 0) has a banner refreshing every 20.0, while (0, 1) has
        // none and returns null.
        DAUBannerConfig banner = core.getBannerConfig(0, 0);
        assertEquals(20.0, banner.banRefreshTime, 0);
        // (1, 3) resolves to the INTERSTITAL5 slot, whose playinters is 3.
        DAUInterstitialConfig gamePlay = core.getIntersConfig(1, 3);
        assertEquals("INTERSTITAL5", gamePlay.adzCode);
        assertEquals(3, gamePlay.playinters);
        assertEquals("VIDEO3", core.getVideoConfig(4, 2).adzCode);
        assertNull(core.getBannerConfig(0, 1));
        // AdMob reports init only after the posted work runs, so isInit is read after idling.
        AdsTestSupport.idle();
        assertTrue(AdmobInitManager.getInstance().isInit());
    }

    @Test
    public void badUnitIdFailsToTheGameListener() throws Exception {
        // Both slots get unit ids that cannot load, so during start's idle each load fails and
        // reaches the game listener tagged with its slot code.
        start(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("INTERSTITAL", 1, "", null),
                AdsTestSupport.slot("VIDEO", 4, "", null)));
        assertTrue(game.events.contains("loadFailed:INTERSTITAL"));
        assertTrue(game.events.contains("loadFailed:VIDEO"));
        // A failed video load leaves no ready video.
        assertFalse(AdsManager.getInstance().isVideoReady());
    }

    @Test
    public void showOfASlotWithoutConfigOrRouteFailsToTheTryListener() throws Exception {
        // The VIDEO slot's union type is edited from 1 to 9 and no INTERSTITAL slot is configured,
        // so neither show has a config plus route to use.
        start(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("VIDEO", 4, "video-unit", null).replace("\"adzUnionType\":1", "\"adzUnionType\":9")));
        final List<String> tries = new ArrayList<>();
        DAUInterstitialVideoListener.DAUTryShowListener tryListener = new DAUInterstitialVideoListener.DAUTryShowListener() {
            @Override
            public void onTryShowFailed(String adzCode, String error) {
                tries.add("failed:" + adzCode);
            }

            @Override
            public void onTryShowSuccess(String adzCode, double price) {
                tries.add("success:" + adzCode);
            }
        };
        // Each show fails at once to the try listener, in call order, naming the slot it was asked
        // for.
        DAUAdzManager.getInstance().showInterstitial(tryListener);
        DAUAdzManager.getInstance().showVideo(tryListener);
        assertEquals(Arrays.asList("failed:INTERSTITAL", "failed:VIDEO"), tries);
        // A failed try-show is reported only to the try listener, never to the game listener.
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void sharedPoolPicksTheBestPricedReadyZone() throws Exception {
        // With the first flag set, the two configured slots compete by price when a show is
        // chosen.
        start(AdsTestSupport.config(true, false,
                AdsTestSupport.slot("INTERSTITAL", 1, "inter-unit", null),
                AdsTestSupport.slot("VIDEO", 4, "video-unit", null)));
        DAUAdzManager core = DAUAdzManager.getInstance();
        // Before any exploratory price is set, an INTERSTITAL request is served by INTERSTITAL
        // itself.
        assertEquals("INTERSTITAL", core.getShowComparePriceAdzCode("INTERSTITAL"));
        // Giving VIDEO an exploratory price of 5.0 makes it the best-priced ready zone for an
        // INTERSTITAL request.
        core.upDateIntVideoExploratoryPrice("VIDEO", 5.0);
        assertEquals("VIDEO", core.getShowComparePriceAdzCode("INTERSTITAL"));
        // An interstitial may not serve a video request here (interToVideo off).
        core.upDateIntVideoExploratoryPrice("INTERSTITAL", 9.0);
        // VIDEO keeps its own request even though INTERSTITAL now carries the higher price of 9.0.
        assertEquals("VIDEO", core.getShowComparePriceAdzCode("VIDEO"));
        // INTERSTITAL5 takes no part in the comparison and comes back as asked.
        assertEquals("INTERSTITAL5", core.getShowComparePriceAdzCode("INTERSTITAL5"));
    }
}
