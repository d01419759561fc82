/*
 * Robolectric tests of native ad slots driven through the mediation manager. Each test resets the
 * singletons, builds an activity with a RelativeLayout as content, and parses CONFIG, which has a
 * banner slot served by platform 110 and a NATIVE_BIG slot served by platform 108. The tests start
 * the ad core, wait for the AdMob init manager, and reload the native game ad. They then read the
 * controller's private cacheAdapters and requestPlatIdAdapters maps by reflection and check the
 * views found in the containers and the reports sent. The local await moves the main looper's
 * clock forward, unlike MediationTestSupport.await, which only drains queued work.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobNatGameAdAdapter;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.sdk.DAUAdzManager;
import com.jh.view.NatGameAdContainer;
import com.jh.view.NativeBannerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NativeAdaptersTest {
    /**
     * Each adIdVals value has two comma-separated parts; the third test cuts off the second part.
     * The two slots use different platId values, so each assertion can tell which adapter filled
     * which slot.
     */
    private static final String CONFIG = "{\"adzConfigs\": ["
            + "{\"adzId\": \"301\", \"adzCode\": \"BANNER\", \"adzType\": 0, \"adzUnionType\": 0, \"skipOutTime\": 5,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 110, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"native-banner-unit,1\", \"price\": 1.0}]},"
            + "{\"adzId\": \"302\", \"adzCode\": \"NATIVE_BIG\", \"adzType\": 3, \"adzUnionType\": 0,"
            + " \"adPlatDistribConfigs\": [{\"platId\": 108, \"priority\": 1, \"percent\": 1, \"adIdVals\": \"native-unit,1\", \"price\": 2.0}]}"
            + "]}";

    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() throws Exception {
        MediationTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        // The config is parsed in setUp, before start, so a test that edits it (as the third one
        // does) must do so before calling start.
        DAUAdzManager.getInstance().parseConfig(CONFIG);
    }

    /**
     * Runs init then start on the same container the activity shows, then AdsTestSupport.idle runs
     * what start posted.
     */
    private void start() {
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.start(activity, container);
        AdsTestSupport.idle();
    }

    /**
     * Collects the text of every TextView below view, depth-first in child order; any other leaf
     * adds nothing. It returns the list it was given, so callers can pass a new ArrayList inline.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Runs the main thread with its clock moving (the adapters deliver after short delays), 10 s at most. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper 100 ms and sleeps 20 ms of real time, for up to 200 rounds.
        // The condition is checked once more after the loop, so a miss fails as an assertion.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idleFor(100);
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // A9: the own mediation makes the AdMob native adapters, loads them and renders the ads into their views
    @Test
    public void a9_nativeAdsAreLoadedAndRenderedInTheirContainers() throws Exception {
        start();
        MediationAdManager manager = (MediationAdManager) MediationAdManager.getInstance();
        // native game ad (platform 108): loaded into the controller's cache, shown in its container
        assertNotNull(manager.natGameAdController);
        // the first request came before the SDK had started; the ads core asks again
        await(() -> AdmobInitManager.getInstance().isInit());
        // One more second of looper time after init lets the repeated request mentioned above run
        // before the test asks again.
        idleFor(1000);
        // An explicit reload makes a request now that the SDK has started.
        manager.reloadNatGameAd();
        // This is a live reference to the controller's map, keyed by platform id. The await below
        // sees it fill without reading the field again.
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(manager.natGameAdController, "cacheAdapters");
        await(() -> !cache.isEmpty());
        assertTrue(cache.get(108) instanceof AdmobNatGameAdAdapter);
        NatGameAdContainer slot = MediationTestSupport.field(manager.natGameAdController, "container");
        // A default NatGameAdLimitSize is passed; the test only checks that a NativeAdView ends up
        // inside the slot container.
        manager.natGameAdController.show(new NatGameAdContainer.NatGameAdLimitSize());
        AdsTestSupport.idle();
        NativeAdView gameAd = AdsTestSupport.find(slot, NativeAdView.class);
        assertNotNull(gameAd);
        // the ad is on the game's screen, so its impression is reported (upType 3)
        assertTrue(gameAd.isAttachedToWindow());
        // Any report in the sent list counts, so the check passes on a report with upType 3 and
        // adzCode NATIVE_BIG regardless of what else was sent.
        assertTrue(AdsReportManager.getInstance().getSentReports().stream()
                .anyMatch(r -> Integer.valueOf(3).equals(r.get("upType")) && "NATIVE_BIG".equals(r.get("adzCode"))));
        List<String> shown = texts(gameAd, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("Stand-in ad", "A placeholder native ad.", "Open")));

        // native banner (platform 110): rendered as a NativeBannerView in the game's banner container
        AdsManager.getInstance().showBanner(1);
        MediationTestSupport.await(() -> AdsTestSupport.find(container, NativeBannerView.class) != null);
        NativeBannerView banner = AdsTestSupport.find(container, NativeBannerView.class);
        assertTrue(texts(banner, new ArrayList<>()).contains("Stand-in ad"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    // A9 from the app's start: the shipped NATIVE_BIG slot loads AdMob's native game ad (108), and
    // the game's call lays it over the screen, where its impression is reported.
    @Test
    public void a9_shippedNativeGameAdShowsOnTheGamesCall() throws Exception {
        // Clearing adzConfigs drops the CONFIG parsed in setUp, so startShipped works from the
        // shipped config alone.
        DAUAdzManager.getInstance().adzConfigs.clear();
        MediationAdManager manager = MediationTestSupport.startShipped(activity);
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(manager.natGameAdController, "cacheAdapters");
        // Waits until platform 108 has an adapter in the cache. The start's own requests fill it;
        // there is no explicit reload here.
        await(() -> cache.containsKey(108));
        AdsManager.getInstance().showNatGameAd();
        AdsTestSupport.idle();
        // The controller's private container field is read by reflection and searched for the
        // rendered view.
        NativeAdView gameAd = AdsTestSupport.find(MediationTestSupport.field(manager.natGameAdController, "container"), NativeAdView.class);
        assertTrue(gameAd.isAttachedToWindow());
        assertTrue(AdsReportManager.getInstance().getSentReports().stream()
                .anyMatch(r -> Integer.valueOf(3).equals(r.get("upType")) && "NATIVE_BIG".equals(r.get("adzCode"))));
    }

    @Test
    public void aNativeAdIdWithoutItsSecondPartIsNeverRequested() throws Exception {
        // Only the first part of the id is kept, so the adapter gets an id missing its second
        // part.
        DAUAdzManager.getInstance().getAdsConfig("NATIVE_BIG").adPlatDistribConfigs.get(0).adIdVals = "native-unit";
        start();
        MediationAdManager manager = (MediationAdManager) MediationAdManager.getInstance();
        await(() -> AdmobInitManager.getInstance().isInit());
        idleFor(1000);
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(manager.natGameAdController, "cacheAdapters");
        // Right after reloadNatGameAd, requestPlatIdAdapters holds exactly one adapter: the one
        // for platform 108 with its request in flight.
        Map<Integer, DAUAdsAdapter> requesting = MediationTestSupport.field(manager.natGameAdController, "requestPlatIdAdapters");
        manager.reloadNatGameAd();
        assertEquals(1, requesting.size());
        // the adapter gives up without asking the SDK, and the controller lets it go
        await(requesting::isEmpty);
        idleFor(2000);
        assertTrue(cache.isEmpty());
    }
}
