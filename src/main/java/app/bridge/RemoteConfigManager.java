/*
 * Holds the current config in a concurrent map that any thread can read, while every load, forced
 * update and reset runs as a task on one worker thread. A load fetches the server answer, lets
 * OssConfigLoader process its OSS part, saves the answer, then rebuilds the map through apply; the
 * constructor runs the same apply on the saved file. Results and sync events go to the
 * OnlineConfigLoader, whose listeners are registered through this class.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The online config: key/value params from the config server, plus the values of the OSS files it
 * names (OssConfigLoader). The last answer is kept in the file RCFOnlineConfig, so a start without
 * network still has the values of the last load. Loads run one at a time on a worker thread; each
 * result goes to OnlineConfigLoader (1: loaded, 0: failed). The host is a placeholder; the Volley
 * setting volley.host points it at a real server.
 */
class RemoteConfigManager {
    private static final String CONFIG_URL = "https://config.example:8617/OnlineConfigServ/config";
    private static final String LOCAL_FILE = "RCFOnlineConfig";
    private static final int TIMEOUT_SECONDS = 15;
    private static RemoteConfigManager instance;

    /**
     * apply replaces the contents as a whole; readers take single values or a snapshot copy.
     */
    private final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>();
    private final OnlineConfigLoader loader = new OnlineConfigLoader();
    private final OssConfigLoader ossLoader = new OssConfigLoader(new OssDownloader(), loader);
    /**
     * One thread, so loads, forced updates and resets run in submission order and never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * These are written on the worker and read by callers on other threads, hence volatile.
     */
    private volatile boolean ready;
    private volatile String version = "";
    private volatile long timestamp;
    private volatile String source = "none";

    /**
     * Runs on the thread of the first getInstance and reads the saved answer synchronously, so
     * values exist before any load; an unreadable file leaves source "none" and ready false.
     */
    private RemoteConfigManager() {
        Context context = UserAppHelper.curApp();
        if (context != null && ConfigFileUtils.fileExists(context, LOCAL_FILE)) {
            try {
                apply(JsonParser.parseString(ConfigFileUtils.decode(ConfigFileUtils.readFile(context, LOCAL_FILE))).getAsJsonObject());
                source = "local";
                ready = true;
            } catch (Exception e) {
                ConfigFileUtils.log("saved online config unreadable");
            }
        }
    }

    static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    boolean isConfigReady() {
        return ready;
    }

    String getConfig(String key) {
        return key == null ? null : configs.get(key);
    }

    Map<String, String> getAllConfigs() {
        return Collections.unmodifiableMap(new HashMap<>(configs));
    }

    String getConfigVersion() {
        return version;
    }

    long getConfigTimestamp() {
        return timestamp;
    }

    /**
     * "server" after a load, "local" when the values come from the saved file, "none" before.
     */
    String getConfigSource() {
        return source;
    }

    /**
     * The app's constant isOnlineConfigEnabled, or defValue without one.
     */
    boolean isConfigEnabled(boolean defValue) {
        return ConstantReader.getAdsContantValueBool("isOnlineConfigEnabled", defValue);
    }

    void refreshConfig() {
        // Enabled when the constant is missing.
        if (!isConfigEnabled(true)) {
            ConfigLogger.warn("online config disabled");
            return;
        }
        // Returns at once; the result comes later through the loader.
        worker.execute(this::load);
    }

    /**
     * Loads again even where the OSS files are already stored.
     */
    void forceConfigUpdate() {
        worker.execute(() -> {
            // Deleting inside the same task means no other queued task runs between the delete and
            // the load.
            deleteOssFiles();
            load();
        });
    }

    void requestConfigUpdate(String key) {
        // The key is only logged; the whole config is loaded again.
        ConfigLogger.info("config update requested for " + key);
        refreshConfig();
    }

    /**
     * Forgets every value and the saved files.
     */
    void resetConfig() {
        // Queued like a load, so a load submitted before it finishes first, and its values are
        // then wiped.
        worker.execute(() -> {
            Context context = UserAppHelper.curApp();
            deleteOssFiles();
            ConfigFileUtils.deleteFile(context, LOCAL_FILE);
            configs.clear();
            version = "";
            timestamp = 0L;
            source = "none";
            ready = false;
        });
    }

    void addConfigSuccessListener(ConfigSuccessListener listener) {
        loader.addConfigSuccessListener(listener);
    }

    void removeConfigSuccessListener(ConfigSuccessListener listener) {
        loader.removeConfigSuccessListener(listener);
    }

    OnlineConfigLoader getLoader() {
        return loader;
    }

    private void load() {
        Context context = UserAppHelper.curApp();
        loader.reportSyncStart();
        try {
            // The app key and version name are URL-encoded, and a null one becomes the empty
            // string.
            String url = CONFIG_URL + "?appKey=" + PriceUtil.encode(UserAppHelper.getUmengAppKey())
                    + "&appVer=" + PriceUtil.encode(UserAppHelper.getVersionName(context));
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
            request.setCallbackOnThread(true);
            VolleySingleton.getInstance(context).addToRequestQueue(request);
            // Blocks the worker for up to 15 seconds; no answer by then throws TimeoutException
            // into the catch.
            String answer = future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            // The OSS part must succeed before anything is saved or applied; otherwise the
            // previous values and the saved file stay.
            if (!ossLoader.parseOssConfig(context, json)) {
                throw new IllegalStateException("OSS config not loaded");
            }
            // Saved before applying, so the next start's constructor reads this same answer.
            ConfigFileUtils.writeFile(context, LOCAL_FILE, ConfigFileUtils.encode(answer));
            apply(json);
            source = "server";
            ready = true;
            // This comes after apply, so the relation id is the version just loaded.
            loader.setRelationId(version);
            loader.reportSyncSuccess(configs.size());
            loader.onSyncResult(1);
        } catch (Exception e) {
            ConfigLogger.warn("online config load failed: " + e);
            loader.reportSyncFailed();
            loader.onSyncResult(0);
        }
    }

    /**
     * Takes the params (object "params": key to text) and the OSS values the mapper file names.
     */
    private void apply(JsonObject json) {
        // Built in a fresh map first; a "params" member that is not an object throws before the
        // live map changes.
        ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
        JsonObject params = json.has("params") ? json.getAsJsonObject("params") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their text and anything else becomes JSON: {"a":5,"b":{"x":1}}
            // gives a="5" and b="{\"x\":1}".
            values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        // OSS values join the same fresh map before it goes live.
        OssConfigLoader.loadOssConfig(values);
        configs.clear();
        // Clear then fill, so a key missing from the new answer is dropped.
        configs.putAll(values);
        version = json.has("version") ? json.get("version").getAsString() : "";
        // A missing timestamp uses the current time.
        timestamp = json.has("timestamp") ? json.get("timestamp").getAsLong() : System.currentTimeMillis();
    }

    private void deleteOssFiles() {
        Context context = UserAppHelper.curApp();
        // The mapper's values are the names of the stored OSS files; an empty mapper means there
        // is nothing to delete.
        String mapper = ConfigFileUtils.readFile(context, "RCFOSSConfigMapper");
        if (TextUtils.isEmpty(mapper)) {
            return;
        }
        try {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(mapper).getAsJsonObject().entrySet()) {
                ConfigFileUtils.deleteFile(context, entry.getValue().getAsString());
            }
        } catch (Exception e) {
            ConfigFileUtils.log("OSS mapper unreadable");
        }
    }
}
