/*
 * Exposes four methods to WebView JavaScript through @JavascriptInterface. Each call is logged
 * under TAG and then forwarded to a JsBridgeHost. With a null host a call only logs, and the
 * app-name query returns an empty string.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import com.common.common.utils.Logger;

public class JsObjectBridge {
    /**
     * Public and non-final, so callers or subclasses can change the log tag used by every method.
     */
    public String TAG = "BaseJsObject";
    protected JsBridgeHost host;

    public JsObjectBridge(JsBridgeHost host){
        this.host = host;
    }

    @JavascriptInterface
    public void onNewEvent(String actionId, String params) {
        Logger.LogD(this.TAG, "onNewEvent....> eventId : " + actionId + ",properties : " + params);
        if (host != null) {
            host.reportEvent(actionId, params);
        }
    }


    @JavascriptInterface
    public void jsCallMobileShowToast(String text) {
        Logger.LogD(this.TAG, "jsCallMobileShowToast....> " + text);
        if (host != null) {
            host.showToast(text);
        }
    }

    @JavascriptInterface
    public void jsCallMobileFinishActivity() {
        Logger.LogD(this.TAG, "jsCallMobileFinishActivity....> ");
        if (host != null) {
            host.finishActivity();
        }
    }

    /**
     * This is the only method that returns a value to the JavaScript caller.
     */
    @JavascriptInterface
    public String jsCallMobileGetAppName() {
        Logger.LogD(this.TAG, "jsCallMobileGetAppName....>");
        if (host != null) {
            return host.getAppName();
        }
        return "";
    }

}
