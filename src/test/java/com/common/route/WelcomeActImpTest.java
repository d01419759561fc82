/*
 * Drives a running WelcomeAct from the caller's side through the WelcomeActImp singleton. Each
 * test starts the splash and sets a callback that counts successes in results[0] and failures in
 * results[1], then calls the timer, show-time and notify methods while moving time forward by
 * idling the main looper. After the splash result, welcomeInitSuccess or welcomeInitFail is what
 * makes the splash start MainGameAct.
 */
package com.common.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.common.act.WelcomeAct;
import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActImpTest {
    private final int[] results = new int[2];
    private final WelcomeActImp imp = WelcomeActImp.getInstance();

    /** A running splash whose results (success, fail) are counted. */
    private WelcomeAct startSplash() {
        WelcomeAct splash = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        imp.setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onFail() {
                results[1]++;
            }
        });
        return splash;
    }

    // S2: the caller's calls on the running splash
    @Test
    public void s2_callerDrivesRunningSplash() {
        WelcomeAct splash = startSplash();
        // The show time is cut to 400 ms before the start, so the failure notified at once is held
        // until then: nothing at 300 ms, one failure by 500 ms.
        imp.setSplashShowTime(400);
        imp.startSplashTask();
        imp.notifySplashTaskFail();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, results[0] + results[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, results[0]);
        assertEquals(1, results[1]);

        // A result alone does not leave the splash; the game screen opens only once init success
        // is reported.
        assertNull(shadowOf(splash).getNextStartedActivity());
        imp.welcomeInitSuccess();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainGameAct.class.getName(), next.getComponent().getClassName());
    }

    // A stopped and restarted timer still ends the splash at its minimum time,
    // and a failed init goes on to the game screen as the start path does.
    @Test
    public void restartedTimerEndsSplashAndInitFailOpensGame() {
        WelcomeAct splash = startSplash();
        imp.startSplashTask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the timer is stopped and restarted 300 ms in, the success notified next is still
        // delivered within the following 1300 ms.
        imp.stopWelcomeActTimer();
        imp.startWelcomeActTimer();
        imp.notifySplashTaskSuccess();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(1, results[0]);

        // An init failure still starts MainGameAct and finishes the splash.
        imp.welcomeInitFail();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainGameAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
