/*
 * Tests how AdsManager and AdsShowManager route shows and callbacks under Robolectric. Each test
 * resets the singletons and either parses an ad config built by AdsTestSupport and starts the ads
 * on a fresh activity, or calls the router directly. Recorder listeners capture the game-facing
 * callbacks as "event:adzCode" strings, and the tests compare those lists in order. The countdown
 * tests move the main looper clock instead, and read the reward count that AdsSpRecordUtil keeps.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsSpRecordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsShowManagerTest {
    /**
     * Separate recorders keep interstitial and video callbacks apart, so an assertion shows which
     * listener heard an event and under which zone code.
     */
    private final AdsTestSupport.Recorder interstitials = new AdsTestSupport.Recorder();
    private final AdsTestSupport.Recorder videos = new AdsTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        // The singletons are static, so config, listeners or timers left by an earlier test would
        // otherwise leak into this one.
        AdsTestSupport.resetSingletons();
    }

    /**
     * The config is parsed before init and start, so the manager starts with these slots. After
     * the queued startup work runs, both recorders are cleared, so a test sees only the events its
     * own calls cause.
     */
    private void start(String config) throws Exception {
        DAUAdzManager.getInstance().parseConfig(config);
        AdsManager ads = AdsManager.getInstance();
        ads.init(RuntimeEnvironment.getApplication());
        ads.setInterstitialListener(interstitials);
        ads.setVideoListener(videos);
        // setup() takes the activity through create, start and resume, giving the ads a live
        // activity and a content container to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        ads.start(activity, container);
        AdsTestSupport.idle();
        interstitials.events.clear();
        videos.events.clear();
    }

    // A8: a video from the shared pool serves an interstitial request; the game hears it as the interstitial.
    @Test
    public void a8_videoServesInterstitialRequestUnderTheRequestedZone() throws Exception {
        // The interstitial slot has an empty unit id, so it never loads. videoToInter is true, so
        // only the loaded video can serve the interstitial request.
        start(AdsTestSupport.config(true, false,
                AdsTestSupport.slot("INTERSTITAL", 1, "", null),
                AdsTestSupport.slot("VIDEO", 4, "video-unit", null)));
        AdsManager.getInstance().showInterstitial();
        AdsTestSupport.idle();
        // The game hears show and close under INTERSTITAL even though the video played, and then a
        // load under INTERSTITAL as the pool refills.
        assertEquals(Arrays.asList("show:INTERSTITAL", "close:INTERSTITAL", "load:INTERSTITAL"), interstitials.events);
        // No reward for a video shown as an interstitial; the video slot just loads again.
        assertEquals(Arrays.asList("load:VIDEO"), videos.events);
    }

    // Where an interstitial may not serve a video request, its load is no video load.
    @Test
    public void interstitialLoadIsNoVideoLoadWhereItMayNotServeVideos() throws Exception {
        start(AdsTestSupport.config(true, false,
                AdsTestSupport.slot("INTERSTITAL", 1, "inter-unit", null),
                AdsTestSupport.slot("VIDEO", 4, "", null)));
        // The load is fed straight to the router under the interstitial code. With interToVideo
        // false, only the interstitial listener may hear it.
        AdsShowManager.getInstance().onAdLoad("INTERSTITAL");
        assertEquals(Arrays.asList("load:INTERSTITAL"), interstitials.events);
        assertTrue(videos.events.isEmpty());
    }

    @Test
    public void interstitialServesVideoRequestOnlyWhereAllowedAndThenRewards() throws Exception {
        // The video slot's empty unit means it never loads, and interToVideo is true. The video
        // request can therefore only be served by the interstitial, which still completes and
        // rewards it.
        start(AdsTestSupport.config(false, true,
                AdsTestSupport.slot("INTERSTITAL", 1, "inter-unit", null),
                AdsTestSupport.slot("VIDEO", 4, "", null)));
        AdsManager.getInstance().showVideo();
        AdsTestSupport.idle();
        // The reward carries no type, and the final loadFailed comes from the video slot failing
        // its reload.
        assertEquals(Arrays.asList("show:VIDEO", "completed:VIDEO", "rewarded:VIDEO:", "close:VIDEO", "loadFailed:VIDEO"),
                videos.events);
        // Each count rises once for the single show: one reward and one close.
        assertEquals(1, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));
        assertEquals(1, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_CLOSE_COUNT));

        // With no cross serving allowed the request closes at once, unserved.
        videos.events.clear();
        // Events are cleared first and the singletons reset next, so the second config starts from
        // nothing the first half left behind.
        AdsTestSupport.resetSingletons();
        start(AdsTestSupport.config(false, false,
                AdsTestSupport.slot("INTERSTITAL", 1, "inter-unit", null),
                AdsTestSupport.slot("VIDEO", 4, "", null)));
        AdsManager.getInstance().showVideo();
        AdsTestSupport.idle();
        // Only the first event is pinned: the request closes before anything else. Later reload
        // events are left unchecked.
        assertEquals(Arrays.asList("close:VIDEO"), videos.events.subList(0, 1));
        assertFalse(videos.events.contains("show:VIDEO"));
    }

    @Test
    public void rewardCountdownRecordsOnceWhetherItRunsOutOrTheRewardComes() throws Exception {
        // Only init runs, with no config and no start. The router is driven directly, as the ad
        // SDK callbacks would drive it.
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdsShowManager router = AdsShowManager.getInstance();
        router.setVideoListener(videos);

        router.onShowAd("VIDEO");
        // A video show starts the reward countdown.
        assertTrue(router.isVideoPlayTimerRunning());
        // At 44 s the countdown still runs; by 46 s it has ended and recorded one reward, though
        // no reward callback came.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertTrue(router.isVideoPlayTimerRunning());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(router.isVideoPlayTimerRunning());
        assertEquals(1, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));
        // A reward arriving after the countdown ran out adds no second count, so each show records
        // at most once.
        router.onVideoRewarded("VIDEO", "coins");
        assertEquals(1, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));

        // A reward before the countdown ends records it and stops the countdown.
        router.onShowAd("VIDEO");
        // Here the reward ends the countdown early. The following 60 s of idling show that the
        // stopped timer records nothing more, which leaves the count at 2.
        router.onVideoRewarded("VIDEO", "coins");
        assertFalse(router.isVideoPlayTimerRunning());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));
        // The countdown's expiry records the count but sends the listener nothing. Only the two
        // shows and two rewards appear.
        assertEquals(Arrays.asList("show:VIDEO", "rewarded:VIDEO:coins", "show:VIDEO", "rewarded:VIDEO:coins"), videos.events);
    }

    @Test
    public void rewardCountdownPausesWhileTheAppIsInTheBackground() throws Exception {
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdsShowManager router = AdsShowManager.getInstance();
        // The controller is kept so the test can move the game to the background and back.
        org.robolectric.android.controller.ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();

        router.onShowAd("VIDEO");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 20 s pass in the foreground, then the game stops. The next 60 s in the background
        // neither finish the countdown nor record a reward.
        game.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(router.isVideoPlayTimerRunning());
        assertEquals(0, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));

        game.start().resume();
        // 20 s before and 24 s after the pause make 44 s of foreground time, so the countdown
        // still runs. 2 s more end it, matching the uninterrupted test, so background time is not
        // counted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertTrue(router.isVideoPlayTimerRunning());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(router.isVideoPlayTimerRunning());
        assertEquals(1, AdsSpRecordUtil.getCount(AdsSpRecordUtil.VIDEO_REWARD_COUNT));
    }
}
