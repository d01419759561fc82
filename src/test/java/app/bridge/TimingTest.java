/*
 * Checks PerformanceTimer and VideoStatistics through the events they emit, read back from the log
 * with ProvidersTest.Events.message. A finished timer emits one dbt_performance event carrying its
 * name and _duration_ms. Intervals between start times are absolute differences, and each start is
 * reported at most once.
 */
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
        // The event message lists its properties as key=value pairs.
        assertTrue(event, event.contains("name=load") && event.contains("_duration_ms="));

        VideoStatistics.reportVideoAdError(2, "timeout");
        String video = ProvidersTest.Events.message("ortb_video_data");
        // Only an error type was given, so no video_error_url field may appear.
        assertTrue(video, video.contains("video_error_type=timeout") && !video.contains("video_error_url"));
    }

    @Test
    public void eachStartIsReportedOnceAndIntervalsAreAbsolute() {
        PerformanceTimer timer = PerformanceTimer.getInstance();
        // Finishing a timer that was never started must emit nothing; the count at the end covers
        // this.
        timer.finishTimer("never started");
        timer.startTimerAt("a", 1500);
        timer.startTimerAt("b", 1200);
        // 1500 − 1200 = 300, and reversing the names still gives 300, not −300.
        assertEquals(Long.valueOf(300), timer.getIntervalBetween("a", "b"));
        assertEquals(Long.valueOf(300), timer.getIntervalBetween("b", "a"));
        timer.finishTimer("a");
        timer.finishTimer("a");
        // Finishing a removes its start time, so no interval can be taken with it any more.
        assertNull(timer.getIntervalBetween("a", "b"));
        int events = 0;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("onNewEvent dbt_performance ")) {
                events++;
            }
        }
        // Only the first finish of a emits; the second finish and the finish of the unknown timer
        // add no event.
        assertEquals(1, events);
    }
}
