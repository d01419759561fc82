package app.bridge;

import android.webkit.WebViewClient;

/**
 * Base of the app's web view clients; WebViewEventClient builds on the platform's defaults.
 */
public class BaseWebViewClient extends WebViewClient {
}
