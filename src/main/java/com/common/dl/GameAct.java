package com.common.dl;

import app.bridge.BaseSessionActivity;

/**
 * The app's game delegate, loaded by AgentActController.
 */
public class GameAct extends BaseSessionActivity {
}
