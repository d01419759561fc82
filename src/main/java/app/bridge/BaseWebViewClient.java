package app.bridge;

import android.webkit.WebViewClient;

/**
 * Base of the framework's web view clients (WebViewEventClient).
 */
public class BaseWebViewClient extends WebViewClient {
}
