/*
 * Tests EventDispatcher, which delivers an event to a subscriber method named by a ListenerKey, a
 * subscriber paired with a reflective Method. postAsync hands delivery to the executor held in
 * RequestConfig, while postMain delivers on the Android main looper even when posted from another
 * thread. Posts go into a queue and each executor run takes the oldest entry, so delivery follows
 * posting order whatever order runs happen in. A listener's exception goes to the config's
 * fallback Logger2 instead of reaching the poster, and defaults come from PlatformComponents when
 * the EventBus library is present.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    public static class Subscriber {
        /**
         * Copy-on-write lists because delivery may happen on a thread other than the test thread.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        /**
         * Counted down on the first delivery so the test can wait for an asynchronous post.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        public void onEvent(Object event) {
            events.add(event);
            threads.add(Thread.currentThread());
            latch.countDown();
        }

        /**
         * Always throws, so the test can see how a failing listener is handled.
         */
        public void onBadEvent(Object event) {
            throw new IllegalArgumentException("bad " + event);
        }
    }

    private static ListenerKey key(Subscriber subscriber, String method) throws Exception {
        // The method is looked up with a single Object parameter, matching both subscriber
        // methods.
        return new ListenerKey(subscriber, Subscriber.class.getMethod(method, Object.class));
    }

    // O1
    @Test
    public void o1_asyncPostReachesItsSubscriber() throws Exception {
        Subscriber subscriber = new Subscriber();
        new EventDispatcher().postAsync(key(subscriber, "onEvent"), "hello");
        // The default executor delivers on another thread, so the test waits up to 5 seconds
        // instead of checking at once.
        assertTrue(subscriber.latch.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("hello"), subscriber.events);
    }

    @Test
    public void androidComponentsComeFromTheEventBusLibrary() {
        assertTrue(PlatformComponents.isAvailable());
        RequestConfig config = new RequestConfig();
        // An unconfigured RequestConfig resolves to the shared default handler from
        // PlatformComponents, and Logger2's factory hands out the shared logger.
        assertSame(PlatformComponents.getInstance().defaultHandler, config.resolvePrimaryConfig());
        assertSame(PlatformComponents.getInstance().logger, Logger2.LoggerFactory.createLogger());
        assertTrue(config.resolvePrimaryConfig().isReady());
    }

    @Test
    public void mainPostFromAnotherThreadRunsOnTheMainLooper() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventDispatcher bus = new EventDispatcher();
        ListenerKey key = key(subscriber, "onEvent");
        Thread poster = new Thread(() -> bus.postMain(key, "on main"));
        poster.start();
        poster.join();
        // Delivery is posted to the main looper rather than run on the poster thread, so nothing
        // arrives until the looper idles.
        assertTrue(subscriber.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("on main"), subscriber.events);
        // The subscriber ran on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));
    }

    @Test
    public void eachRunTakesTheOldestEntry() throws Exception {
        List<Runnable> scheduled = new ArrayList<>();
        RequestConfig config = new RequestConfig();
        // This executor only collects runnables, letting the test decide when and in what order
        // each one runs.
        config.executor = new java.util.concurrent.AbstractExecutorService() {
            public void execute(Runnable r) { scheduled.add(r); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return scheduled; }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long t, TimeUnit u) { return true; }
        };
        EventDispatcher bus = new EventDispatcher(config);
        Subscriber subscriber = new Subscriber();
        bus.postAsync(key(subscriber, "onEvent"), "first");
        bus.postAsync(key(subscriber, "onEvent"), "second");
        // Running the second runnable first still delivers "first", because each run takes the
        // oldest queued entry, not the event it was scheduled for.
        scheduled.get(1).run();
        scheduled.get(0).run();
        assertEquals(List.of("first", "second"), subscriber.events);
        // A third run finds the queue empty and throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> scheduled.get(0).run());
    }

    @Test
    public void aFailingListenerIsLoggedNotThrown() throws Exception {
        List<Throwable> logged = new ArrayList<>();
        RequestConfig config = new RequestConfig();
        // The direct executor runs delivery inside postAsync, so the log is filled before
        // postAsync returns.
        config.executor = MoreExecutors.newDirectExecutorService();
        config.fallbackConfig = new Logger2() {
            @Override
            public void logWithThrowable(Level level, String message, Throwable throwable) {
                // Only the throwable is kept; its message "bad x" shows the listener's own
                // exception is logged rather than a reflection wrapper.
                logged.add(throwable);
            }

            @Override
            public void log(Level level, String message) {
            }
        };
        new EventDispatcher(config).postAsync(key(new Subscriber(), "onBadEvent"), "x");
        assertEquals(1, logged.size());
        assertEquals("bad x", logged.get(0).getMessage());
    }
}
