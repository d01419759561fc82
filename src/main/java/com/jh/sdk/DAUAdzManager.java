/*
 * Control runs in a fixed order. init(application) reads the slots from the raw resource, then
 * prepares and inits each union manager that a slot names. startAds(activity, container) hands
 * every slot to its union's route, then starts each route once. After that the game's load,
 * isReady, show and banner calls find the slot by adzCode and go to its route, chosen by
 * adzUnionType; without a route they do nothing, and a show reports failure. Shared state is the
 * config map, the shared cache pools, the last pool prices and two cross-type flags.
 */
package com.jh.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.common.utils.StatisticUtils;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.bridge.AdmobAdsManager;
import app.bridge.AdsAdapterBase;
import app.bridge.AdsShowManager;
import app.bridge.AppLifecycleListener;
import app.bridge.AppLifecycleTracker;

/**
 * The framework's ads core. It reads the ad config shipped with the app (res/raw/dau_adz_config,
 * JSON), keeps one config per slot (keyed by adzCode), starts the manager of each slot's union
 * (adzUnionType 1 AdMob, 3 AppLovin MAX, 0 the framework's own mediation) and routes the show
 * calls of the show router (AdsShowManager) to them. Interstitial and video slots listed together
 * in a shared cache pool may serve each other's requests; the best-priced ready slot serves.
 *
 * Slots by (adzType, index): banners (0,0) BANNER, (0,1) BANNER2 collapsible, (0,2) BANNER3;
 * interstitials (1,0) INTERSTITAL, (1,2) INTERSTITAL4, (1,3) INTERSTITAL5 game play; (2,1)
 * SPLASH2 hot splash; videos (4,0) VIDEO, (4,2) VIDEO3. INTERSTITAL8 and VIDEO8 are the
 * exploratory slots.
 */
public class DAUAdzManager {
    /**
     * Looked up by name among the raw resources; if absent, init logs it and no slot is configured
     * unless parseConfig ran before.
     */
    private static final String CONFIG_RESOURCE = "dau_adz_config";
    /**
     * volatile for the double-checked getInstance, so no thread sees a half-built manager.
     */
    private static volatile DAUAdzManager instance;

    /**
     * A LinkedHashMap keeps the order of the JSON, which decides the first-of-type lookups, the
     * prefix lists and the order routes start in. A repeated adzCode keeps its first position but
     * takes the last slot's values.
     */
    public final Map<String, DAUAdzBaseConfig> adzConfigs = new LinkedHashMap<>();
    /** Name of the interstitial scene the game is in, added to interstitial reports. */
    public String mInterName;
    /** Set once a banner of the framework's own mediation has been shown. */
    public boolean fbBannerRota;

    /**
     * One set of adzCodes per pool, in config order; a code listed in several pools is served only
     * by the first pool that holds it.
     */
    private final List<LinkedHashSet<String>> sharePools = new ArrayList<>();
    /**
     * adzCode to the price it was last served at from a pool; a zone never recorded counts as 0.
     */
    private final Map<String, Double> exploratoryPrices = new HashMap<>();
    /**
     * Keyed by adzUnionType 1, 3 and 0; a slot with any other union type has no route, so every
     * call for it is dropped.
     */
    private final Map<Integer, SlotRoute> routes = new HashMap<>();
    /**
     * Both flags come from the config, default to false and gate cross-type serving in canServe.
     */
    private boolean videoToInter;
    private boolean interToVideo;
    /**
     * The Application given to init, null before it; the mediation route closes BANNER with it.
     */
    private Context context;
    private DAUBannerListener bannerListener;
    private DAUSplashListener splashListener;

