/*
 * Test helpers for the mediation tests. resetSingletons clears the shared ad helpers' state and
 * then nulls the static "instance" field of each class listed in SINGLETONS. startShipped runs the
 * ad core's init, drains the main looper, then starts the core on a new container and returns the
 * manager. await polls a condition while draining the main looper and sleeping in real time. field
 * reads private fields by reflection, searching up the class chain.
 */
package app.bridge;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Shared helpers of the own-mediation tests: fresh singletons, waiting on the waterfall threads. */
final class MediationTestSupport {
    /**
     * Fully qualified names, looked up with Class.forName. Each class must declare a static field
     * named exactly "instance"; otherwise getDeclaredField throws NoSuchFieldException and the
     * reset stops there.
     */
    private static final String[] SINGLETONS = {
            "app.bridge.MediationAdManager", "com.jh.adapters.DAUAdsApp", "com.jh.utils.AdsUtil",
            "app.bridge.AdsScreenSettings"};

    private MediationTestSupport() {
    }

    static void resetSingletons() throws Exception {
        // The shared reset runs first, then these four classes on top of it.
        AdsTestSupport.resetSingletons();
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            // For a static field, the owner argument is null; the value written is null too.
            field.set(null, null);
        }
    }

    /**
     * The app's start with its shipped ad config, then (once the SDKs have started) the game's
     * screen; gives the own mediation's manager.
     */
    static MediationAdManager startShipped(Activity activity) {
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Draining the main looper between init and start lets the work init posted to the main
        // thread run before start.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AdsManager.getInstance().start(activity, container);
        return (MediationAdManager) MediationAdManager.getInstance();
    }

    /** Runs the main thread until the condition holds, while background threads work; at most 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock, not the looper's clock, because background threads
        // run in real time. The loop sleeps 20 ms between checks, so there are roughly 500 rounds
        // at most.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the deadline passes with the condition false on every check.
        throw new AssertionError("condition not met in time");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Starts at the runtime class and walks up through its superclasses, so a private field
        // declared in a parent is found too. The first class that declares the name wins, and a
        // name found nowhere ends in NoSuchFieldException. The unchecked cast is only checked when
        // the caller assigns the result.
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
