/*
 * Implemented by the hosting screen; each method is one call the page's script can make into it.
 */
package app.bridge;

/**
 * What the page's JS object ("FeedBackAct", JsObjectBridge) asks of the screen that shows it.
 */
public interface JsBridgeHost {
    void showToast(String message);

    void finishActivity();

    String getAppName();

    void reportEvent(String eventName, String eventMap);
}
