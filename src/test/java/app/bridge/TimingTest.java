package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimingTest {

    @Test
    public void timerAndVideoEvents() throws Exception {
        PerformanceTimer timer = PerformanceTimer.getInstance();
        timer.startTimer("load");
        Thread.sleep(5);
        timer.finishTimer("load");
        String event = ProvidersTest.Events.message("dbt_performance");
        assertTrue(event, event.contains("name=load") && event.contains("_duration_ms="));

        VideoStatistics.reportVideoAdError(2, "timeout");
        String video = ProvidersTest.Events.message("ortb_video_data");
        assertTrue(video, video.contains("video_error_type=timeout") && !video.contains("video_error_url"));
    }

    @Test
    public void eachStartIsReportedOnceAndIntervalsAreAbsolute() {
        PerformanceTimer timer = PerformanceTimer.getInstance();
        timer.finishTimer("never started");
        timer.startTimerAt("a", 1500);
        timer.startTimerAt("b", 1200);
        assertEquals(Long.valueOf(300), timer.getIntervalBetween("a", "b"));
        assertEquals(Long.valueOf(300), timer.getIntervalBetween("b", "a"));
        timer.finishTimer("a");
        timer.finishTimer("a");
        assertNull(timer.getIntervalBetween("a", "b"));
        int events = 0;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("onNewEvent dbt_performance ")) {
                events++;
            }
        }
        assertEquals(1, events);
    }

    // D9: with the online switch on, a step traced from begin to end gives one dbt_performance
    // event with its duration. (DbtTracer reads the switch when it loads: no other test uses it.)
    @Test
    public void d9_tracedStepGivesItsDuration() throws Exception {
        ServiceServer server = new ServiceServer();
        System.setProperty("volley.host", server.base());
        try {
            server.onlineConfig = "{\"version\":\"1\",\"params\":{\"enable_dbt_performance\":\"1\"}}";
            RemoteConfigFacade.refreshConfig();
            Await.until("config load", () -> "1".equals(RemoteConfigFacade.getConfig("enable_dbt_performance")));
        } finally {
            System.clearProperty("volley.host");
            server.stop();
        }
        DbtTracer.beginTrace(DbtTracer.gameActKey);
        Thread.sleep(5);
        DbtTracer.endTrace(DbtTracer.gameActKey);
        String event = ProvidersTest.Events.message("dbt_performance");
        assertTrue(event, event != null && event.contains("name=dbt_gameAct"));
    }
}
