/*
 * Tests the ServiceLocator lookups and the helper facades built on them. One test finds the
 * program's own providers and calls them, checking a logged analytics event and the sensitive-word
 * answers. Another shows that a game's provider class is made once and returned for both contracts
 * it implements, through every lookup method. The last shows the defaults the facades give when no
 * provider exists. Events reads Robolectric's ShadowLog to tell which events were logged.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.route.age.AgeProvider;
import com.common.route.device.TestDeviceUploadProvider;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.riskcontrol.RiskControlProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.upgrade.UpgradeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    // D7: the program's own providers are found through ServiceLocator and called; the
    // sensitive-word check answers through the program's stand-in module.
    @Test
    public void d7_providersFoundAndCalled() {
        ServiceLocator locator = ServiceLocator.getInstance();
        // getService returns a TestDeviceUploader2 for this contract.
        assertTrue(locator.getService(TestDeviceUploadProvider.class) instanceof TestDeviceUploader2);
        TestDeviceUploader.getInstance().uploadTestDevice();
        assertTrue(Events.logged("test_device_upload"));

        List<String> results = new ArrayList<>();
        // The callback receives "1" for a flagged text and "0" for an accepted one, in call order.
        SensitiveWordChecker.checkSensitiveInfo(1, "name", "You Bastard", results::add);
        SensitiveWordChecker.checkSensitiveInfo(1, "name", "fine", results::add);
        assertEquals(List.of("1", "0"), results);
    }

    // D7: a provider a game adds is found, made once for both its contracts.
    @Test
    public void oneInstancePerProviderClassAndLookupForm() {
        ServiceLocator locator = ServiceLocator.getInstance();
        // getProvider, get and getProviders all return the same object, so one instance serves
        // both RiskControlProvider and OneSignalProvider.
        Object game = locator.getProvider(RiskControlProvider.class);
        assertTrue(game instanceof GameProvider);
        assertSame(game, locator.get(OneSignalProvider.class));
        assertSame(game, locator.getProviders(RiskControlProvider.class).get(0));
    }

    @Test
    public void facadesWithoutProviderGiveTheirDefaults() {
        // With no provider found, getProvider and getService give null, and getProviders gives an
        // empty list.
        assertNull(ServiceLocator.getInstance().getProvider(UpgradeProvider.class));
        assertTrue(ServiceLocator.getInstance().getProviders(BuglyProvider.class).isEmpty());
        assertNull(ServiceLocator.getInstance().getService(AgeProvider.class));

        // Single-element arrays let the lambdas store results for the test to read afterwards. The
        // start value of -1 shows the callback really ran and passed 0.
        int[] upgrade = {-1};
        UpgradeHelper.showUpgradeDialog(type -> upgrade[0] = type);
        assertEquals(0, upgrade[0]);
        assertFalse(UpgradeHelper.canShowUpdateEntrance());
        assertEquals("0", AgeHelper.getAgeValue());
        String[] age = new String[1];
        AgeHelper.showAgeDialog(null, "test", (value, ok) -> age[0] = value + ok);
        assertEquals("0false", age[0]);
        assertFalse(BuglyReporter.isApmSupported());
        // The GDPR default answers with type -1 and code 1.
        int[] gdpr = new int[2];
        GdprHelper.showGdprInLauncher(null, (type, code, msg) -> {
            gdpr[0] = type;
            gdpr[1] = code;
        });
        assertEquals(-1, gdpr[0]);
        assertEquals(1, gdpr[1]);
        boolean[] checked = {false};
        // With no provider, the permission check calls its callback right away.
        PermissionRequestHelper.checkPermission(null, () -> checked[0] = true);
        assertTrue(checked[0]);
    }

    /** Reads the analytics events the framework logged (BaseActivityHelper.onNewEvent). */
    static class Events {
        static boolean logged(String event) {
            return message(event) != null;
        }

        /**
         * Returns the first log message that starts with "onNewEvent", the event name and a space,
         * or null if there is none. The trailing space keeps one event name from matching a longer
         * name that begins with it.
         */
        static String message(String event) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.startsWith("onNewEvent " + event + " ")) {
                    return item.msg;
                }
            }
            return null;
        }
    }
}
