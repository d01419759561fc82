/*
 * Declares Huawei remote config: defaults from an XML resource id or a Map, a fetch interval in
 * seconds, fetching with or without immediate apply, and typed reads by key.
 */
package com.common.route.statistic.huawei;

import app.core.bridge.BaseProvider;

import java.util.Map;

public interface HWRemoteConfigProvider extends BaseProvider {
    String TAG = "COM-HWRemoteConfigProvider";

    void setDefaultValueFromXML(int xmlId);

    void setDefaultMapValue(Map<String, Object> mapValue);

    void setFetchTime(int seconds);

    void fetchConfig(HWConfigCallBack callBack);

    void fetchConfigApplyImmediately(HWConfigCallBack callBack);

    void applyLastConfig();

    String getValueAsStringConfigForKey(String key);

    Double getValueAsDoubleConfigForKey(String key);

    Long getValueAsLongConfigForKey(String key);

    Boolean getValueAsBoolConfigForKey(String key);

    /**
     * Returns every config value as one map from key to value.
     */
    Map<String, Object>  getMergedConfigMap();
}
