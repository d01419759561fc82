/*
 * Tests DelegatingLogger, an slf4j logger that works before any real logger exists. Until
 * setDelegate is called it either records each call as a LogEvent in a caller-supplied queue or,
 * when built with the third flag true, drops calls and answers NOP_LOGGER. After a delegate is
 * set, calls go straight to it and the queue stops growing, while earlier events wait in the queue
 * until they are replayed one at a time through logEvent. Two loggers are equal when their names
 * match, and the no-op MDC adapter keeps nothing.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.event.LoggingEvent;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.helpers.NOPLogger;
import org.slf4j.spi.LoggingEventAware;

public class DelegatingLoggerTest {
    /** A delegate that keeps what reaches it; like slf4j's event-aware loggers it takes log(LoggingEvent). */
    public static class Recorder extends LegacyAbstractLogger implements LoggingEventAware {
        final List<String> lines = new ArrayList<>();

        @Override
        public void log(LoggingEvent event) {
            lines.add(event.getLevel() + " " + event.getMessage());
        }

        /**
         * Every level is enabled so no call is filtered out before the recorder sees it.
         */
        @Override public boolean isTraceEnabled() { return true; }
        @Override public boolean isDebugEnabled() { return true; }
        @Override public boolean isInfoEnabled() { return true; }
        @Override public boolean isWarnEnabled() { return true; }
        @Override public boolean isErrorEnabled() { return true; }
        @Override protected String getFullyQualifiedCallerName() { return null; }

        @Override
        protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] args, Throwable t) {
            lines.add(level + " " + MessageFormatter.basicArrayFormat(msg, args));
        }
    }

    // O2
    @Test
    public void o2_callsAreQueuedUntilADelegateIsSetThenForwarded() {
        Queue<LogEvent> queue = new ArrayDeque<>();
        // With the flag false and no delegate, calls are queued rather than dropped.
        DelegatingLogger logger = new DelegatingLogger("app", queue, false);
        logger.warn("before");
        assertEquals(1, queue.size());
        LogEvent event = queue.peek();
        assertEquals(Level.WARN, event.level);
        assertEquals("before", event.message);
        // The queued event keeps a reference back to the logger that produced it, which is how a
        // replay finds its target.
        assertSame(logger, event.getNode());

        Recorder recorder = new Recorder();
        logger.setDelegate(recorder);
        logger.warn("after");
        logger.info("{} + {}", 1, 2);
        assertEquals(List.of("WARN after", "INFO 1 + 2"), recorder.lines);
        // Still one: calls made after the delegate was set are not queued, and the earlier event
        // stays until someone polls it.
        assertEquals(1, queue.size());
    }

    @Test
    public void nopWhenUnsetDropsCalls() {
        Queue<LogEvent> queue = new ArrayDeque<>();
        // With the flag true and no delegate, calls are dropped and getLogger reports the shared
        // NOP_LOGGER.
        DelegatingLogger logger = new DelegatingLogger("app", queue, true);
        logger.error("lost");
        assertTrue(queue.isEmpty());
        assertSame(NOPLogger.NOP_LOGGER, logger.getLogger());
        assertTrue(logger.isDelegateMissing());
    }

    // A queued event replays through slf4j's log(LoggingEvent)
    @Test
    public void recordedEventsReplayThroughTheDelegatesLogMethod() {
        Queue<LogEvent> queue = new ArrayDeque<>();
        DelegatingLogger logger = new DelegatingLogger("app", queue, false);
        // The throwable travels with the queued event, but the recorder's log(LoggingEvent) prints
        // only level and message, so the replayed line is "DEBUG queued".
        logger.debug("queued", new RuntimeException());
        Recorder recorder = new Recorder();
        logger.setDelegate(recorder);
        LogEvent event = queue.poll();
        // Because the recorder is LoggingEventAware, the replay hands it the event itself rather
        // than re-issuing a debug call.
        logger.logEvent(event);
        assertEquals(List.of("DEBUG queued"), recorder.lines);

        DelegatingLogger plain = new DelegatingLogger("plain", queue, false);
        // Replaying onto the NOP delegate records nothing and must not fail.
        plain.setDelegate(NOPLogger.NOP_LOGGER);
        plain.logEvent(event);
        assertTrue(plain.isDelegateNop());
    }

    @Test
    public void loggersAreTheSameByNameAlone() {
        DelegatingLogger a = new DelegatingLogger("a", new ArrayDeque<>(), true);
        // The queue and the flag play no part in equality, and a null queue still yields the same
        // hash code.
        assertEquals(a, new DelegatingLogger("a", new ArrayDeque<>(), false));
        assertEquals(a.hashCode(), new DelegatingLogger("a", null, false).hashCode());
        assertNotEquals(a, new DelegatingLogger("b", new ArrayDeque<>(), true));
    }

    @Test
    public void noOpMdcKeepsNothing() {
        NoOpMdcAdapter mdc = new NoOpMdcAdapter();
        // Neither put nor pushByKey stores anything, so every read below is null.
        mdc.put("k", "v");
        mdc.pushByKey("k", "v");
        assertNull(mdc.get("k"));
        assertNull(mdc.popByKey("k"));
        assertNull(mdc.getCopyOfContextMap());
    }
}
