/*
 * Sets up its settings at construction. Once setWebViewCallback is called, page events go through
 * a WebViewEventClient and chrome events through an anonymous WebChromeClient, both bound to the
 * same callback. Until that call the default clients stay in place.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The framework's WebView: JavaScript on, page events (WebViewEventClient) and title, alert and
 * file-chooser requests handed to one WebViewCallback.
 */
public class CommonWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
    }

    /**
     * The callback must be non-null, because the chrome handlers call it without a check; calling
     * again replaces both clients.
     */
    public void setWebViewCallback(final WebViewCallback callback) {
        setWebViewClient(new WebViewEventClient(callback));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                callback.updateTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once, so page script goes on without waiting for the
                // user; returning true stops WebView from showing its own dialog.
                callback.showAlert(message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Returning true means the callback must later call
                // filePathCallback.onReceiveValue, with null on cancel, or the page gets no
                // answer.
                callback.showFileChooserCallback(filePathCallback);
                return true;
            }
        });
    }
}