    public static DAUAdzManager getInstance() {
        if (instance == null) {
            synchronized (DAUAdzManager.class) {
                if (instance == null) {
                    instance = new DAUAdzManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes the three routes only; the MAX and mediation managers are looked up on first use, not
     * here.
     */
    private DAUAdzManager() {
        routes.put(1, new AdmobRoute());
        routes.put(3, new MaxRoute());
        routes.put(0, new MediationRoute());
    }

    /**
     * The adapter classes of the framework's own mediation, by ad type ("banner", "natgamead")
     * and platform id. Only the adapters built into the app are there.
     */
    public HashMap<String, HashMap<Integer, Class<?>>> getAdapterClass() {
        // The controllers index this by their AdType ("inters", "video", "splash"); a type with no
        // entry gives them null.
        return DAUAdsApp.getInstance().getAdapterClasses();
    }

    public Context getContext() {
        return context;
    }

    // ------------------------------------------------------------ start

    /**
     * Reads the shipped ad config, makes the show router and starts the SDK of every union a slot
     * uses. Runs once per process, from the application.
     */
    public void init(Application application) {
        context = application;
        // Debug logging is on exactly when the app is built debuggable.
        DAULogger.setDebug((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The show router follows the app to the background from the start (its reward countdown
        // pauses there), so it is made now, before any activity starts. The hot splash follows it too.
        AppLifecycleTracker.getInstance(application).addListener(hotSplashOnReturn);
        AdsShowManager.getInstance();
        // Only an empty map reads the resource: a config given to parseConfig before init is kept,
        // and a second init does not read it again.
        if (adzConfigs.isEmpty()) {
            String json = readConfigResource(application);
            if (json != null) {
                try {
                    // The error is logged, not thrown; slots parsed before the bad entry stay,
                    // since parseConfig adds them one by one.
                    parseConfig(json);
                } catch (JSONException e) {
                    DAULogger.LogE("ad config unreadable: " + e.getMessage());
                }
            }
        }
        // Only managers that some slot names and that exist in the app, each once and in order of
        // their first slot; prepare always comes before init.
        for (AdsAdapterBase manager : usedManagers()) {
            manager.prepare(application);
            manager.init(application);
        }
    }

    /**
     * Sets up every slot on the game's screen (banners go into bannerContainer, or over the
     * screen when it is null), then lets the managers load.
     */
    public void startAds(Context activity, ViewGroup bannerContainer) {
        // Every slot is set up before any route starts; a slot whose union has no manager is
        // skipped.
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            SlotRoute route = routes.get(config.adzUnionType);
            if (route != null && route.manager() != null) {
                route.setup(config, activity, bannerContainer);
            }
        }
        for (SlotRoute route : usedRoutes()) {
            // start comes before setConfigMap, and each route gets the whole map, not only its own
            // slots.
            route.start();
            route.manager().setConfigMap(adzConfigs);
        }
    }

    private List<SlotRoute> usedRoutes() {
        // Routes appear in order of the first slot naming them, each once; they compare by
        // identity, since none overrides equals.
        List<SlotRoute> used = new ArrayList<>();
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            SlotRoute route = routes.get(config.adzUnionType);
            if (route != null && route.manager() != null && !used.contains(route)) {
                used.add(route);
            }
        }
        return used;
    }

    private List<AdsAdapterBase> usedManagers() {
        List<AdsAdapterBase> managers = new ArrayList<>();
        for (SlotRoute route : usedRoutes()) {
            // Built from usedRoutes, so the order is the same and there are no repeats.
            managers.add(route.manager());
        }
        return managers;
    }

    private static String readConfigResource(Context context) {
        // getIdentifier returns 0 for a missing resource name.
        int id = context.getResources().getIdentifier(CONFIG_RESOURCE, "raw", context.getPackageName());
        if (id == 0) {
            DAULogger.LogE("no ad config " + CONFIG_RESOURCE);
            return null;
        }
        // try-with-resources closes the stream on every path; the bytes are gathered whole and
        // decoded as UTF-8 once, so a multi-byte character split across two reads stays intact.
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end, which the > 0 test stops on.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            DAULogger.LogE("ad config unreadable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads an ad config: {"adzConfigs": [slot, ...], "shareCachePools": [[adzCode, ...], ...],
     * "videoToInter": bool, "interToVideo": bool}. A slot's keys are the fields of its config
     * class (adzId, adzCode, adzType, adzUnionType, adzUnionIdVals, playinters, hotsplash ...).
     * It replaces the slots read before.
     */
    public synchronized void parseConfig(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // Both collections are cleared first, so a second parse replaces rather than merges; the
        // two flags are set only if parsing gets that far.
        adzConfigs.clear();
        sharePools.clear();
        JSONArray slots = root.optJSONArray("adzConfigs");
        // A missing adzConfigs array leaves no slots; a slot without adzType reads as 0 and so
        // gets a banner config.
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            // The config class is chosen from adzType before fill, so fill can set the subclass's
            // own public fields.
            DAUAdzBaseConfig config = newConfig(slot.optInt("adzType"), slot.optString("adzCode"));
            fill(config, slot);
            // Checked after fill, which may overwrite adzCode from the same key; a slot without a
            // code is dropped.
            if (!TextUtils.isEmpty(config.adzCode)) {
                adzConfigs.put(config.adzCode, config);
            }
        }
        JSONArray pools = root.optJSONArray("shareCachePools");
        // Each pool must be an array; a non-array element throws JSONException out of parseConfig.
        for (int i = 0; pools != null && i < pools.length(); i++) {
            JSONArray codes = pools.getJSONArray(i);
            LinkedHashSet<String> pool = new LinkedHashSet<>();
            for (int j = 0; j < codes.length(); j++) {
                // A code repeated within one pool is kept once, at its first position.
                pool.add(codes.getString(j));
            }
            sharePools.add(pool);
        }
        videoToInter = root.optBoolean("videoToInter", false);
        interToVideo = root.optBoolean("interToVideo", false);
    }

    private static DAUAdzBaseConfig newConfig(int adzType, String adzCode) {
        // Example: adzType 3 with code NATIVE_OVER gives a DAUNativeOverConfig and any other code
        // a DAUNatGameAdConfig; adzType 5 or 6 falls to the base class.
        switch (adzType) {
            case 0:
                return new DAUBannerConfig(adzType, adzCode);
            case 1:
                return new DAUInterstitialConfig(adzType, adzCode);
            case 2:
                return new DAUSplashConfig(adzType, adzCode);
            case 3:
                return "NATIVE_OVER".equals(adzCode) ? new DAUNativeOverConfig(adzType, adzCode) : new DAUNatGameAdConfig(adzType, adzCode);
            case 4:
                return new DAUVideoConfig(adzType, adzCode);
            case 7:
                return new DAUIconConfig(adzType, adzCode);
            default:
                return new DAUAdzBaseConfig(adzType, adzCode);
        }
    }

    /** Sets each public field of the config that the slot names, converted to the field's type. */
    private static void fill(Object config, JSONObject slot) throws JSONException {
        // Keys with no public field of that name, inherited ones included, are skipped, and fields
        // of types other than those below are left unset.
        Iterator<String> keys = slot.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field field;
            try {
                field = config.getClass().getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                if (type == int.class) {
                    // getInt, getDouble and getBoolean throw JSONException on a value of the wrong
                    // kind, which ends parseConfig.
                    field.setInt(config, slot.getInt(key));
                } else if (type == double.class) {
                    field.setDouble(config, slot.getDouble(key));
                } else if (type == boolean.class) {
                    field.setBoolean(config, slot.getBoolean(key));
                } else if (type == String.class) {
                    field.set(config, slot.getString(key));
                } else if (Map.class.isAssignableFrom(type)) {
                    JSONObject values = slot.getJSONObject(key);
                    Map<String, Object> map = new HashMap<>();
                    Iterator<String> names = values.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        // Values under customParams are kept as strings; every other map field
                        // holds doubles, so a map field given {"a":1.5} holds a → 1.5.
                        map.put(name, "customParams".equals(key) ? values.getString(name) : (Object) values.getDouble(name));
                    }
                    field.set(config, map);
                } else if (List.class.isAssignableFrom(type)) {
                    // Every list field is read as a list of platform configs, each filled by this
                    // same method.
                    JSONArray values = slot.getJSONArray(key);
                    List<DAUAdPlatDistribConfig> platConfigs = new ArrayList<>();
                    for (int i = 0; i < values.length(); i++) {
                        DAUAdPlatDistribConfig platConfig = new DAUAdPlatDistribConfig();
                        fill(platConfig, values.getJSONObject(i));
                        platConfigs.add(platConfig);
                    }
                    field.set(config, platConfigs);
                }
            } catch (IllegalAccessException e) {
                DAULogger.LogE("ad config field " + key + ": " + e.getMessage());
            }
        }
    }

    // ------------------------------------------------------------ config lookup

    public DAUAdzBaseConfig getAdsConfig(String adzCode) {
        return adzCode == null ? null : adzConfigs.get(adzCode);
    }

    public DAUAdzBaseConfig getAdsConfigById(String adzId) {
        // First match in config order; a null adzId matches a slot whose adzId is also null.
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            if (TextUtils.equals(config.adzId, adzId)) {
                return config;
            }
        }
        return null;
    }

    public DAUAdzBaseConfig getAdsConfigByUnitIds(String adzUnionIdVals) {
        // First match in config order, so two slots sharing unit ids resolve to the earlier one.
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            if (TextUtils.equals(config.adzUnionIdVals, adzUnionIdVals)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Examples: (0,1) BANNER2, (1,2) INTERSTITAL4, (1,1) INTERSTITAL3, (2,0) SPLASH1, (2,1)
     * SPLASH2, (4,2) VIDEO3. Any other adzType gives null, and the getters then return null.
     */
    private static String slotCode(int adzType, int index) {
        switch (adzType) {
            case 0:
                return index == 0 ? "BANNER" : "BANNER" + (index + 1);
            case 1:
                return index == 0 ? "INTERSTITAL" : "INTERSTITAL" + (index + 2);
            case 2:
                return "SPLASH" + (index + 1);
            case 4:
                return index == 0 ? "VIDEO" : "VIDEO" + (index + 1);
            default:
                return null;
        }
    }

    private <T extends DAUAdzBaseConfig> T typed(DAUAdzBaseConfig config, Class<T> type) {
        // A slot of the wrong class gives null instead of a ClassCastException.
        return type.isInstance(config) ? type.cast(config) : null;
    }

    private <T extends DAUAdzBaseConfig> T firstOfType(int adzType, Class<T> type) {
        // Only the first slot in config order with this adzType and class is ever returned here.
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            if (config.adzType == adzType && type.isInstance(config)) {
                return type.cast(config);
            }
        }
        return null;
    }

    public DAUBannerConfig getBannerConfig(int adzType, int index) {
        return typed(getAdsConfig(slotCode(adzType, index)), DAUBannerConfig.class);
    }

    public DAUInterstitialConfig getIntersConfig(int adzType, int index) {
        return typed(getAdsConfig(slotCode(adzType, index)), DAUInterstitialConfig.class);
    }

    public DAUVideoConfig getVideoConfig(int adzType, int index) {
        return typed(getAdsConfig(slotCode(adzType, index)), DAUVideoConfig.class);
    }

    public DAUSplashConfig getSplashConfig(int adzType, int index) {
        return typed(getAdsConfig(slotCode(adzType, index)), DAUSplashConfig.class);
    }

    public DAUIconConfig getIconConfig(int adzType) {
        return firstOfType(adzType, DAUIconConfig.class);
    }

    public DAUNativeOverConfig getNativeOverConfig(int adzType) {
        return firstOfType(adzType, DAUNativeOverConfig.class);
    }

    public DAUNatGameAdConfig getNatGameAdConfig(int adzType) {
        return firstOfType(adzType, DAUNatGameAdConfig.class);
    }

    /** Whether the slot is configured, so its ads may be requested. */
    public boolean isRequestAds(String adzCode) {
        // True for any configured slot, loaded or not.
        return getAdsConfig(adzCode) != null;
    }

    private int reqOpzRule(String adzCode) {
        DAUAdzBaseConfig config = getAdsConfig(adzCode);
        // A missing slot reads as rule 0, the same as a slot configured with 0.
        return config == null ? 0 : config.reqOpzRule;
    }

    public int getInterReqOpzRule() {
        return reqOpzRule("INTERSTITAL");
    }

    public int getInter4ReqOpzRule() {
        return reqOpzRule("INTERSTITAL4");
    }

    public int getGameInterReqOpzRule() {
        return reqOpzRule("INTERSTITAL5");
    }

    public int getVideoReqOpzRule() {
        return reqOpzRule("VIDEO");
    }

    public int getCustomVideoReqOpRule() {
        return reqOpzRule("VIDEO3");
    }

    private List<DAUAdzBaseConfig> exploratory(String prefix) {
        List<DAUAdzBaseConfig> configs = new ArrayList<>();
        for (DAUAdzBaseConfig config : adzConfigs.values()) {
            // Prefix match: INTERSTITAL8 also collects INTERSTITAL81 and the like, in config
            // order.
            if (config.adzCode.startsWith(prefix)) {
                configs.add(config);
            }
        }
        return configs;
    }

    /** The exploratory interstitial slots (INTERSTITAL8...). */
    public List<DAUAdzBaseConfig> getExploratoryIntersConfig() {
        return exploratory("INTERSTITAL8");
    }

    /** The exploratory video slots (VIDEO8...). */
    public List<DAUAdzBaseConfig> getExploratoryVideosConfig() {
        return exploratory("VIDEO8");
    }

    public boolean isBeginIntExploratory() {
        // Exact code, unlike the prefix lists: a config with only INTERSTITAL81 gives a non-empty
        // list but false here.
        return getAdsConfig("INTERSTITAL8") != null;
    }

    public boolean isBeginVideoExploratory() {
        return getAdsConfig("VIDEO8") != null;
    }

    // ------------------------------------------------------------ slots

    public void setBannerListener(DAUBannerListener listener) {
        bannerListener = listener;
    }

    public void setSplashListener(DAUSplashListener listener) {
        splashListener = listener;
    }

    private SlotRoute routeOf(String adzCode) {
        // Null when the slot is unknown, its union has no route or the union's manager is not in
        // the app; every slot call below then does nothing.
        DAUAdzBaseConfig config = getAdsConfig(adzCode);
        SlotRoute route = config == null ? null : routes.get(config.adzUnionType);
        return route == null || route.manager() == null ? null : route;
    }

    /** Whether the slot has an ad loaded and ready to show. */
    public boolean isReady(String adzCode) {
        SlotRoute route = routeOf(adzCode);
        return route != null && route.isReady(adzCode);
    }

    /** Requests the slot's next ad. */
    public void load(String adzCode) {
        SlotRoute route = routeOf(adzCode);
        if (route != null) {
            route.load(adzCode);
        }
    }

    public void showBanner(String adzCode, int mode) {
        SlotRoute route = routeOf(adzCode);
        if (route != null) {
            route.showBanner(adzCode, mode);
        }
    }

    public void hideBanner(String adzCode) {
        SlotRoute route = routeOf(adzCode);
        if (route != null) {
            route.hideBanner(adzCode);
        }
    }

    /** Shows the hot splash; false when none is ready. */
    public boolean showSplash() {
        SlotRoute route = routeOf("SPLASH2");
        // False without a route; otherwise whatever the route's showSplash returns.
        return route != null && route.showSplash();
    }

    /** Shows the native game ad of the NATIVE_BIG slot over the game's screen, when one is loaded. */
    public void showNatGameAd() {
        // Only hands the NATIVE_BIG route a new NatGameAdLimitSize; with no such slot nothing
        // happens.
        SlotRoute route = routeOf("NATIVE_BIG");
        if (route != null) {
            route.manager().setLimitSize(new NatGameAdContainer.NatGameAdLimitSize());
        }
    }

    /** The hot splash shows each time the app comes back from the background, not at its cold start. */
    private final AppLifecycleListener hotSplashOnReturn = new AppLifecycleListener() {
        // Starts false, so the first foreground at cold start shows nothing; once set it is never
        // cleared, so every return after the first background tries the splash.
        private boolean wasInBackground;

        @Override
        public void onAppEnterBackground() {
            wasInBackground = true;
        }

        @Override
        public void onAppEnterForeground() {
            // Without a SPLASH2 route the return passes silently.
            if (wasInBackground) {
                showSplash();
            }
        }
    };

    public void onResume(Context activity) {
        // Only routes that some slot uses and whose manager exists are told.
        for (SlotRoute route : usedRoutes()) {
            route.resume(activity);
        }
    }

    public void onPause(Context activity) {
        for (SlotRoute route : usedRoutes()) {
            route.pause(activity);
        }
    }

    private void show(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener listener) {
        SlotRoute route = routeOf(adzCode);
        // Without a route, the failure goes to the listener naming the code; a null listener gets
        // nothing.
        if (route == null) {
            if (listener != null) {
                listener.onTryShowFailed(adzCode, " no config for " + adzCode);
            }
            return;
        }
        route.show(adzCode, listener);
    }

    public void showInterstitial(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        show("INTERSTITAL", listener);
    }

    /**
     * Only the mediation route serves INTERSTITAL4; under AdMob or MAX the attempt reports
     * failure.
     */
    public void showInterstitial4(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        show("INTERSTITAL4", listener);
    }

    public void showGamePlayInterstitial(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        show("INTERSTITAL5", listener);
    }

    public void showVideo(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        show("VIDEO", listener);
    }

    public void showCustomVideo(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        show("VIDEO3", listener);
    }

    // ------------------------------------------------------------ shared cache pools

    /** Every zone of the shared cache pool the zone is in (itself included), or null. */
    public HashSet<String> getIntVideoShareCachePools(String adzCode) {
        // Returns a copy of the first pool holding the code, so callers may change it; a code in
        // no pool gives null.
        for (LinkedHashSet<String> pool : sharePools) {
            if (pool.contains(adzCode)) {
                return new LinkedHashSet<>(pool);
            }
        }
        return null;
    }

    /**
     * Same result as getIntVideoShareCachePools, a fresh copy on each call.
     */
    public HashSet<String> getIntVideoSharedCachePoolCode(String adzCode) {
        return getIntVideoShareCachePools(adzCode);
    }

    /**
     * The second prices (second_price_max, second_price_backup) the pool zone's manager gives for
     * an ad about to show from the pool, or null when the zone has no manager.
     */
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter showAdapter, String poolCode) {
        // Null when the pool zone has no route; otherwise the zone's manager computes the prices.
        SlotRoute route = routeOf(poolCode);
        return route == null ? null : route.manager().getSecondPrices(showAdapter, poolCode);
    }

    /** Whether, in the current scene, a video may serve an interstitial request. */
    public boolean currentSceneCanVideoAllToIn1(double price) {
        return videoToInter;
    }

    /** Whether, in the current scene, an interstitial may serve a video request. */
    public boolean currentSceneCanIntAllToVideo1() {
        return interToVideo;
    }

    private boolean canServe(String realAdzCode, String expectAdzCode) {
        // Substring tests, so VIDEO3 and VIDEO8 count as video and INTERSTITAL5 as interstitial. A
        // ready VIDEO serving an INTERSTITAL request needs videoToInter, the reverse needs
        // interToVideo, and same-kind zones always may.
        if (realAdzCode.contains("VIDEO") && expectAdzCode.contains("INTERSTITAL")) {
            return currentSceneCanVideoAllToIn1(price(realAdzCode));
        }
        if (realAdzCode.contains("INTERSTITAL") && expectAdzCode.contains("VIDEO")) {
            return currentSceneCanIntAllToVideo1();
        }
        return true;
    }

    private double price(String adzCode) {
        // A zone never served from a pool is priced 0.
        Double price = exploratoryPrices.get(adzCode);
        return price == null ? 0d : price;
    }

    /**
     * The zone that serves a request for expectAdzCode: of the ready zones in its shared pool
     * (the requested one and those allowed to serve it), the best-priced; the requested zone wins
     * a tie. With none ready it is the requested zone, whose show then fails.
     */
    public String getShowComparePriceAdzCode(String expectAdzCode) {
        HashSet<String> pool = getIntVideoShareCachePools(expectAdzCode);
        if (pool == null) {
            return expectAdzCode;
        }
        // The requested zone starts as best only if ready, with its last pool price.
        String best = isReady(expectAdzCode) ? expectAdzCode : null;
        double bestPrice = best == null ? 0d : price(expectAdzCode);
        for (String adzCode : pool) {
            // Example: pool {INTERSTITAL, VIDEO}, both ready, priced 0.8 and 1.2, with
            // videoToInter true: VIDEO serves, and with the flag false, INTERSTITAL does. A zone
            // must be strictly higher to replace the best, so a tie keeps the requested zone or,
            // without it, the first ready zone in pool order.
            if (TextUtils.equals(adzCode, expectAdzCode) || !isReady(adzCode) || !canServe(adzCode, expectAdzCode)) {
                continue;
            }
            double price = price(adzCode);
            // With the requested zone not ready, the first ready allowed zone is taken at any
            // price, even 0.
            if (best == null || price > bestPrice) {
                best = adzCode;
                bestPrice = price;
            }
        }
        return best == null ? expectAdzCode : best;
    }

    /** The price a zone was last served at from the shared pool, compared on the next show. */
    public void upDateIntVideoExploratoryPrice(String adzCode, double price) {
        // Overwrites the zone's earlier price; the next getShowComparePriceAdzCode compares with
        // this one.
        exploratoryPrices.put(adzCode, price);
    }

    /** After a request no ad could serve: a missing video is requested again. */
    public void checkVideoButtonStatus() {
        // Loads only a configured VIDEO slot that is not ready; a missing slot or a ready ad asks
        // for nothing.
        if (isRequestAds("VIDEO") && !isReady("VIDEO")) {
            load("VIDEO");
        }
    }

    /** After another pool zone served its request, the requested zone loads again. */
    public void onAdCloseRequest(String adzCode) {
        // Nothing more than load, so an unknown code is dropped by routeOf.
        load(adzCode);
    }

    public void reportGameAdsRequest(String adzCode) {
        reportGameAds("game_ads_request", adzCode);
    }

    public void reportGameAdsBack(String adzCode) {
        reportGameAds("game_ads_back", adzCode);
    }

    private void reportGameAds(String event, String adzCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzCode", adzCode);
        // inter_name is added only when the game has set a non-empty scene name.
        if (!TextUtils.isEmpty(mInterName)) {
            params.put("inter_name", mInterName);
        }
        StatisticUtils.onNewEvent(event, params, new int[]{1});
    }

    // ------------------------------------------------------------ routes

    /**
     * How one union's manager serves the slots: the managers name their hooks differently, so
     * each union has its route.
     */
    interface SlotRoute {
        /** The union's manager; null when it is not built into the app. */
        AdsAdapterBase manager();

        /** Lets the manager load, once its slots are set up. */
        void start();

        /** The game's screen came back to the front. */
        void resume(Context activity);

        /** The game's screen went away. */
        void pause(Context activity);

        /**
         * Called once per slot by startAds with the slot's config, the screen and the banner
         * container; a code the route has no case for is only logged.
         */
        void setup(DAUAdzBaseConfig config, Context activity, ViewGroup bannerContainer);

        /**
         * Calls the manager hook for this code; codes the union does not serve are ignored.
         */
        void load(String adzCode);

        /**
         * False for any code the route has no case for.
         */
        boolean isReady(String adzCode);

        /**
         * Codes the route cannot show get onTryShowFailed with a message naming the union.
         */
        void show(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener listener);

        /**
         * mode is passed through as given; codes without a banner case are ignored.
         */
        void showBanner(String adzCode, int mode);

        void hideBanner(String adzCode);

        /**
         * Every route returns the manager's isVisible here.
         */
        boolean showSplash();
    }

    /** Banner events go to the listener the game set. */
    private final DAUBannerListener bannerForwarder = new DAUBannerListener() {
        @Override
        public void onReceiveAdSuccess() {
            if (bannerListener != null) {
                bannerListener.onReceiveAdSuccess();
            }
        }

        @Override
        public void onReceiveAdFailed(String error) {
            if (bannerListener != null) {
                bannerListener.onReceiveAdFailed(error);
            }
        }

        @Override
        public void onShowAd() {
            if (bannerListener != null) {
                bannerListener.onShowAd();
            }
        }

        @Override
        public void onClickAd() {
            if (bannerListener != null) {
                bannerListener.onClickAd();
            }
        }

        @Override
        public void onCloseAd() {
            if (bannerListener != null) {
                bannerListener.onCloseAd();
            }
        }
    };

    /**
     * The same forwarding for the hot splash: setSplashListener may come at any time, and with
     * none set the events are dropped.
     */
    private final DAUSplashListener splashForwarder = new DAUSplashListener() {
        @Override
        public void onReceiveAdSuccess() {
            if (splashListener != null) {
                splashListener.onReceiveAdSuccess();
            }
        }

        @Override
        public void onReceiveAdFailed(String error) {
            if (splashListener != null) {
                splashListener.onReceiveAdFailed(error);
            }
        }

        @Override
        public void onShowAd() {
            if (splashListener != null) {
                splashListener.onShowAd();
            }
        }

        @Override
        public void onClickAd() {
            if (splashListener != null) {
                splashListener.onClickAd();
            }
        }

        @Override
        public void onCloseAd() {
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }
    };

    /** The AdMob manager's hooks per slot. Interstitial and video events go to the show router. */
    private class AdmobRoute implements SlotRoute {

        @Override
        public AdsAdapterBase manager() {
            return AdmobAdsManager.getInstance();
        }

        @Override
        public void start() {
            manager().onAdsStart();
        }

        @Override
        public void resume(Context activity) {
            manager().onResume(activity);
        }

        @Override
        public void pause(Context activity) {
            manager().onPause(activity);
        }

        @Override
        public void setup(DAUAdzBaseConfig config, Context activity, ViewGroup bannerContainer) {
            // Each slot code has its own manager hook. The cast expects the class newConfig made,
            // so a BANNER slot needs adzType 0, an INTERSTITAL slot 1 and so on, or it throws
            // ClassCastException.
            AdsAdapterBase manager = manager();
            // Interstitials and videos all report to the one show router, which tells them apart
            // by adzCode.
            DAUInterstitialVideoListener router = AdsShowManager.getInstance();
            switch (config.adzCode) {
                case "BANNER":
                    manager.showBannerAd((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "BANNER2":
                    manager.showCollaspBannerAd((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "BANNER3":
                    manager.showBanner3Ad((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "INTERSTITAL":
                    manager.showInterstitialAd((DAUInterstitialConfig) config, activity, router);
                    break;
                case "INTERSTITAL5":
                    manager.showInterstitial((DAUInterstitialConfig) config, activity, router);
                    break;
                case "VIDEO":
                    manager.showVideoAd((DAUVideoConfig) config, activity, router);
                    break;
                case "VIDEO3":
                    manager.showCustomVideoAd((DAUVideoConfig) config, activity, router);
                    break;
                case "SPLASH2":
                    // SPLASH2 gets the banner container that was passed to startAds.
                    manager.loadHotSplash(bannerContainer, (DAUSplashConfig) config, activity, splashForwarder);
                    break;
                default:
                    DAULogger.LogDByDebug("admob serves no slot " + config.adzCode);
                    break;
            }
        }

        @Override
        public void load(String adzCode) {
            AdsAdapterBase manager = manager();
            // Codes not listed, INTERSTITAL4 and the exploratory ones among them, do nothing here.
            switch (adzCode) {
                case "BANNER":
                    manager.onCleanup();
                    break;
                case "BANNER2":
                    manager.onReload();
                    break;
                case "BANNER3":
                    manager.onShow();
                    break;
                case "INTERSTITAL":
                    manager.onRelease();
                    break;
                case "INTERSTITAL5":
                    manager.init2();
                    break;
                case "VIDEO":
                    manager.onDestroyAd();
                    break;
                case "VIDEO3":
                    manager.onAdExpired();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isReady(String adzCode) {
            AdsAdapterBase manager = manager();
            // BANNER has no case here, so it always reads as not ready, as do INTERSTITAL4 and the
            // exploratory codes.
            switch (adzCode) {
                case "BANNER2":
                    return manager.isAvailable();
                case "BANNER3":
                    return manager.isCached();
                case "INTERSTITAL":
                    return manager.isInitialized();
                case "INTERSTITAL5":
                    return manager.isExpired();
                case "VIDEO":
                    return manager.isSupported();
                case "VIDEO3":
                    return manager.isLoaded();
                default:
                    return false;
            }
        }

        @Override
        public void show(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener listener) {
            AdsAdapterBase manager = manager();
            // A null listener goes on to the hook as it is; only the default case checks it.
            switch (adzCode) {
                case "INTERSTITAL":
                    manager.listenTry(listener);
                    break;
                case "INTERSTITAL5":
                    manager.setTryListener(listener);
                    break;
                case "VIDEO":
                    manager.showVideo(listener);
                    break;
                case "VIDEO3":
                    manager.setTryShowListener(listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onTryShowFailed(adzCode, " admob serves no " + adzCode);
                    }
                    break;
            }
        }

        @Override
        public void showBanner(String adzCode, int mode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER":
                    // mode goes through with false and 0 as the other two arguments in every
                    // banner case.
                    manager.onTimeout(mode, false, 0);
                    break;
                case "BANNER2":
                    manager.onProgress(mode, false, 0);
                    break;
                case "BANNER3":
                    manager.onSizeChanged(mode, false, 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void hideBanner(String adzCode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER":
                    manager.hideBanner();
                    break;
                case "BANNER2":
                    manager.onNetworkChanged();
                    break;
                case "BANNER3":
                    manager.onRefresh();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean showSplash() {
            return manager().isVisible();
        }
    }

    /**
     * The AppLovin MAX manager's hooks per slot, found by name so the ads core runs without it.
     * Interstitial and video events go to the show router.
     */
    private class MaxRoute implements SlotRoute {
        /**
         * Resolved once on first use; if the class is missing, manager() stays null and routeOf
         * treats every MAX slot as unrouted.
         */
        private final ManagerLookup lookup = new ManagerLookup("app.bridge.MaxAdsManager");

        @Override
        public AdsAdapterBase manager() {
            return lookup.get();
        }

        @Override
        public void start() {
            // Here start calls onInitSdk, where the AdMob route calls onAdsStart.
            manager().onInitSdk();
        }

        @Override
        public void resume(Context activity) {
            manager().onResume(activity);
        }

        @Override
        public void pause(Context activity) {
            manager().onPause(activity);
        }

        @Override
        public void setup(DAUAdzBaseConfig config, Context activity, ViewGroup bannerContainer) {
            AdsAdapterBase manager = manager();
            DAUInterstitialVideoListener router = AdsShowManager.getInstance();
            // MAX serves one banner, BANNER, and no INTERSTITAL4 or exploratory slot; other codes
            // are logged.
            switch (config.adzCode) {
                case "BANNER":
                    manager.showBannerAd((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "INTERSTITAL":
                    manager.initInterstitial((DAUInterstitialConfig) config, activity, router);
                    break;
                case "INTERSTITAL5":
                    manager.showInterstitial((DAUInterstitialConfig) config, activity, router);
                    break;
                case "VIDEO":
                    manager.showVideoAd((DAUVideoConfig) config, activity, router);
                    break;
                case "VIDEO3":
                    manager.initCustomVideo((DAUVideoConfig) config, activity, router);
                    break;
                case "SPLASH2":
                    manager.loadSplash(bannerContainer, (DAUSplashConfig) config, activity, splashForwarder);
                    break;
                default:
                    DAULogger.LogDByDebug("max serves no slot " + config.adzCode);
                    break;
            }
        }

        @Override
        public void load(String adzCode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER":
                    manager.onCleanup();
                    break;
                case "INTERSTITAL":
                    manager.onRelease();
                    break;
                case "INTERSTITAL5":
                    manager.onDestroy();
                    break;
                case "VIDEO":
                    manager.onDestroyAd();
                    break;
                case "VIDEO3":
                    manager.onAdExpired();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isReady(String adzCode) {
            AdsAdapterBase manager = manager();
            // No banner case, so BANNER is never ready through this route.
            switch (adzCode) {
                case "INTERSTITAL":
                    return manager.isInitialized();
                case "INTERSTITAL5":
                    return manager.isExpired();
                case "VIDEO":
                    return manager.isSupported();
                case "VIDEO3":
                    return manager.isLoaded();
                default:
                    return false;
            }
        }

        @Override
        public void show(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener listener) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "INTERSTITAL":
                    manager.listenTry(listener);
                    break;
                case "INTERSTITAL5":
                    manager.setTryListener(listener);
                    break;
                case "VIDEO":
                    manager.setTryShowListener(listener);
                    break;
                case "VIDEO3":
                    manager.showWithListener(listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onTryShowFailed(adzCode, " max serves no " + adzCode);
                    }
                    break;
            }
        }

        @Override
        public void showBanner(String adzCode, int mode) {
            // Only BANNER is shown or hidden through MAX; other banner codes are ignored.
            if ("BANNER".equals(adzCode)) {
                manager().onTimeout(mode, false, 0);
            }
        }

        @Override
        public void hideBanner(String adzCode) {
            if ("BANNER".equals(adzCode)) {
                manager().hiddenBanner();
            }
        }

        @Override
        public boolean showSplash() {
            return manager().isVisible();
        }
    }

    /** A manager found by class name, so the ads core runs without it; looked up once. */
    private static final class ManagerLookup {
        private final String className;
        private AdsAdapterBase manager;
        /**
         * Set before the first attempt, so a missing class is looked for once, not on every call.
         */
        private boolean looked;

        ManagerLookup(String className) {
            this.className = className;
        }

        AdsAdapterBase get() {
            if (!looked) {
                looked = true;
                try {
                    // Calls the class's static getInstance. A missing class or method, a throwing
                    // call, or an object that is not an AdsAdapterBase all leave manager null.
                    manager = (AdsAdapterBase) Class.forName(className).getMethod("getInstance").invoke(null);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    DAULogger.LogDByDebug("not in the app: " + className);
                }
            }
            return manager;
        }
    }

    /**
     * The framework's own mediation manager's hooks per slot (its controllers pick the platform),
     * found by name so the ads core runs without it. Interstitial and video events go to the show
     * router.
     */
    private class MediationRoute implements SlotRoute {
        /**
         * Same lookup as MAX; without the class every mediation slot is unrouted.
         */
        private final ManagerLookup lookup = new ManagerLookup("app.bridge.MediationAdManager");

        @Override
        public AdsAdapterBase manager() {
            return lookup.get();
        }

        @Override
        public void start() {
            manager().enableDelayedInit();
        }

        @Override
        public void resume(Context activity) {
            manager().initSdk(activity);
        }

        @Override
        public void pause(Context activity) {
            manager().loadAd(activity);
        }

        @Override
        public void setup(DAUAdzBaseConfig config, Context activity, ViewGroup bannerContainer) {
            AdsAdapterBase manager = manager();
            DAUInterstitialVideoListener router = AdsShowManager.getInstance();
            // The widest switch: besides the banners, interstitials, videos and hot splash, it
            // sets up INTERSTITAL4 and the exploratory lists.
            switch (config.adzCode) {
                case "BANNER":
                    manager.showBannerAd((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "BANNER2":
                    manager.loadBanner((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "BANNER3":
                    manager.showBanner((DAUBannerConfig) config, activity, bannerForwarder, bannerContainer);
                    break;
                case "INTERSTITAL":
                    manager.showInterstitialAd((DAUInterstitialConfig) config, activity, router);
                    break;
                case "INTERSTITAL4":
                    manager.loadInterstitial4((DAUInterstitialConfig) config, activity, router);
                    break;
                case "INTERSTITAL5":
                    manager.loadInterstitial((DAUInterstitialConfig) config, activity, router);
                    break;
                case "VIDEO":
                    manager.showVideoAd((DAUVideoConfig) config, activity, router);
                    break;
                case "VIDEO3":
                    manager.loadVideoAd((DAUVideoConfig) config, activity, router);
                    break;
                case "SPLASH2":
                    manager.loadSplash(bannerContainer, (DAUSplashConfig) config, activity, splashForwarder);
                    break;
                case "INTERSTITAL8":
                    // The slot with exact code INTERSTITAL8 sets up every INTERSTITAL8-prefixed
                    // slot at once, as one list; the other prefixed slots have no case of their
                    // own.
                    manager.loadInterstitialList((List) getExploratoryIntersConfig(), activity, router);
                    break;
                case "VIDEO8":
                    manager.loadVideoList((List) getExploratoryVideosConfig(), activity, router);
                    break;
                default:
                    // Slots not named above are matched by config class: icon, native over and
                    // native game configs each get an empty anonymous listener.
                    if (config instanceof DAUIconConfig) {
                        manager.loadIconAd((DAUIconConfig) config, activity, new DAUIconListener() {
                        });
                    } else if (config instanceof DAUNativeOverConfig) {
                        manager.loadNativeOver((DAUNativeOverConfig) config, activity, new DAUNativeOverAdsListener() {
                        });
                    } else if (config instanceof DAUNatGameAdConfig) {
                        manager.loadNatGameAd((DAUNatGameAdConfig) config, activity, new DAUNatGameAdListener() {
                        });
                    } else {
                        DAULogger.LogDByDebug("mediation serves no slot " + config.adzCode);
                    }
                    break;
            }
        }

        @Override
        public void load(String adzCode) {
            AdsAdapterBase manager = manager();
            // Loading INTERSTITAL8 or VIDEO8 goes to the list hook, not to a single slot.
            switch (adzCode) {
                case "BANNER":
                    manager.onCleanup();
                    break;
                case "BANNER2":
                    manager.onReload();
                    break;
                case "BANNER3":
                    manager.onShow();
                    break;
                case "INTERSTITAL":
                    manager.onRelease();
                    break;
                case "INTERSTITAL4":
                    manager.onSkip();
                    break;
                case "INTERSTITAL5":
                    manager.onDestroy();
                    break;
                case "INTERSTITAL8":
                    manager.reloadInterstitialList();
                    break;
                case "VIDEO":
                    manager.loadVideo();
                    break;
                case "VIDEO3":
                    manager.loadVideo3();
                    break;
                case "VIDEO8":
                    manager.reloadVideoList();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isReady(String adzCode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER2":
                    return manager.isCached();
                case "BANNER3":
                    return manager.isAvailable();
                case "INTERSTITAL":
                    return manager.isInitialized();
                case "INTERSTITAL4":
                    return manager.isReady();
                case "INTERSTITAL5":
                    return manager.isExpired();
                case "VIDEO":
                    return manager.isSupported();
                case "VIDEO3":
                    return manager.isLoaded();
                case "INTERSTITAL8":
                    // The only readiness hook that is given the code itself.
                    return manager.isAdEnabled(adzCode);
                case "VIDEO8":
                    return manager.hasConfig();
                default:
                    return false;
            }
        }

        @Override
        public void show(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener listener) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "INTERSTITAL":
                    manager.listenTry(listener);
                    break;
                case "INTERSTITAL4":
                    manager.showTry(listener);
                    break;
                case "INTERSTITAL5":
                    manager.setTryListener(listener);
                    break;
                case "VIDEO":
                    manager.setTryShowListener(listener);
                    break;
                case "VIDEO3":
                    manager.showWithListener(listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onTryShowFailed(adzCode, " mediation serves no " + adzCode);
                    }
                    break;
            }
        }

        @Override
        public void showBanner(String adzCode, int mode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER":
                    manager.onTimeout(mode, false, 0);
                    break;
                case "BANNER2":
                    manager.onProgress(mode, false, 0);
                    break;
                case "BANNER3":
                    manager.showBanner3(mode, false, 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void hideBanner(String adzCode) {
            AdsAdapterBase manager = manager();
            switch (adzCode) {
                case "BANNER":
                    // Closes BANNER with the Application stored by init, not with the activity.
                    manager.closeBanner(context);
                    break;
                case "BANNER2":
                    manager.onNetworkChanged();
                    break;
                case "BANNER3":
                    manager.onRefresh();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean showSplash() {
            return manager().isVisible();
        }
    }
}
