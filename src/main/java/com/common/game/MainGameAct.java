package com.common.game;

import android.os.Bundle;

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
    }
}
