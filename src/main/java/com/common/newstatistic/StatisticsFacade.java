/*
 * Fronts a single UserInfoSdk that stores super properties and uploads them on a schedule. init
 * builds the SDK once, with a fixed upload policy and a properties supplier. Other calls forward
 * to it; before init they either log a warning or return empty results. setDebugMode must be
 * called before init for the immediate upload check to run.
 */
package com.common.newstatistic;

import android.content.Context;

import app.bridge.util.LogUtil;

import com.common.newstatistic.utils.RemoteService;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsFacade {
    private static StatisticsFacade instance;
    private PropertiesProvider propertiesProvider;
    private UserInfoSdk sdk;
    private boolean debugMode;

    public static StatisticsFacade getInstance() {
        if (instance == null) {
            synchronized(StatisticsFacade.class) {
                if (instance == null) {
                    instance = new StatisticsFacade();
                }
            }
        }

        return instance;
    }

    /**
     * Wraps the single key/value pair in a new object and merges it the same way
     * setSuperProperties does.
     */
    public void setSuperProperty(String key, String value) {
        if (this.sdk != null) {
            JSONObject properties = new JSONObject();

            try {
                properties.put(key, value);
                this.sdk.setSuperProperties(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.warn("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }

    }

    public void setPropertiesProvider(StatisticsFacade.PropertiesProvider provider) {
        this.propertiesProvider = provider;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getSuperPropertiesString() {
        return this.sdk != null ? this.sdk.getSuperPropertiesString() : "";
    }

    /**
     * Read by UserInfoSdk.send, which copies these properties onto the top level of each upload
     * payload.
     */
    JSONObject getProvidedProperties() {
        return this.propertiesProvider != null ? this.propertiesProvider.getProperties() : null;
    }

    public void flush() {
        if (this.sdk != null) {
            this.sdk.flush();
        } else {
            LogUtil.warn("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }

    }

    public JSONObject getSuperProperties() {
        return this.sdk != null ? this.sdk.getSuperProperties() : null;
    }

    /**
     * The provider is stored on every call, but the SDK and its policy are built only on the
     * first. supplier is not invoked here; it is called later, whenever the SDK asks for
     * properties, so it must be non-null by then.
     */
    public void init(Context context, final StatisticsFacade.PropertiesProvider provider, final StatisticsFacade.PropertiesSupplier supplier, final UploadCallback callback, RemoteService service) {
        this.setPropertiesProvider(provider);
        if (this.sdk == null) {
            NDUserInfoConfig config = NDUserInfoConfig.getInstance(context);
            config.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // Fixed policy: a 60000 ms send interval and 5 retries. Uploads are allowed only when
            // a callback was passed and it agrees.
            this.sdk = UserInfoSdk.getInstance(config, service, new UserInfoSdk.UploadPolicy() {
                public int getSendInterval() {
                    return 60000;
                }

                public void onUploadTriggered() {
                    if (callback != null) {
                        callback.onUploadRequested();
                    }

                }

                public boolean shouldUpload() {
                    return callback != null && callback.isUploadAllowed();
                }

                public int getRetryCount() {
                    return 5;
                }
            });
            this.sdk.setPropertiesProvider(new UserInfoSdk.PropertiesProvider() {
                public JSONObject getProperties() {
                    return supplier.getProperties();
                }
            });
            // In debug mode the SDK checks at once whether to upload now or to schedule the next
            // upload.
            if (this.debugMode) {
                this.sdk.checkAutoUpload();
            }

            if (LogUtil.enabled) {
                // These messages restate the constants the policy above returns, 60000 ms and 5
                // retries, so any change there must be mirrored here.
                LogUtil.info("NDStatistic.NDUserInfoAgent", "Current send server interval is == 60(s)");
                LogUtil.info("NDStatistic.NDUserInfoAgent", "Current send server fail retry count is == 5");
            }
        } else {
            LogUtil.warn("NDStatistic.NDUserInfoAgent", "已经初始化SDK，请勿重复调用");
        }

    }

    /**
     * Forwards the object unchanged; validation and merging happen in
     * UserInfoSdk.setSuperProperties.
     */
    public void setSuperProperties(JSONObject properties) {
        if (this.sdk != null) {
            this.sdk.setSuperProperties(properties);
        } else {
            LogUtil.warn("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }

    }

    public interface UploadCallback {
        boolean isUploadAllowed();

        void onUploadRequested();
    }

    public interface PropertiesSupplier {
        JSONObject getProperties();
    }

    public interface PropertiesProvider {
        JSONObject getProperties();
    }
}
