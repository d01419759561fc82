/*
 * Keeps persisted super properties for a named user-info channel and hands assembled payloads to
 * an UploadScheduler. getInstance caches one instance per Context and instance name. The
 * constructor loads shared preferences asynchronously to back the persisted enabled flag and the
 * property store. send merges stored super properties, provider properties, generated meta fields
 * and the facade's extra properties into one payload. Property writes, provider changes and
 * flushes are skipped while the persisted flag is off.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.util.DateUtil;
import app.bridge.JsonCopier;
import app.bridge.util.JsonValidator;
import app.bridge.util.LogUtil;
import app.bridge.util.PersistentFlag;
import app.bridge.util.PersistentJson;
import app.bridge.StringUtil;

import com.common.newstatistic.utils.RemoteService;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSdk {
    private static final String prefsBaseName = StringUtil.decode("ofniresudn.tsebodew.moc");
    /**
     * Two-level cache from Context, then instance name, to one SDK; nothing here removes entries.
     */
    private static final Map<Context, Map<String, UserInfoSdk>> instances = new HashMap<>();
    private static final PreferenceLoader preferenceLoader = new PreferenceLoader();
    private PropertiesProvider propertiesProvider;
    private final PersistentFlag enabledPref;
    private final PersistentJson propertiesStore;
    private final UploadScheduler uploadScheduler;
    /**
     * Loaded once, for the base name, and shared by all instances; each instance's own file is
     * loaded separately in the constructor.
     */
    private static Future<SharedPreferences> prefsFuture;
    private NDUserInfoConfig config;
    private LocalStorage storage;

    UserInfoSdk(NDUserInfoConfig config) {
        this.config = config;
        if (prefsFuture == null) {
            prefsFuture = preferenceLoader.loadPreferences(config.context, prefsBaseName);
        }

        // The per-instance preferences file is named with the base name plus "_" and the instance
        // name. The flag and the JSON store both read the same pending Future.
        Future<SharedPreferences> future = preferenceLoader.loadPreferences(config.context, prefsBaseName + "_" + config.instanceName);
        this.enabledPref = new PersistentFlag(future);
        this.propertiesStore = new PersistentJson(future);
        this.storage = LocalStorage.getInstance(config.context);
        // Called from the constructor, so an override must not depend on fields the subclass sets
        // in its own constructor.
        this.uploadScheduler = this.createUploadScheduler(config.context);
        if (LogUtil.enabled) {
            LogUtil.info("NDStatistic.NDUserInfoSDK", String.format(Locale.CHINA, "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s", "2.4.5", config.getMode().name()));
        }

    }

    public static UserInfoSdk getInstance(NDUserInfoConfig config, final RemoteService service, final UploadPolicy policy) {
        if (config == null) {
            LogUtil.error("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        } else {
            synchronized(instances) {
                Map<String, UserInfoSdk> byName = instances.get(config.context);
                if (byName == null) {
                    byName = new HashMap<>();
                    instances.put(config.context, byName);
                    // The quit-safely service is started once per Context, when the first instance
                    // for that Context is created.
                    NDQuitSafelyService.getInstance(config.context).start();
                }

                UserInfoSdk sdk = byName.get(config.instanceName);
                if (sdk == null) {
                    // The anonymous subclass routes the scheduler's remote service and upload
                    // decisions to the caller's service and policy instead of to the shared
                    // scheduler.
                    sdk = new UserInfoSdk(config) {
                        protected UploadScheduler createUploadScheduler(Context context) {
                            return new UploadScheduler(context) {
                                protected RemoteService getRemoteService() {
                                    return service;
                                }

                                protected boolean shouldUpload() {
                                    return policy.shouldUpload();
                                }

                                protected void onUploadTriggered() {
                                    policy.onUploadTriggered();
                                }

                                protected int getSendInterval() {
                                    return policy.getSendInterval();
                                }

                                protected int getRetryCount() {
                                    return policy.getRetryCount();
                                }
                            };
                        }
                    };
                    byName.put(config.instanceName, sdk);
                }

                return sdk;
            }
        }
    }

    public void setSuperProperties(JSONObject properties) {
        if (!this.isDisabled()) {
            try {
                // Null or invalid input is rejected: with an NDDebugException in debug mode,
                // otherwise with a silent return.
                if (properties == null || !JsonValidator.isValid(properties)) {
                    if (this.config.isDebugMode()) {
                        throw new NDDebugException("Set super properties failed. Please refer to the SDK debug log for details.");
                    }

                    return;
                }

                // Read, merge and commit happen under one lock, so concurrent callers do not
                // overwrite each other's keys.
                synchronized(this.propertiesStore) {
                    JSONObject stored = this.propertiesStore.get();
                    JsonCopier.copyJson(properties, stored);
                    this.propertiesStore.commit(stored);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isEnabled() {
        return this.enabledPref.get();
    }

    boolean isDisabled() {
        return !this.isEnabled();
    }

    public JSONObject getSuperProperties() {
        synchronized(this.propertiesStore) {
            return this.propertiesStore.get();
        }
    }

    /**
     * Super properties are copied in first, then provider values. The merged object becomes
     * payload.properties, and report_type, _uuid, _user_time and the facade's extras are added at
     * top level. All of that happens only when a provider is set; otherwise an empty payload is
     * submitted. Any exception is printed, and whatever was built is still submitted.
     */
    void send(boolean immediate) {
        JSONObject properties = new JSONObject();
        JSONObject superProperties = this.getSuperProperties();
        JSONObject payload = new JSONObject();

        try {
            JsonCopier.copyJson(superProperties, properties);
            if (this.propertiesProvider != null) {
                JSONObject provided = this.propertiesProvider.getProperties();
                if (provided != null && JsonValidator.isValid(provided)) {
                    JsonCopier.copyJson(provided, properties);
                }

                payload.put("properties", properties);
                this.addMetaFields(payload);
                JSONObject extra = StatisticsFacade.getInstance().getProvidedProperties();
                if (extra != null) {
                    JsonCopier.copyJson(extra, payload);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.uploadScheduler.submit(payload, this.config.instanceName, immediate);
    }

    public void flush() {
        if (this.isEnabled()) {
            this.send(false);
        }

    }

    /**
     * The default is the shared per-Context scheduler; getInstance overrides this with a scheduler
     * backed by the upload policy.
     */
    protected UploadScheduler createUploadScheduler(Context context) {
        return UploadScheduler.getInstance(context);
    }

    public String getSuperPropertiesString() {
        synchronized(this.propertiesStore) {
            JSONObject stored = this.propertiesStore.get();
            return stored != null ? stored.toString() : "";
        }
    }

    /**
     * When the scheduler allows it, data is flushed at once and the scheduler is notified;
     * otherwise an upload is scheduled under this instance name.
     */
    public void checkAutoUpload() {
        if (this.uploadScheduler.shouldUpload()) {
            this.flush();
            LogUtil.info("NDStatistic.NDUserInfoSDK", "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");
            this.uploadScheduler.onUploadTriggered();
        } else {
            this.uploadScheduler.scheduleUpload(this.config.instanceName);
        }

    }

    public void setPropertiesProvider(PropertiesProvider provider) {
        // While disabled, the provider is dropped rather than held for later, so
        // StatisticsFacade.init's supplier is lost if the flag is off at that moment.
        if (!this.isDisabled()) {
            this.propertiesProvider = provider;
        }

    }

    void addMetaFields(JSONObject payload) throws JSONException {
        // Each payload gets a fresh random UUID and the current time formatted in the config's
        // time zone.
        String uuid = UUID.randomUUID().toString();
        DateFormat format = DateUtil.createDateFormat();
        format.setTimeZone(this.config.getTimeZone());
        String userTime = format.format(new Date());
        payload.put("report_type", 1);
        payload.put("_uuid", uuid);
        payload.put("_user_time", userTime);
    }

    public interface PropertiesProvider {
        JSONObject getProperties();
    }

    public interface UploadPolicy {
        int getSendInterval();

        void onUploadTriggered();

        boolean shouldUpload();

        int getRetryCount();
    }
}
