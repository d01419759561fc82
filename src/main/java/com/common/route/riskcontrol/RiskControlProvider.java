/*
 * Declares a single entry point that takes no input and returns nothing.
 */
package com.common.route.riskcontrol;

import app.core.bridge.BaseProvider;

public interface RiskControlProvider extends BaseProvider {
    void runRiskControl();
}
