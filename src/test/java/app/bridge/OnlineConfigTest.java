/*
 * Tests the online config load through RemoteConfigFacade against a local ServiceServer supplied
 * by the ServerHost rule. setUp sets the server's config answer, which names two OSS files, one of
 * them marked encrypted. It also stores both files on the server, encrypting the marked one with
 * the same key the answer carries. The tests check the values read after a load, the retry count
 * of OSS downloads, a failing decryption, when the load result reaches the game, and what a failed
 * answer leaves behind.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    /**
     * The same string goes into the config answer as remoteOssSecretKey and encrypts big.json, so
     * that file reads back only if the loader takes its key from the answer.
     */
    private static final String SECRET = "OSS_SECRET_KEY16";
    /**
     * The rule gives each test a fresh server, which setUp below fills.
     */
    @Rule
    public final ServerHost host = new ServerHost();

    @Before
    public void setUp() throws Exception {
        host.server.onlineConfig = "{\"version\":\"7\",\"timestamp\":1700000000000,"
                + "\"params\":{\"ForceUpgrade\":\"1\",\"uatt\":\"{\\\"tier\\\":\\\"gold\\\"}\"},"
                + "\"ossUrlParam\":[\"big_table\",\"nds_event_filter\"],"
                + "\"paramValueMap\":{\"big_table\":\"/cfg/big.json\",\"nds_event_filter\":\"/cfg/filter.json\"},"
                + "\"ossUrlEncryption\":{\"big_table\":true},\"remoteOssSecretKey\":\"" + SECRET + "\"}";
        host.server.files.put("/cfg/big.json", ServiceServer.encrypt("{\"rows\":3}", SECRET).getBytes());
        host.server.files.put("/cfg/filter.json", "[\"noisy_event\"]".getBytes());
    }

    /**
     * Registers a counting listener, asks for a refresh, and waits for at least one success. It
     * then unregisters so later loads do not count into it, and returns the count at that point.
     */
    private int load() {
        AtomicInteger successes = new AtomicInteger();
        ConfigSuccessListener listener = successes::incrementAndGet;
        RemoteConfigFacade.addConfigSuccessListener(listener);
        RemoteConfigFacade.refreshConfig();
        Await.until("config load", () -> successes.get() > 0);
        RemoteConfigFacade.removeConfigSuccessListener(listener);
        return successes.get();
    }

    // D4
    @Test
    public void d4_configAndOssValuesAreReadAfterLoading() {
        assertEquals(1, load());
        assertEquals("server", RemoteConfigFacade.getConfigSource());
        assertEquals("7", RemoteConfigFacade.getConfigVersion());
        assertEquals("1", RemoteConfigFacade.getConfig("ForceUpgrade"));
        // An encrypted OSS file, decrypted with the config's secret.
        assertEquals("{\"rows\":3}", RemoteConfigFacade.getConfig("big_table"));
        // getConfigValue returns the uatt param's text, which arrived as an escaped JSON string
        // inside params.
        assertEquals("{\"tier\":\"gold\"}", ConfigFacade.getConfigValue());
        // The filter the OSS config sets is the one the analytics read.
        assertTrue(EventFilter.getInstance().isFiltered("noisy_event"));
        assertFalse(EventFilter.getInstance().isFiltered("level_up"));

        // The stored mapper and files give the same values to a later start.
        ConcurrentHashMap<String, String> restored = new ConcurrentHashMap<>();
        // A new map, filled by OssConfigLoader only from what the earlier load stored.
        OssConfigLoader.loadOssConfig(restored);
        assertEquals("{\"rows\":3}", restored.get("big_table"));
    }

    private JsonObject ossJson(String path) {
        // A minimal OSS section: one key t mapped to the given path, with no ossUrlEncryption
        // entry and no key.
        return JsonParser.parseString("{\"ossUrlParam\":[\"t\"],\"paramValueMap\":{\"t\":\"" + path + "\"}}").getAsJsonObject();
    }

    @Test
    public void ossDownloadIsTriedFiveTimes() {
        Context context = RuntimeEnvironment.getApplication();
        host.server.files.put("/cfg/t1.json", "v1".getBytes());
        // Four failures are set up for t1, and the fifth attempt gets the stored file, so the
        // loader returns true after five requests to that path. For t2, five failures use up every
        // attempt: the result is false and no sixth request is made.
        for (int i = 0; i < 4; i++) {
            host.server.fail("/cfg/t1.json", 500);
        }
        OssConfigLoader loader = new OssConfigLoader(new OssDownloader(), new OnlineConfigLoader());
        assertTrue(loader.parseOssConfig(context, ossJson("/cfg/t1.json")));
        assertEquals(5, Collections.frequency(host.server.paths, "/cfg/t1.json"));

        host.server.files.put("/cfg/t2.json", "v2".getBytes());
        for (int i = 0; i < 5; i++) {
            host.server.fail("/cfg/t2.json", 500);
        }
        assertFalse(loader.parseOssConfig(context, ossJson("/cfg/t2.json")));
        assertEquals(5, Collections.frequency(host.server.paths, "/cfg/t2.json"));
    }

    @Test
    public void encryptedOssFileWithoutSecretFails() {
        JsonObject json = ossJson("/cfg/big.json");
        // Marks t as encrypted while the JSON carries no remoteOssSecretKey, so parsing returns
        // false.
        json.add("ossUrlEncryption", JsonParser.parseString("{\"t\":true}"));
        OssConfigLoader loader = new OssConfigLoader(new OssDownloader(), new OnlineConfigLoader());
        assertFalse(loader.parseOssConfig(RuntimeEnvironment.getApplication(), json));
    }

    private static long gameNotices(int state) {
        // Counts log lines ending with the notice for the given state; this shows when the loader
        // passes a result on to the game.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith(" onlineParamLoadStateCallBack " + state)).count();
    }

    @Test
    public void loadResultReachesTheGameOnlyFromItsFirstFrame() {
        OnlineConfigLoader loader = new OnlineConfigLoader();
        // Before onFirstFrame a result produces no notice. onFirstFrame then delivers the held
        // result once, and results arriving after it are passed on at once.
        loader.onSyncResult(1);
        assertEquals(0, gameNotices(1));
        loader.onFirstFrame();
        assertEquals(1, gameNotices(1));
        loader.onSyncResult(0);
        assertEquals(1, gameNotices(0));
    }

    @Test
    public void failedOrEmptyConfigAnswerKeepsTheLastValues() {
        // Clears the earlier values, so what is read at the end comes only from the one successful
        // load.
        RemoteConfigFacade.resetConfig();
        // The first two refreshes meet the two failing answers set up here; neither counts as a
        // success.
        host.server.fail("/OnlineConfigServ/config", 500);
        AtomicInteger successes = new AtomicInteger();
        RemoteConfigFacade.addConfigSuccessListener(successes::incrementAndGet);
        RemoteConfigFacade.refreshConfig();
        host.server.fail("/OnlineConfigServ/config", -1);
        RemoteConfigFacade.refreshConfig();
        // Waits until both requests have reached the server, so the third refresh meets the normal
        // answer from setUp.
        Await.until("two loads", () -> host.server.paths.stream().filter(p -> p.startsWith("/OnlineConfigServ/config")).count() == 2);
        RemoteConfigFacade.refreshConfig();
        // Only the third load succeeds, so the count is exactly one.
        Await.until("third load", () -> successes.get() == 1);
        assertEquals("1", RemoteConfigFacade.getConfig("ForceUpgrade"));
        // A key absent from the answer reads as null.
        assertNull(RemoteConfigFacade.getConfig("missing"));
    }
}
