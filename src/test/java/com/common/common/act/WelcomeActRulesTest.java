/*
 * Checks the splash's timing rules by running WelcomeAct under Robolectric and driving
 * WelcomeActImp, the singleton that starts the splash task and reports its result. Each test
 * counts callback results in results, success at index 0 and failure at 1, so a test sees both
 * whether and how often a result arrived. Time moves by idling the main looper, except in the
 * maximum-time test, whose countdown runs on the helper's own timer and needs real waiting.
 * tearDown clears WelcomeActStore's saved helper so state kept for a recreated splash does not
 * reach the next test.
 */
package com.common.common.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.bridge.AppMeta;
import app.bridge.NoSplashWelcomeActHelper;

import com.common.route.WelcomeActImp;
import com.common.route.WelcomeActRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The splash's timing rules: minimum and maximum show time, pause, and state kept when the splash
 * is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActRulesTest {

    private final int[] results = new int[2];

    private final WelcomeActRoute.WelcomeActCompleteInterface callback = new WelcomeActRoute.WelcomeActCompleteInterface() {
        @Override
        public void onSuccess() {
            results[0]++;
        }

        @Override
        public void onFail() {
            results[1]++;
        }
    };

    @After
    public void tearDown() {
        WelcomeActStore.clearSavedHelper();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The callback is set and the task started only after setup, so they act on the splash that
     * setup just created.
     */
    private ActivityController<WelcomeAct> startSplash() {
        ActivityController<WelcomeAct> splash = Robolectric.buildActivity(WelcomeAct.class).setup();
        WelcomeActImp.getInstance().setSplashCallback(callback);
        WelcomeActImp.getInstance().startSplashTask();
        return splash;
    }

    @Test
    public void minShowTime_holdsResultAndDeliversItOnce() {
        startSplash();
        // The success arrives at once but is held: nothing is reported at 1000 ms, by 1300 ms the
        // minimum show time has passed and exactly one success goes out, and later notifications
        // of either kind add nothing.
        WelcomeActImp.getInstance().notifySplashTaskSuccess();
        idle(1000);
        assertEquals(0, results[0] + results[1]);
        idle(300);
        assertEquals(1, results[0]);
        WelcomeActImp.getInstance().notifySplashTaskFail();
        WelcomeActImp.getInstance().notifySplashTaskSuccess();
        assertEquals(1, results[0] + results[1]);
    }

    @Test
    public void pausedSplash_reportsOnlyWhenResumed() {
        ActivityController<WelcomeAct> splash = startSplash();
        // Pausing holds the result even past 2000 ms; resume alone then delivers a success, with
        // no further idling.
        splash.pause();
        idle(2000);
        assertEquals(0, results[0] + results[1]);
        splash.resume();
        assertEquals(1, results[0]);
    }

    @Test
    public void maxShowTime_failsWhenInitIsNotReady() throws InterruptedException {
        // SplashEnabled false makes the splash use NoSplashWelcomeActHelper, whose maximum show
        // time is then cut to 600 ms so the test ends quickly.
        Bundle constants = new Bundle();
        constants.putBoolean("SplashEnabled", false);
        AppMeta.set(constants);
        WelcomeAct splash = startSplash().get();
        WelcomeActHelper helper = splash.getWelcomeActHelper();
        assertEquals(NoSplashWelcomeActHelper.class, helper.getClass());
        helper.showMaxTime = 600;

        // the count runs on the helper's timer, 200 ms a tick
        long end = System.currentTimeMillis() + 10000;
        // Sleep for real and drain the main looper each round so the timer's posts run; stop after
        // ten seconds so a stuck timer fails the asserts instead of hanging the test.
        while (results[0] + results[1] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, results[0]);
        assertEquals(1, results[1]);
        // With no success notified, reaching the 600 ms maximum reports one failure and records
        // exactly 600 as the cost time.
        assertEquals(600, helper.realCostTime);
    }

    @Test
    public void recreatedSplash_keepsCallbackStateAndTime() {
        ActivityController<WelcomeAct> splash = startSplash();
        // The failure is held by the minimum show time; the cost time is set to 600 to check that
        // it survives recreation.
        WelcomeActImp.getInstance().notifySplashTaskFail();
        idle(600);
        WelcomeActHelper before = splash.get().getWelcomeActHelper();
        before.realCostTime = 600;

        // The new helper's cost time is at least the old one's and nothing has been reported yet,
        // so both the held failure and the elapsed time carried over.
        splash.recreate();
        WelcomeActHelper after = splash.get().getWelcomeActHelper();
        assertTrue(after.realCostTime >= 600);
        assertEquals(0, results[0] + results[1]);

        // The held failure is delivered once the remaining show time passes, and the saved helper
        // is cleared after that.
        idle(1500);
        assertEquals(0, results[0]);
        assertEquals(1, results[1]);
        assertNull(WelcomeActStore.savedHelper);
    }
}
