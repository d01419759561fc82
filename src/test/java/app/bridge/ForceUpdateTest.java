/*
 * Runs the forced-update check against a local config server supplied by the ServerHost rule.
 * loadConfig publishes a params object, refreshes RemoteConfigFacade and blocks until a
 * config-success callback fires, so each check reads freshly loaded keys. The game's answer is not
 * returned directly: it is read back from Robolectric's ShadowLog as the text after
 * "checkForceUpdateCallback ", and told keeps only the lines added while one step ran. The chain
 * test checks that UpgradeHelper both reports the answer and then calls its dialog callback.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.route.upgrade.ForceUpdateProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The forced-update step: ForceUpdateChecker, found as the ForceUpdateProvider, reads the online
 * keys ForceUpgrade and UpgradeColse and tells the game 0, 1 or 2.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {
    @Rule
    public final ServerHost host = new ServerHost();

    private void loadConfig(String params) {
        // The server answers with a version plus the params object given here.
        host.server.onlineConfig = "{\"version\":\"1\",\"params\":" + params + "}";
        AtomicInteger loaded = new AtomicInteger();
        // Counts successful loads; it is removed afterwards so listeners do not pile up across
        // calls.
        ConfigSuccessListener listener = loaded::incrementAndGet;
        RemoteConfigFacade.addConfigSuccessListener(listener);
        RemoteConfigFacade.refreshConfig();
        // Loading completes asynchronously, so the test polls until the counter moves instead of
        // checking at once.
        Await.until("config load", () -> loaded.get() > 0);
        RemoteConfigFacade.removeConfigSuccessListener(listener);
    }

    private static List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log lines without a message are skipped; the answer is whatever follows the marker
            // text.
            int at = item.msg == null ? -1 : item.msg.indexOf("checkForceUpdateCallback ");
            if (at >= 0) {
                answers.add(item.msg.substring(at + "checkForceUpdateCallback ".length()));
            }
        }
        return answers;
    }

    /**
     * What the game is told while the step runs (a check that an earlier run left waiting for
     * config answers when config loads, so loads stay outside).
     */
    private static List<String> told(Runnable step) {
        // The log is shared across steps, so the earlier count is taken to keep only this step's
        // answers.
        int before = answers().size();
        step.run();
        List<String> all = answers();
        return all.subList(before, all.size());
    }

    @Test
    public void onlineKeysGiveNoneForcedOrClosable() {
        // The provider found through ServiceLocator must be the ForceUpdateChecker.
        ForceUpdateProvider provider = ServiceLocator.getInstance().getProvider(ForceUpdateProvider.class);
        assertTrue(provider instanceof ForceUpdateChecker);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        loadConfig("{\"ForceUpgrade\":\"1\"}");
        assertEquals(List.of("1"), told(() -> provider.startCheck(activity)));
        loadConfig("{\"ForceUpgrade\":\"1\",\"UpgradeColse\":\"1\"}");
        assertEquals(List.of("2"), told(() -> provider.startCheck(activity)));
        // A null activity answers 0 even while the forced and closable keys are set.
        assertEquals(List.of("0"), told(() -> provider.startCheck(null)));
        loadConfig("{\"ForceUpgrade\":\"0\"}");
        assertEquals(List.of("0"), told(() -> provider.startCheck(activity)));
    }

    @Test
    public void chainStepChecksThenWaitsForTheUpgradeDialog() {
        loadConfig("{\"ForceUpgrade\":\"1\"}");
        int[] dialog = {-1};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The step reports 1 to the game and then invokes the callback with 0, replacing the -1
        // that marks it as never called.
        assertEquals(List.of("1"), told(() -> UpgradeHelper.checkForceUpgrade(activity, type -> dialog[0] = type)));
        assertEquals(0, dialog[0]);
    }
}
