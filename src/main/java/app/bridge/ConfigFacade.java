/*
 * Static entry points that forward callback registration, refresh, the enabled flag and value
 * lookup to the ConfigManager singleton, so callers need no instance.
 */
package app.bridge;

public class ConfigFacade {
    public static void registerCallback(StringCallback stringCallback) {
        ConfigManager.getInstance().registerCallback(stringCallback);
    }

    public static void refresh() {
        ConfigManager.getInstance().refresh();
    }

    public static void setEnabled(boolean enabled) {
        ConfigManager.getInstance().setEnabled(enabled);
    }

    public static String getConfigValue() {
        return ConfigManager.getInstance().getConfigValue();
    }
}
