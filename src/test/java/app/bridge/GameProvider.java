/*
 * Gives empty implementations of both the risk-control and OneSignal contracts, so one registered
 * class can serve as a game's provider for each.
 */
package app.bridge;

import com.common.route.onesignal.OneSignalProvider;
import com.common.route.riskcontrol.RiskControlProvider;

/**
 * A provider a game adds (named in the test resources' META-INF/services): one class serving two
 * contracts.
 */
public class GameProvider implements RiskControlProvider, OneSignalProvider {
    @Override
    public void runRiskControl() {
    }

    @Override
    public void initSDK() {
    }
}
