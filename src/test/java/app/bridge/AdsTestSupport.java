/*
 * Helpers shared by the ads tests. resetSingletons clears each listed singleton by reflection, and
 * slot and config build the JSON text that DAUAdzManager.parseConfig reads. idle runs the
 * Robolectric main looper, and find searches a view tree. Two listener classes record callbacks as
 * strings for assertions.
 */
package app.bridge;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared test helpers of the ads tests: fresh singletons, running the main thread, a recording listener. */
final class AdsTestSupport {
    /**
     * Each listed class must declare its own static field named "instance". Otherwise
     * Class.forName or getDeclaredField throws and every test that resets fails.
     */
    private static final String[] SINGLETONS = {
            "com.jh.sdk.DAUAdzManager", "app.bridge.AdmobAdsManager", "app.bridge.AdsShowManager",
            "com.jh.adapters.AdmobInitManager", "com.jh.adapters.AdmobAppOpenAdManager",
            "app.bridge.AdsReportManager", "com.jh.report.ReportManager", "com.jh.utils.NumUtil",
            "com.adv.core.AdsManager", "app.bridge.GameModeManager", "app.bridge.AppLifecycleTracker"};

    private AdsTestSupport() {
    }

    static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones.
            // setAccessible lets the test write a private field.
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            // The receiver is null because the field is static.
            field.set(null, null);
        }
    }

    /** An AdMob slot of the ad config; an empty unit id makes every load fail. */
    static String slot(String adzCode, int adzType, String unitId, String extra) {
        // For example, slot("VIDEO", 4, "video-unit", null) gives
        // {"adzId":"VIDEO-id","adzCode":"VIDEO","adzType":4,"adzUnionType":1,"adzUnionIdVals":"video-unit"}.
        // Arguments go in unescaped, and extra is appended as raw JSON members, so it must be
        // well-formed "key":value text.
        return "{\"adzId\":\"" + adzCode + "-id\",\"adzCode\":\"" + adzCode + "\",\"adzType\":" + adzType
                + ",\"adzUnionType\":1,\"adzUnionIdVals\":\"" + unitId + "\"" + (extra == null ? "" : "," + extra) + "}";
    }

    /** An ad config of the slots with one shared pool of INTERSTITAL and VIDEO. */
    static String config(boolean videoToInter, boolean interToVideo, String... slots) {
        // For example, config(true, false, a, b) ends with
        // "videoToInter":true,"interToVideo":false. The shared pool always holds INTERSTITAL and
        // VIDEO, whichever slots are passed.
        return "{\"adzConfigs\":[" + String.join(",", slots) + "],\"shareCachePools\":[[\"INTERSTITAL\",\"VIDEO\"]],"
                + "\"videoToInter\":" + videoToInter + ",\"interToVideo\":" + interToVideo + "}";
    }

    static void idle() {
        // Runs everything already due on the main looper without moving its clock, so delayed
        // tasks stay queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The search is depth-first in child order and checks the root itself first. It returns the
     * first match, or null when none is found.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records a banner's or a splash's callbacks into the list it is given. */
    static class AdRecorder implements DAUBannerListener, com.jh.listenser.DAUSplashListener {
        /**
         * The list is the caller's own, so the test reads the events where the recorder writes
         * them.
         */
        private final List<String> events;

        AdRecorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onReceiveAdSuccess() {
            events.add("loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            events.add("failed");
        }

        @Override
        public void onShowAd() {
            events.add("show");
        }

        @Override
        public void onClickAd() {
            events.add("click");
        }

        @Override
        public void onCloseAd() {
            events.add("close");
        }
    }

    /** Records every callback as "event:adzCode". */
    static class Recorder implements DAUInterstitialVideoListener {
        /**
         * The field is package-visible, so tests read and clear it directly between steps.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdLoad(String adzCode) {
            events.add("load:" + adzCode);
        }

        @Override
        public void onAdLoadFailed(String adzCode, String error) {
            events.add("loadFailed:" + adzCode);
        }

        @Override
        public void onShowAd(String adzCode) {
            events.add("show:" + adzCode);
        }

        @Override
        public void onClickAd(String adzCode) {
            events.add("click:" + adzCode);
        }

        @Override
        public void onCloseAd(String adzCode) {
            events.add("close:" + adzCode);
        }

        @Override
        public void onVideoCompleted(String adzCode) {
            events.add("completed:" + adzCode);
        }

        @Override
        public void onVideoRewarded(String adzCode, String rewardType) {
            // A reward with no type yields a trailing colon, as in "rewarded:VIDEO:".
            events.add("rewarded:" + adzCode + ":" + rewardType);
        }
    }
}
