package app.bridge;

import com.common.route.gaid.GaidProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * A provider a game adds (named in the test resources' META-INF/services): one class serving two
 * contracts.
 */
public class GameWordProvider implements SensitiveWordProvider, GaidProvider {
    @Override
    public void init() {
    }

    @Override
    public void checkThirdSensitiveInfo(int module, String type, String content, ResultCallback2<String> callback) {
        callback.onResult(content.contains("bad") ? "1" : "0");
    }

    @Override
    public void initGaid() {
    }

    @Override
    public String getGAID() {
        return "gaid-" + System.identityHashCode(this);
    }
}
