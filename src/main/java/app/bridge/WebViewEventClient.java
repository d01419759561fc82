/*
 * WebView client that logs page events and forwards them to an optional WebViewCallback. Page
 * start and finish, both error callbacks, SSL errors and URL overrides each reach the listener
 * only when it is non-null. A tracking region reports resource loads, intercepted responses and
 * override decisions to SafeDK under the billing library's package name. Every URL override is
 * reported as handled.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.common.utils.Logger;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

public class WebViewEventClient extends BaseWebViewClient {

    /**
     * May be null; every callback checks before forwarding, so a null listener only disables
     * notifications.
     */
    WebViewCallback webListener;

    public WebViewEventClient(WebViewCallback webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.LogD("MyWebViewClient", "onPageFinished....> " + url);
        if (webListener != null) {
            webListener.onPageFinished(url);
        }
        // The listener hears about the finished page before the base class handles it.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.LogD("MyWebViewClient", "onPageStarted....> " + url);
        if (webListener != null) {
            webListener.onPageStarted(url);
        }
        super.onPageStarted(view, url, favicon);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Logger.LogD("MyWebViewClient", "onReceivedError old....> " + errorCode);
        if (webListener != null) {
            webListener.onError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // super is not called, so whether the load proceeds or is cancelled depends entirely on
        // what the listener does with the handler.
        Logger.LogD("MyWebViewClient", "onReceivedSslError....> ");
        if (webListener != null) {
            webListener.onSslError(handler);
        }
    }

    public boolean handleShouldOverrideUrlLoading(WebView view, String url) {
        Logger.LogD("MyWebViewClient", "shouldOverrideUrlLoading....> " + url);
        if (webListener != null) {
            webListener.overrideUrlLoading(view, url);
        }
        // Returns true whether or not a listener is set, so the WebView never loads the URL
        // itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        Logger.LogD("MyWebViewClient", "onReceivedError new ....> ");
        if (webListener != null) {
            webListener.onError();
        }
    }

    //region SafeDK Tracking
    @Override
    public void onLoadResource(WebView webView, String s) {
        // The base class runs first, then the resource URL is reported to SafeDK.
        super.onLoadResource(webView, s);
        CreativeInfoManager.onResourceLoaded("com.android.billingclient", webView, s);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // The base class response is passed through SafeDK, and SafeDK's return value is what the
        // WebView receives.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.android.billingclient", webView, request, super.shouldInterceptRequest(webView, request));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.safedk.android.utils.Logger.d("PlayBillingLibrary|SafeDK: Execution> Lc/w/k/vo2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
        // Routing through handleShouldOverrideUrlLoading lets the result, always true, be reported
        // to BrandSafetyUtils before it is returned.
        boolean overridden = handleShouldOverrideUrlLoading(view, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.android.billingclient", view, url, overridden);
        return overridden;
    }
    //endregion SafeDK Tracking
}
