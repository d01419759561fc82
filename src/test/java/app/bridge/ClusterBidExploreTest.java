/*
 * Tests InterOpz777Controller, the interstitial controller for reqOpzRule 777, whose client-side
 * bidding asks one price cluster at a time. ClusterAdapter is put under key 760 of the "inters"
 * adapter map, so the three configured platforms run as ClusterAdapter and log the order in which
 * they are asked to bid. The tests compare that order, and the best cached price, with the round
 * the last shown price should produce.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.adv.core.AdsManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.controllers.InterOpz777Controller;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.sdk.DAUAdzManager;
import com.utils.AdsBidType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClusterBidExploreTest {
    /** Fake client-side bidder: bids its cluster's price when that is at most BID_UP_TO, else 0; a won bid loads. */
    public static class ClusterAdapter extends DAUInterstitialAdapter {
        /**
         * The fields are static because the controller, not the test, builds the adapters. BIDS is
         * cleared in setUp and holds platform ids in the order handleBidder was called.
         * CopyOnWriteArrayList lets adapters append while the test thread reads.
         */
        static final List<Integer> BIDS = new CopyOnWriteArrayList<>();
        /**
         * volatile so the main-thread bid sees the value the test thread set in start.
         */
        static volatile double bidUpTo;

        public ClusterAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
            super(ctx, adzConfig, adPlatConfig, listener);
        }

        @Override
        public AdsBidType getBiddingType() {
            return AdsBidType.C2S;
        }

        @Override
        public Bidder handleBidder() {
            BIDS.add(getAdPlatId());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With bidUpTo 2.0, platform 76001 (price 3.0) bids 0 and 76002 (price 2.0)
                    // bids 2.0. Posting to mHandler delivers the bid after handleBidder has
                    // returned, as an asynchronous bidder would.
                    setBidAdPrice(getConfigAdPrice() <= bidUpTo ? getConfigAdPrice() : 0);
                    coreListener.onBidPrice(ClusterAdapter.this);
                }
            });
            return null;
        }

        @Override
        public boolean startRequestAd() {
            // The load succeeds at once, so a won bid becomes a cached, loaded ad without further
            // waiting.
            notifyRequestAdSuccess();
            return true;
        }

        @Override
        public void startShowAd() {
        }

        @Override
        public void onFinishClearCache() {
        }
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MediationTestSupport.resetSingletons();
        ClusterAdapter.BIDS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All three platforms share groupId 1, priced 3.0, 2.0 and 1.0. A lastShownPrice of 0 or less
     * stores no exploratory price, which is how a test means "nothing shown yet".
     */
    private InterOpz777Controller start(double lastShownPrice, double bidUpTo) throws Exception {
        ClusterAdapter.bidUpTo = bidUpTo;
        DAUAdzManager.getInstance().parseConfig("{\"adzConfigs\": [{\"adzId\": \"501\", \"adzCode\": \"INTERSTITAL\", \"adzType\": 1,"
                + " \"adzUnionType\": 0, \"reqOpzRule\": 777, \"bidAdPlatDistribConfigs\": ["
                + "{\"platId\": 76001, \"price\": 3.0, \"groupId\": 1}, {\"platId\": 76002, \"price\": 2.0, \"groupId\": 1},"
                + " {\"platId\": 76003, \"price\": 1.0, \"groupId\": 1}]}]}");
        DAUAdzManager.getInstance().getAdapterClass().get("inters").put(760, ClusterAdapter.class);
        InterOpz777Controller controller = new InterOpz777Controller(DAUAdzManager.getInstance().getIntersConfig(1, 0), activity, null);
        if (lastShownPrice > 0) {
            controller.saveExploratoryPrice(lastShownPrice);
        }
        controller.load();
        return controller;
    }

    // A7 from the app's start: the shipped INTERSTITAL4's C2S platforms bid through the AdMob adapter by
    // loading; the top cluster's bid wins, and its ad serves the game's show at its price.
    @Test
    public void a7_shippedC2SBidWinsAndServesTheShow() throws Exception {
        MediationAdManager manager = MediationTestSupport.startShipped(activity);
        AdsTestSupport.Recorder game = new AdsTestSupport.Recorder();
        AdsManager.getInstance().setInterstitialListener(game);
        Map<Integer, DAUAdsAdapter> cache = MediationTestSupport.field(manager.interstitial4Alt, "cacheAdapters");
        MediationTestSupport.await(() -> cache.containsKey(10201));
        assertEquals(3.0, cache.get(10201).getAdPrice(), 1e-9);

        game.events.clear();
        AdsManager.getInstance().showAd("INTERSTITAL4");
        AdsTestSupport.idle();
        assertEquals(Arrays.asList("show:INTERSTITAL4", "close:INTERSTITAL4"), game.events.subList(0, 2));
        // The shown platform's id is persisted under intersLAST_SHOW_PLAT_ID.
        assertEquals(10201, SharedPreferencesUtil.getInstance().getInt("intersLAST_SHOW_PLAT_ID", 0));
    }

    // With no price shown yet the round starts at the top cluster; no bid there moves it down.
    @Test
    public void clusterRoundMovesDownAfterNoBid() throws Exception {
        // With bidUpTo 2.0 and no price shown, 76001 at 3.0 is asked first and bids 0. The round
        // moves down to 76002 at 2.0, which wins and loads, so 76003 is never asked and the best
        // cached price is 2.0.
        InterOpz777Controller controller = start(0, 2.0);
        MediationTestSupport.await(() -> controller.isLoaded());
        assertEquals(Arrays.asList(76001, 76002), ClusterAdapter.BIDS);
        assertEquals(2.0, controller.getBestCachePrice(), 1e-9);
    }

    // A won bid at the cluster's price moves the next round up; once it went up it does not turn down.
    @Test
    public void wonBidMovesUpFromTheLastShownPrice() throws Exception {
        // Starting from a last shown price of 2.0, 76002 is asked first and wins at 2.0, so the
        // next round asks 76001 above it. The sleep gives any further bid time to be recorded, and
        // exact equality shows the round did not turn back down.
        InterOpz777Controller controller = start(2.0, 2.0);
        MediationTestSupport.await(() -> ClusterAdapter.BIDS.size() == 2);
        Thread.sleep(300);
        MediationTestSupport.await(() -> controller.isLoaded());
        assertEquals(Arrays.asList(76002, 76001), ClusterAdapter.BIDS);
    }
}
