/*
 * Polling helpers for tests whose work lands partly on other threads and partly on the Robolectric
 * main looper. The condition is checked before each step, so an already-true condition returns at
 * once.
 */
package app.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import java.util.function.BooleanSupplier;

/**
 * Waits (at most 10 s) for a condition, running the main looper meanwhile and moving the clock on
 * with real time, so delayed work (upload intervals, retries) comes due.
 */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time. fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each pass moves the looper clock 10 ms and sleeps 10 ms of real time. Simulated time
            // keeps pace with real time, and other threads get time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the app start's own online config load, to the placeholder host, to fail: a test
     * that then points volley.host at its server sees only its own requests there.
     */
    public static void startConfigLoadEnded() {
        // The wait matches the log message prefix in ShadowLog, so it depends on exactly that text
        // being logged.
        until("the start's online config load", () -> org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(item -> item.msg != null && item.msg.startsWith("online config load failed")));
    }
}
