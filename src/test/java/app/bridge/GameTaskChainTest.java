/*
 * Checks the task chain that runs game steps one after another. Each step gets a listener, and the
 * next step starts only when that listener is completed or proceeded. One test boots the game
 * activity and checks that the chain's last step writes a device performance level. The other
 * builds a chain by hand and checks three things: the order of steps, that both interceptors pass
 * the chain on here, and that a finished chain ignores steps appended later.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTaskChainTest {

    /**
     * Reads the stored device level, where -1 means none has been written yet.
     */
    private static int storedLevel() {
        return UserApp.curApp().getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
                .getInt("device_performance_level", -1);
    }

    // D6: the game screen runs the first-scene chain; its last step rates the device.
    @Test
    public void d6_gameScreenRunsFirstSceneChain() {
        assertEquals(-1, storedLevel());
        Robolectric.buildActivity(MainGameAct.class).setup();
        assertTrue(storedLevel() >= 0);
    }

    @Test
    public void stepsRunInOrderEachWaitingForThePreviousOne() {
        List<String> ran = new ArrayList<>();
        // A one-element array lets the lambda hand its listener out, since captured locals must be
        // effectively final; the test completes the first step through it later.
        GameTask.GameTaskListener[] held = new GameTask.GameTaskListener[1];
        GameTaskChain chain = new GameTaskChain.TaskChainBuilder()
                .addTask(listener -> {
                    ran.add("held");
                    held[0] = listener;
                })
                .addTask(new ForceUpdateInterceptor())
                .addTask(new CertificationCheckInterceptor())
                .addTask(listener -> {
                    ran.add("after interceptors");
                    listener.proceed();
                })
                .build();
        chain.runNext();
        // The chain waits at the first step until its listener is completed.
        assertEquals(List.of("held"), ran);
        held[0].onComplete();
        assertEquals(List.of("held", "after interceptors"), ran);

        // once the last step is done the chain is finished: appended steps never run
        chain.runNext();
        chain.append(listener -> ran.add("late"));
        chain.runNext();
        assertEquals(2, ran.size());
    }
}
