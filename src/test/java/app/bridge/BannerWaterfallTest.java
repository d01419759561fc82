/*
 * Tests BannerWaterfallHandler, which loads banner platforms in rounds and caches loaded adapters
 * by platform id. Tests either start the shipped config through MediationTestSupport or parse a
 * one-slot BANNER config and call load. They then read private state, the cache, the shown adapter
 * and the failed-round count, by reflection, waiting with MediationTestSupport.await while loads
 * finish off the test thread.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdView;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerWaterfallTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the activity is built, so nothing left by an earlier test can
        // attach to it.
        MediationTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener does nothing, since the tests inspect the handler's fields instead. load() is
     * called before return, so every test starts with a round already running.
     */
    private BannerWaterfallHandler start(String platforms, String explore) throws Exception {
        DAUAdzManager.getInstance().parseConfig("{\"adzConfigs\": [{\"adzId\": \"301\", \"adzCode\": \"BANNER\", \"adzType\": 0,"
                + " \"adzUnionType\": 0, \"skipOutTime\": 5, \"adPlatDistribConfigs\": [" + platforms + "],"
                + " \"exploreAdPlatDistribConfigs\": [" + explore + "]}]}");
        BannerWaterfallHandler handler = new BannerWaterfallHandler(
                DAUAdzManager.getInstance().getBannerConfig(0, 0), activity, new DAUBannerListener() {
            @Override
            public void onReceiveAdSuccess() {
            }

            @Override
            public void onReceiveAdFailed(String error) {
            }

            @Override
            public void onShowAd() {
            }

            @Override
            public void onClickAd() {
            }

            @Override
            public void onCloseAd() {
            }
        });
        handler.load();
        return handler;
    }

    /**
     * For example, plat(10101, 1, 0, "banner-a", 1.0) gives {"platId": 10101, "priority": 1,
     * "percent": 0.0, "adIdVals": "banner-a", "price": 1.0}. The doubles print with a decimal
     * point.
     */
    private static String plat(int platId, int priority, double percent, String unit, double price) {
        return "{\"platId\": " + platId + ", \"priority\": " + priority + ", \"percent\": " + percent
                + ", \"adIdVals\": \"" + unit + "\", \"price\": " + price + "}";
    }

    // A5 from the app's start: the shipped BANNER runs the own mediation's waterfall, whose first
    // platform is the native banner (110); its explore platform caches a better price and the
    // game's banner shows it.
    @Test
    public void a5_shippedBannerWaterfallShowsTheExploredBetterPrice() throws Exception {
        MediationAdManager manager = MediationTestSupport.startShipped(activity);
        BannerWaterfallHandler handler = MediationTestSupport.field(manager, "bannerController");
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(handler, "cacheBannerAdapters");
        // Both the waterfall platform and the explore platform must be cached before the show, so
        // the show really chooses between their prices.
        MediationTestSupport.await(() -> cache.containsKey(110) && cache.containsKey(10101));

        AdsManager.getInstance().showBanner(1);
        // The banner counts as shown once an AdView is in the activity's decor view.
        MediationTestSupport.await(() -> AdsTestSupport.find(activity.getWindow().getDecorView(), AdView.class) != null);
        DAUAdsAdapter shown = MediationTestSupport.field(handler, "adapter");
        assertEquals(10101, shown.getAdPlatId());
        // The explore platform's price of 2.0 beats the cached 1.0 banner.
        assertEquals(2.0, shown.getAdPrice(), 1e-9);
        // the banner it beat is its second price
        assertEquals(1.0, shown.second_max_bid_price, 1e-9);
    }

    // Priority first; among equal priorities the percent weights the pick (weight 0 is never picked).
    @Test
    public void rotationPicksByPriorityThenPercent() throws Exception {
        // 10103 has priority 2, while 10101 and 10102 share priority 1 with percents 0 and 1. The
        // expected result, only 10102 cached, shows that priority 1 is tried before priority 2 and
        // that the zero-weight 10101 is never picked.
        BannerWaterfallHandler handler = start(plat(10103, 2, 1, "banner-c", 1.0) + "," + plat(10101, 1, 0, "banner-a", 1.0)
                + "," + plat(10102, 1, 1, "banner-b", 1.0), "");
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(handler, "cacheBannerAdapters");
        MediationTestSupport.await(() -> !cache.isEmpty());
        // The real sleep plus idle give any further load time to land. A size of 1 then shows that
        // no other platform loaded once 10102 succeeded.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cache.size());
        assertNotNull(cache.get(10102));
    }

    // A round where every platform failed loads again after 2 s, then 4 s.
    @Test
    public void allFailedRoundsBackOffDoubling() throws Exception {
        // The one platform has an empty unit id, so every round fails and allRequestFailCount
        // counts rounds.
        BannerWaterfallHandler handler = start(plat(10101, 1, 1, "", 1.0), "");
        MediationTestSupport.await(() -> (Long) MediationTestSupport.field(handler, "allRequestFailCount") == 1L);
        // 1900 ms of looper time, plus a real sleep for off-thread work, still leave the count at
        // 1. The next 100 ms reach 2000 ms and the retry brings 2, so the first retry waits 2 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        Thread.sleep(700);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, (long) (Long) MediationTestSupport.field(handler, "allRequestFailCount"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MediationTestSupport.await(() -> (Long) MediationTestSupport.field(handler, "allRequestFailCount") == 2L);
        // Likewise 3900 ms keep the count at 2, and 4000 ms bring 3, so the wait doubles to 4 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        Thread.sleep(700);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2L, (long) (Long) MediationTestSupport.field(handler, "allRequestFailCount"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MediationTestSupport.await(() -> (Long) MediationTestSupport.field(handler, "allRequestFailCount") == 3L);
    }
}
