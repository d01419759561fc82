/*
 * The game activity. On creation it registers itself as the AgentActController's player and ends
 * two startup timing traces. On a fresh start it then runs the first-scene checks as one chain.
 */
package com.common.game;

import android.os.Bundle;

import app.bridge.CertificationCheckInterceptor;
import app.bridge.DbtTracer;
import app.bridge.DevicePerformanceInterceptor;
import app.bridge.ForceUpdateInterceptor;
import app.bridge.GameTaskChain;
import app.bridge.SessionCallback;

import com.common.common.act.BaseAct;
import com.common.common.act.v2.AgentActController;

/**
 * The game screen. It is the controller's game player while it exists.
 */
public class MainGameAct extends BaseAct implements SessionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentActController.getInstance().setUnityPlayer(this);
        DbtTracer.endTrace(DbtTracer.gameActKey);
        // Ending both traces here makes this point the end of both the game-screen timing and the
        // total start timing.
        DbtTracer.endTrace(DbtTracer.startTotalKey);
        // A non-null bundle means the activity is being recreated, so the chain runs only on the
        // first creation. runNext starts the tasks in the order they were added: force update,
        // certification, then device performance.
        if (savedInstanceState == null) {
            // The first-scene steps, once the game screen is the controller's player.
            new GameTaskChain.TaskChainBuilder()
                    .addTask(new ForceUpdateInterceptor())
                    .addTask(new CertificationCheckInterceptor())
                    .addTask(new DevicePerformanceInterceptor())
                    .build().runNext();
        }
    }
}
