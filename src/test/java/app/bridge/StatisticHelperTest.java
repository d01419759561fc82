/*
 * Runs the statistics pipeline end to end against the local HTTP server kept by the ServerHost
 * rule, in the order the app starts it. setUp publishes the app metadata and the online config and
 * filter file the server will hand out. The test waits for RemoteConfigFacade to load that config,
 * then calls preInit and init before tracking anything. Events then go through storage to the
 * event upload path, and the test reads back what the server recorded: names, order, properties,
 * domains and types. Later steps make the server refuse uploads, to check host switching, retries
 * without duplicates, and user info delivery.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.newstatistic.StatisticsAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * D2 through StatisticHelper, the way the app starts it: online config first, then preInit and
 * init; events tracked, stored and uploaded to the server stand-in, user info sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticHelperTest {
    /**
     * The upload path for event bulks; each fail call on it makes the server refuse one upload
     * there.
     */
    private static final String EVENT_PATH = "/EventStatServ/reportByBody.do";
    /**
     * Gives each test the server whose recorded events, event domains, user infos and files the
     * assertions read.
     */
    @Rule
    public final ServerHost host = new ServerHost();

    @Before
    public void setUp() throws Exception {
        // init must find this metadata: the app key returns on every uploaded event as the
        // KEY_PRIMARY property, as checked further down.
        Bundle meta = new Bundle();
        meta.putString("UMENG_APPKEY", "app-key-1");
        AppMeta.set(meta);
        // Turns the host switch on and sets a send interval of 200 and a bulk size of 2, which is
        // why two stored events upload with no flush. The event filter is given as a file path
        // that the server serves below.
        host.server.onlineConfig = "{\"version\":\"3\",\"params\":{\"nds_host_switch_android\":\"1\","
                + "\"ndstatistics_send_interval\":\"200\",\"nds_pkg_max_size_android\":\"2\"},"
                + "\"ossUrlParam\":[\"nds_event_filter\"],\"paramValueMap\":{\"nds_event_filter\":\"/cfg/nds_filter.json\"}}";
        // The filter file names noisy_event, so tracking that event later must produce no upload.
        host.server.files.put("/cfg/nds_filter.json", "[\"noisy_event\"]".getBytes());
    }

    /**
     * Reads under the list's own lock, because upload threads append to it while the test is
     * running.
     */
    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (host.server.events) {
            for (JSONObject event : host.server.events) {
                names.add(event.optString("_event"));
            }
        }
        return names;
    }

    /** The app's send interval comes from the config it had at its start: flushes bring the retries. */
    private void awaitUploaded(String event) {
        // Each poll forces a flush, so the wait never depends on the send interval coming due.
        Await.until(event, () -> {
            StatisticHelper.flushReports();
            return eventNames().contains(event);
        });
    }

    // D2
    @Test
    public void d2_eventsArriveInOrderAndHostsSwitchOnServerErrors() throws Exception {
        // The config must be loaded before preInit and init, because init reads its values such as
        // the bulk size and the hosts. The listener counter turns the asynchronous load into
        // something the test can wait on.
        AtomicInteger loaded = new AtomicInteger();
        RemoteConfigFacade.addConfigSuccessListener(loaded::incrementAndGet);
        RemoteConfigFacade.refreshConfig();
        Await.until("online config", () -> loaded.get() > 0);

        UserApp app = (UserApp) RuntimeEnvironment.getApplication();
        StatisticHelper.preInit(app);
        StatisticHelper.init(app);

        // A timed event carries the time since its timer started.
        StatisticsAgent.getInstance().startEventTimer("level_end");
        // level_end's timer was started just above, so its properties must carry _duration.
        StatisticHelper.trackEventAt("level_start", "{\"level\":1}", new Date());
        StatisticHelper.trackEventAt("level_end", "{\"level\":1}", new Date());
        // Two stored events make a bulk of the online size 2: they go up without a flush, while the
        // clock stands still and no interval comes due.
        long end = System.currentTimeMillis() + 10000;
        // Polls real time for up to 10 s, because the upload runs in the background. No flush is
        // called here, so reaching 2 proves the size-2 bulk rule.
        while (host.server.events.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, host.server.events.size());

        // Of the three events that follow, only ad_show may arrive: noisy_event is filtered and
        // apm_trace is dropped.
        StatisticHelper.trackEvent("ad_show", "{\"slot\":\"banner\"}");
        // Filtered by the online config; APM events need APM support, which no provider gives.
        StatisticHelper.trackEventWithProps("noisy_event", "{}");
        StatisticHelper.trackEventWithProps("apm_trace", "{}");
        StatisticHelper.flushReports();
        // The wait stops at 3, and the exact count asserted next fails if a dropped event arrives
        // as well.
        Await.until("three events", () -> host.server.events.size() >= 3);
        List<String> names = eventNames();
        assertEquals(3, names.size());
        // Upload keeps the tracking order.
        assertTrue(names.indexOf("level_start") < names.indexOf("level_end"));
        assertTrue(names.contains("ad_show"));
        JSONObject first = host.server.events.get(names.indexOf("level_start"));
        assertEquals(1, first.getJSONObject("properties").getInt("level"));
        assertEquals("app-key-1", first.getJSONObject("properties").getString(NDStatConstants.KEY_PRIMARY));
        // The first upload went to the main host, port included.
        assertEquals("https://stat.example:8607", host.server.eventDomains.get(0));
        assertTrue(host.server.events.get(names.indexOf("level_end")).getJSONObject("properties").has("_duration"));
        // The server sees ad_show typed ADS.
        assertEquals("ADS", host.server.events.get(names.indexOf("ad_show")).getString("_type"));

        // Three refused uploads of the main host reach its retry threshold: the next upload goes
        // to the backup host, and the event is not lost.
        for (int i = 0; i < 3; i++) {
            // Queues three refusals: one for each attempt up to the retry threshold.
            host.server.fail(EVENT_PATH, 500);
        }
        StatisticHelper.trackEventAt("level_retry", "{}", new Date());
        awaitUploaded("level_retry");
        // The last recorded domain shows that the upload which finally carried level_retry went to
        // the backup host.
        assertEquals("https://stat-backup.example:8707", host.server.eventDomains.get(host.server.eventDomains.size() - 1));
        // A success resets the switch: the next upload goes to the main host again.
        StatisticHelper.trackEventAt("level_next", "{}", new Date());
        awaitUploaded("level_next");
        assertEquals("https://stat.example:8607", host.server.eventDomains.get(host.server.eventDomains.size() - 1));
        // A count of 1 shows the refused attempts did not leave a duplicate behind once the retry
        // succeeded.
        assertEquals(1, java.util.Collections.frequency(eventNames(), "level_retry"));

        // An empty answer is refused too: the event stays stored and arrives with a later upload.
        host.server.fail(EVENT_PATH, -1);
        StatisticHelper.trackEventAt("level_empty", "{}", new Date());
        awaitUploaded("level_empty");
        assertEquals(1, java.util.Collections.frequency(eventNames(), "level_empty"));

        // User info: the properties set reach the user server.
        StatisticHelper.setUserInfo("{\"user_level\":5}");
        // Several user info uploads may be recorded, so every one is searched for the level set
        // above.
        Await.until("user info", () -> {
            synchronized (host.server.userInfos) {
                for (JSONObject info : host.server.userInfos) {
                    if (info.optJSONObject("properties") != null && info.optJSONObject("properties").optInt("user_level") == 5) {
                        return true;
                    }
                }
            }
            return false;
        });
        // The props getter keeps the JSON number as an int, so it compares equal to 5.
        assertEquals(5, StatisticHelper.getUserDefinedProps().get("user_level"));

        // A refused user info upload is tried again after the send interval (60 s).
        host.server.fail("/UserStatServ/reportV2", 500);
        // The count is taken after the failure is queued, so the loop below waits for the retry's
        // upload, not the refused one.
        int before = host.server.userInfos.size();
        StatisticHelper.setUserProperty("vip", "gold");
        long deadline = System.currentTimeMillis() + 10000;
        while (host.server.userInfos.size() == before && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock on by 1 s per turn, so the 60 s retry comes
            // due in virtual time within a few real seconds. The sleep gives the background upload
            // time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        // The last recorded user info carries the property set after the refusal.
        assertEquals("gold", host.server.userInfos.get(host.server.userInfos.size() - 1).getJSONObject("properties").getString("vip"));
    }
}
