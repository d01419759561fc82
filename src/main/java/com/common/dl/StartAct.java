package com.common.dl;

import app.bridge.BaseStartActivity;

/**
 * The app's start delegate, loaded by AgentActController.
 */
public class StartAct extends BaseStartActivity {
}
