/*
 * Reads its one key from RemoteConfigManager each time instead of caching it, and refresh pushes
 * the current value to every registered callback in registration order. The enabled flag is
 * volatile, so setEnabled on one thread is seen by the next refresh or read on another.
 */
package app.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One value of the online config, the uatt properties (key "uatt"), with callbacks told on each
 * refresh. While disabled it gives null and refreshes nothing.
 */
class ConfigManager {
    private static final String KEY = "uatt";
    private static final ConfigManager instance = new ConfigManager();
    /**
     * Copy-on-write, so registering during a refresh does not disturb the loop; a callback
     * registered twice is called twice.
     */
    private final List<StringCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    static ConfigManager getInstance() {
        return instance;
    }

    void registerCallback(StringCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    void refresh() {
        if (!enabled) {
            return;
        }
        // Read once per refresh, so every callback gets the same value even if the config changes
        // meanwhile.
        String value = getConfigValue();
        for (StringCallback callback : callbacks) {
            callback.result(value);
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    String getConfigValue() {
        return enabled ? RemoteConfigManager.getInstance().getConfig(KEY) : null;
    }
}
