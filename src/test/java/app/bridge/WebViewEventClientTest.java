/*
 * Checks that WebViewEventClient passes each WebView client event to the WebViewCallback it wraps,
 * in order, and keeps link navigation for the callback. The test records every callback as a
 * string and captures the SSL handler, then calls the client methods directly, because
 * Robolectric's WebView loads no pages.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewEventClientTest {
    /**
     * One string per callback, in arrival order, so the final comparison checks both content and
     * order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Captured so the test can check that the client hands over the very handler it got.
     */
    private SslErrorHandler sslHandler;

    private final WebViewCallback callback = new WebViewCallback() {
        @Override
        public void updateTitle(String title) {
            events.add("title " + title);
        }

        @Override
        public void showAlert(String uri) {
            events.add("alert " + uri);
        }

        @Override
        public void onPageStarted(String url) {
            events.add("started " + url);
        }

        @Override
        public void onPageFinished(String url) {
            events.add("finished " + url);
        }

        @Override
        public void showFileChooserCallback(ValueCallback<Uri[]> fileChooserCallback) {
            events.add("chooser");
        }

        @Override
        public void overrideUrlLoading(WebView view, String url) {
            events.add("link " + url);
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onSslError(SslErrorHandler handler) {
            sslHandler = handler;
            events.add("ssl");
        }
    };

    // A15
    @Test
    public void a15_webViewEventsReachTheCallbackAndLinksStayWithIt() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.setWebViewClient(new WebViewEventClient(callback));
        webView.loadUrl("https://help.example/faq");
        // Reads back through the shadow the client the WebView actually holds, and the calls below
        // go to it.
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, "https://help.example/faq", null);
        client.onPageFinished(webView, "https://help.example/faq");
        // true means the WebView does not load the link itself; the callback receives it instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://help.example/next"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the callback is only told that an error happened.
        client.onReceivedError(webView, -2, "host lookup", "https://help.example/next");
        // An empty subclass gives a distinct instance whose identity is checked at the end.
        SslErrorHandler handler = new SslErrorHandler() {
        };
        // The SslError is null, so the client must not need it to reach the callback.
        client.onReceivedSslError(webView, handler, null);

        // The exact list also proves that no title, alert or chooser callback fired.
        assertEquals(List.of("started https://help.example/faq", "finished https://help.example/faq",
                "link https://help.example/next", "error", "ssl"), events);
        // The same handler object reaches the callback, so the decision on it is left to the
        // callback.
        assertSame(handler, sslHandler);
    }
}
