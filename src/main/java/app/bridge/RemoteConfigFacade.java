/*
 * Static pass-throughs to the RemoteConfigManager singleton, fetched anew on each call, so callers
 * need no reference to the manager. Only getConfigForCurrentVersion adds logic of its own: it
 * serves a key only when the config's c_appVer entry matches the installed app version.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.bridge.core.AppInfoHelper;

import java.util.Map;

/**
 * 远程配置辅助类，各方法委托给 RemoteConfigManager 单例。
 */
public class RemoteConfigFacade {

    public static boolean isConfigReady() {
        return RemoteConfigManager.getInstance().isConfigReady();
    }

    public static String getConfig(String key) {
        return RemoteConfigManager.getInstance().getConfig(key);
    }

    public static Map<String, String> getAllConfigs() {
        return RemoteConfigManager.getInstance().getAllConfigs();
    }

    public static String getConfigVersion() {
        return RemoteConfigManager.getInstance().getConfigVersion();
    }

    public static long getConfigTimestamp() {
        return RemoteConfigManager.getInstance().getConfigTimestamp();
    }

    public static String getConfigSource() {
        return RemoteConfigManager.getInstance().getConfigSource();
    }

    /**
     * Example: with c_appVer "3.2.0" and app version "3.2.0", it returns getConfig(key). With app
     * version "3.1.0", or with either value null or empty, it returns an empty string.
     */
    public static String getConfigForCurrentVersion(Context context, String key) {
        try {
            String configVersion = getConfig("c_appVer");
            String versionName = AppInfoHelper.getInstance().getAppVersion(context);
            // The isEmpty checks run first, so a null versionName never reaches equals.
            if (!TextUtils.isEmpty(configVersion) && !TextUtils.isEmpty(versionName) && versionName.equals(configVersion)) {
                return getConfig(key);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isConfigEnabled() {
        return RemoteConfigManager.getInstance().isConfigEnabled(true);
    }

    public static void forceConfigUpdate() {
        RemoteConfigManager.getInstance().forceConfigUpdate();
    }

    public static void requestConfigUpdate(String key) {
        RemoteConfigManager.getInstance().requestConfigUpdate(key);
    }

    public static void refreshConfig() {
        RemoteConfigManager.getInstance().refreshConfig();
    }

    public static void resetConfig() {
        RemoteConfigManager.getInstance().resetConfig();
    }

    public static void addConfigSuccessListener(ConfigSuccessListener callback) {
        RemoteConfigManager.getInstance().addConfigSuccessListener(callback);
    }

    public static void removeConfigSuccessListener(ConfigSuccessListener callback) {
        RemoteConfigManager.getInstance().removeConfigSuccessListener(callback);
    }
}
