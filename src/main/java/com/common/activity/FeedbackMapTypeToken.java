/*
 * Gson type token for Map<String, String>, used to parse submit responses, keeping the creating
 * activity.
 */
package com.common.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 用于把服务端响应解析为 Map<String, String> 的类型标记。
 */
class FeedbackMapTypeToken extends TypeToken<Map<String, String>> {

    final BaseFeedbackActivity activity;

    FeedbackMapTypeToken(BaseFeedbackActivity act) {
        super();
        this.activity = act;
    }
}
