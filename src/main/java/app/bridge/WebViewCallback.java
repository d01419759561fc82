package app.bridge;

import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The interface Web view callback.
 */
public interface WebViewCallback {

    /**
     * Updates the title.
     *
     * @param title the title
     */
    void updateTitle(String title);

    /**
     * Shows an alert prompt.
     *
     */
    void showAlert(String message);

    /**
     * On PageStarted
     *
     * @param url the url
     */
    void onPageStarted(String url);

    /**
     * On PageFinished
     *
     * @param url the url
     */
    void onPageFinished(String url);

    /**
     * Shows an file chooser alert.
     *
     * @param fileChooserCallback the file chooser callback
     */
    void showFileChooserCallback(ValueCallback<Uri[]> fileChooserCallback);

    /**
     * overrideUrlLoading.
     *
     */
    void overrideUrlLoading(WebView view, String url);

    /**
     * onError.
     *
     */
    void onError();

    /**
     * onSslError.
     *
     */
    void onSslError(SslErrorHandler handler);
}
