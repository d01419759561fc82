/*
 * Runs the whole app start under Robolectric, from the manifest's launcher intent through the
 * start delegate and the splash to the game screen, printing each step with a "[start]" prefix. A
 * local ServiceServer is started for the class, and its base address goes into the volley.host
 * system property so the app's requests reach it; the server keeps each request path and each
 * reported event. The test then waits until the start's traced steps have come in as
 * dbt_performance events and the user info upload has been received.
 */
package com.common.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import app.bridge.Await;
import app.bridge.DbtTracer;
import app.bridge.ServiceServer;
import app.bridge.StatisticHelper;

import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActController;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * S1: the app starts from the manifest's application and launcher, shows the splash and then the
 * game screen. It prints what it shows (the README's start command runs it), against the server
 * stand-in, which it starts before the app and names in volley.host.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by the whole class: started once before the application and stopped after all tests.
     */
    private static ServiceServer server;

    // Before the application is created: the app talks to the server stand-in, and the start runs
    // as one whose saved online config has enable_dbt_performance on (DbtTracer reads it once).
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServiceServer();
        System.setProperty("volley.host", server.base());
        dbtSwitch(true);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        dbtSwitch(false);
        System.clearProperty("volley.host");
        server.stop();
    }

    /**
     * Sets DbtTracer's private static dbtEnabled directly; the null target is needed because the
     * field is static.
     */
    private static void dbtSwitch(boolean on) throws Exception {
        Field enabled = DbtTracer.class.getDeclaredField("dbtEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, on);
    }

    /**
     * Collects the name property of every dbt_performance event the server has received, in
     * arrival order, holding the lock on server.events since requests may still be arriving while
     * it reads.
     */
    private static List<String> tracedSteps() {
        List<String> steps = new ArrayList<>();
        synchronized (server.events) {
            for (JSONObject event : server.events) {
                if ("dbt_performance".equals(event.optString("_event"))) {
                    steps.add(event.optJSONObject("properties").optString("name"));
                }
            }
        }
        return steps;
    }

    private static void show(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void s1_launcherShowsSplashThenGame() {
        UserApp app = (UserApp) RuntimeEnvironment.getApplication();
        show("application: " + app.getClass().getName());

        // The launcher intent comes from the manifest, so this checks the declared launcher, which
        // hosts StartAct as its delegate.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        BaseAgentAct host = Robolectric.buildActivity(BaseAgentAct.class, launch).setup().get();
        show("launcher: " + host.getClass().getName() + ", start delegate "
                + AgentActController.getInstance().getCurrentDelegate().getClass().getName());
        assertTrue(AgentActController.getInstance().getCurrentDelegate() instanceof StartAct);

        // StartAct only starts WelcomeAct; the splash is built here from the intent it sent.
        Intent splashIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(WelcomeAct.class.getName(), splashIntent.getComponent().getClassName());
        ActivityController<WelcomeAct> splash = Robolectric.buildActivity(WelcomeAct.class, splashIntent).setup();
        show("splash: " + splash.get().getClass().getName() + " with "
                + splash.get().getWelcomeActHelper().getClass().getSimpleName());
        // The splash shows its placeholder background.
        assertEquals(app.getColor(R.color.splash_background),
                ((ColorDrawable) splash.get().getWindow().getDecorView().getBackground()).getColor());
        // The splash registers itself as the controller's current fragment.
        assertSame(splash.get(), AgentActController.getInstance().getFragment());

        // Nothing starts at 1000 ms; by 1300 ms the minimum show time is over, the game screen is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent gameIntent = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(gameIntent);
        assertTrue(splash.get().isFinishing());
        show("splash done after its minimum show time (1200 ms): opens " + gameIntent.getComponent().getClassName());

        MainGameAct game = Robolectric.buildActivity(MainGameAct.class, gameIntent).setup().get();
        show("game screen: " + game.getClass().getName());
        // The game screen registers itself as the controller's player.
        assertSame(game, AgentActController.getInstance().getUnityPlayer());

        // The start loaded the online config, started analytics (the user info goes
        // up once the config answered), and its traced steps went up as framework events.
        List<String> steps = Arrays.asList(DbtTracer.applicationKey, DbtTracer.onlineConfigKey,
                DbtTracer.startActKey, DbtTracer.gameActKey, DbtTracer.startTotalKey);
        // Reports are flushed on every poll; the wait ends once all five traced steps and the user
        // info upload have reached the server.
        Await.until("the start's traces and user info uploaded", () -> {
            StatisticHelper.flushReports();
            return tracedSteps().containsAll(steps) && server.paths.contains("/UserStatServ/reportV2");
        });
        // The online config request is matched by path prefix only.
        assertTrue(server.paths.stream().anyMatch(path -> path.startsWith("/OnlineConfigServ/config")));
        show("server received: " + server.paths + ", traced " + tracedSteps());
    }
}
