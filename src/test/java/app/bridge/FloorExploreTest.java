/*
 * Tests InterOpz832Controller, the rule-832 explore controller, against a fake interstitial
 * platform registered under platId 900. The controller asks each platform for an ad at a floor
 * price and moves the floor from the platform's customParams: a fill multiplies the next floor by
 * up_explore, while a failure multiplies it by down_explore for reqfail_round rounds and then asks
 * at 0. Platforms in a floor bid group that keep failing are retried after growing delays. Every
 * floor the fake is asked for lands in a static list that the tests compare, so setUp clears it
 * and resets the flags that change how the fake answers.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.controllers.InterOpz832Controller;
import com.jh.controllers.RepeatExploreController;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorExploreTest {
    /** Fake platform: fills a request whose floor is at most FILL_UP_TO, at that floor. */
    public static class FloorAdapter extends DAUInterstitialAdapter {
        /**
         * Static because the controller builds adapters from the registered class, so the test
         * never holds the instances; state must be reset before every test.
         */
        static final List<Double> FLOORS = new ArrayList<>();
        static double fillUpTo;
        static boolean failWithoutSettings;
        static boolean silentWhenNoFill;

        public FloorAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
            super(ctx, adzConfig, adPlatConfig, listener);
        }

        @Override
        public boolean startRequestAd() {
            double floor = getPlatExtraParam() == null ? 0 : getPlatExtraParam().getRatio();
            FLOORS.add(floor);
            if (floor <= fillUpTo && !(failWithoutSettings && getPlatExtraParam() == null)) {
                notifyRequestAdSuccess();
            } else if (!silentWhenNoFill) {
                notifyRequestAdFail(3, "no fill at " + floor);
            }
            // Returns true whether or not it filled; the outcome reaches the controller only
            // through the notify calls.
            return true;
        }

        @Override
        public void startShowAd() {
            // Show and close are reported back to back, so a show completes within one call.
            notifyShowAd();
            notifyCloseAd();
        }

        @Override
        public void onFinishClearCache() {
        }
    }

    private final AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Resetting the mediation singletons clears the adapter registry and slot configs left by
        // an earlier test.
        MediationTestSupport.resetSingletons();
        FloorAdapter.FLOORS.clear();
        FloorAdapter.failWithoutSettings = false;
        FloorAdapter.silentWhenNoFill = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InterOpz832Controller start(String platform, double fillUpTo) throws Exception {
        FloorAdapter.fillUpTo = fillUpTo;
        // One INTERSTITAL slot with rule 832 and cache_number 3; the platform text is spliced
        // inside adPlatDistribConfigs, so a caller can close that array and open
        // outAdPlatDistribConfigs as one test does.
        DAUAdzManager.getInstance().parseConfig("{\"adzConfigs\": [{\"adzId\": \"401\", \"adzCode\": \"INTERSTITAL\", \"adzType\": 1,"
                + " \"adzUnionType\": 0, \"reqOpzRule\": 832, \"customParams\": {\"cache_number\": \"3\"},"
                + " \"adPlatDistribConfigs\": [" + platform + "]}]}");
        // Maps platId 900 in the "inters" adapter table to FloorAdapter, so the configs above
        // build the fake.
        DAUAdzManager.getInstance().getAdapterClass().get("inters").put(900, FloorAdapter.class);
        InterOpz832Controller controller = new InterOpz832Controller(DAUAdzManager.getInstance().getIntersConfig(1, 0), activity, game);
        // load starts the first requests; their answers are posted to the main looper, so callers
        // must idle before checking floors.
        controller.load();
        return controller;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // A6 from the app's start: the shipped INTERSTITAL4 (rule 832) explores through the AdMob adapter;
    // each fill raises the next floor until the platform's three ads are cached.
    @Test
    public void a6_shippedExploreCacheClimbsWhileItFills() throws Exception {
        MediationAdManager manager = MediationTestSupport.startShipped(activity);
        // Reads the controller's private cache map through the reflection helper.
        java.util.Map<Integer, com.jh.adapters.DAUAdsAdapter> cache = MediationTestSupport.field(manager.interstitial4Alt, "cacheAdapters");
        List<Double> prices = new ArrayList<>();
        MediationTestSupport.await(() -> {
            prices.clear();
            // Bidding adapters are left out; the wait ends once three explore ads are cached.
            cache.values().stream().filter(a -> !a.isBidding()).forEach(a -> prices.add(a.getAdPrice()));
            return prices.size() == 3;
        });
        java.util.Collections.sort(prices);
        // Consistent with a first fill at 1.0 and each later fill raising the floor by a tenth:
        // 1.0, then 1.1, then 1.1 × 1.1 = 1.21.
        assertEquals(Arrays.asList(1.0, 1.1, 1.21), rounded(prices));
    }

    // A failing explore floor is lowered by down_explore for reqfail_round rounds, then asked at 0;
    // a fill raises the next floor by up_explore.
    @Test
    public void failingFloorsStepDownThenTheNextFillStepsUp() throws Exception {
        // Trace with fillUpTo 0.5: 2.0 fails, 2.0 × 0.8 = 1.6 fails, 1.6 × 0.8 = 1.28 fails, and
        // after two lowered rounds the floor drops to 0, which fills; the next ask is 2.2, the
        // base price 2.0 times 1.1, not 0 times 1.1.
        start("{\"platId\": 900, \"priority\": 1, \"percent\": 1, \"price\": 2.0, \"customParams\":"
                + " {\"down_explore\": \"0.8\", \"reqfail_round\": \"2\", \"up_explore\": \"1.1\", \"id_cache_number\": \"3\"}}", 0.5);
        idle();
        // Only the first five floors are compared because asking carries on after them.
        assertEquals(Arrays.asList(2.0, 1.6, 1.28, 0.0, 2.2), rounded(FloorAdapter.FLOORS).subList(0, 5));
    }

    // A floor-group platform that keeps failing is asked again after 30 s, then after 60 s more.
    @Test
    public void floorGroupRetriesAfterGrowingDelays() throws Exception {
        // fillUpTo of -1 makes every request fail, even one at floor 0.
        start("{\"platId\": 900, \"priority\": 1, \"percent\": 1, \"price\": 1.0, \"floorBidGroup\": 1}", -1);
        idle();
        assertEquals(1, FloorAdapter.FLOORS.size());
        // 29.9 seconds bring no retry and the next 0.1 second does; the second retry then needs 60
        // seconds more, checked the same way.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29900));
        assertEquals(1, FloorAdapter.FLOORS.size());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, FloorAdapter.FLOORS.size());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59900));
        assertEquals(2, FloorAdapter.FLOORS.size());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, FloorAdapter.FLOORS.size());
    }

    // A failed out-platform ad that shares an explore platform's id has no explore settings: no floor
    // is lowered for it (it used to throw); the explore group probes on as usual.
    @Test
    public void failedAdWithoutExploreSettingsIsNotProbedDown() throws Exception {
        String platform = "{\"platId\": 900, \"priority\": 1, \"percent\": 1, \"price\": 2.0}";
        FloorAdapter.failWithoutSettings = true;
        // The same platform is listed again as an out platform; that copy has no explore settings,
        // so it is asked at 0 and, with failWithoutSettings, fails.
        InterOpz832Controller controller = start(platform + "], \"outAdPlatDistribConfigs\": [" + platform, 1.0);
        idle();
        // The first 0.0 is the out ad failing; the explore group then fails at 2.0 above fillUpTo
        // 1.0, steps down by 0.9 to 1.8 and 1.62, and fills at 0.
        assertEquals(Arrays.asList(0.0, 2.0, 1.8, 1.62, 0.0), rounded(FloorAdapter.FLOORS));
        assertEquals(2.0, controller.getBestCachePrice(), 1e-9);
    }

    // A cached floor-group ad found stale at show time is not asked again while its platform has a
    // request in flight.
    @Test
    public void staleFloorAdIsNotRequestedBesideAPendingRequest() throws Exception {
        FloorAdapter.silentWhenNoFill = true;
        // fillUpTo 0 with silentWhenNoFill means the fill at 0 is cached while the raised request
        // never answers and stays pending.
        InterOpz832Controller controller = start("{\"platId\": 900, \"priority\": 1, \"percent\": 1, \"price\": 1.0,"
                + " \"floorBidGroup\": 1, \"customParams\": {\"id_cache_number\": \"2\"}}", 0);
        idle();
        // filled at 0, then asked at 1.1 with no answer yet
        assertEquals(Arrays.asList(0.0, 1.1), rounded(FloorAdapter.FLOORS));
        java.util.Map<Integer, com.jh.adapters.DAUAdsAdapter> cache = MediationTestSupport.field(controller, "cacheAdapters");
        // Finishing the cached adapter makes it stale when show checks it.
        cache.values().iterator().next().finish();

        final String[] failed = new String[1];
        controller.show(new RepeatExploreController.ShowCallback() {
            @Override
            public void onAdFailedToShow(String msg) {
                failed[0] = msg;
            }

            @Override
            public void onAdSuccessShow(double ecpm) {
            }
        });
        idle();
        // No third floor: the stale ad does not cause a new request while the platform's 1.1
        // request is still in flight.
        assertEquals(2, FloorAdapter.FLOORS.size());
        // With nothing fresh to show, show fails through onAdFailedToShow with the controller's
        // fixed message.
        assertEquals("视频全部播放完", failed[0]);
    }

    /**
     * Rounds to four decimals so products of doubles compare exactly, e.g. 1.2100000000000002
     * becomes 1.21.
     */
    private static List<Double> rounded(List<Double> values) {
        List<Double> result = new ArrayList<>();
        for (double value : values) {
            result.add(Math.round(value * 10000) / 10000.0);
        }
        return result;
    }
}
