package app.bridge;

import java.util.HashMap;

/**
 * AnalyticsCallback 接口提供了处理事件和参数的方法。
 */
public interface AnalyticsCallback {

    /**
     * 当发生简单事件时触发此方法。
     *
     * @param eventName 事件的名称。
     * @param eventKey  事件的关键字。
     */
    void onEvent(
            String eventName,
            String eventKey
    );

    /**
     * 当发生带有参数的事件时触发此方法。
     *
     * @param params 包含事件参数的 HashMap，键是字符串，值是任意对象。
     */
    void onEventWithParams(
            HashMap<String, Object> params
    );
}
