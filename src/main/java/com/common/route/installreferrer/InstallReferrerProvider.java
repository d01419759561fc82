/*
 * Contract with an init call, a getter for the ads UTM source, and event reporting by an int ID
 * with a map.
 */
package com.common.route.installreferrer;

import android.content.Context;

import app.bridge.core.IProvider;

import java.util.HashMap;

// 安装来源（广告归因）信息获取与事件上报
public interface InstallReferrerProvider extends IProvider {
    void initInstallReferrer();
    String getAdsUtmSource();

    void onEvent(Context mContext, int eventId, HashMap<String, Object> map);
}
