/*
 * Opens BaseWebViewActivity with the url, title and hide-title extras and checks what it builds.
 * Tests read the activity's titleView and webView fields directly and find the retry view by a
 * fixed id. The shadow web view records the last loaded url and the registered JavaScript objects,
 * so the FeedBackAct object is fetched from it and called as a page would call it. Load errors are
 * raised by calling the web view client directly.
 */
package com.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.bridge.JsObjectBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * S5: the web page screen shows the page named by its extras with a title bar, gives the page
 * the JS object "FeedBackAct", and shows an error view with a retry when loading fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "http://127.0.0.1:9/help.html";
    /**
     * Id the activity gives its retry view; looking it up tells whether the error view is present.
     */
    private static final int RELOAD_ID = 8;

    /**
     * Builds the intent the activity reads its extras from; a null url is passed through
     * unchanged.
     */
    private static BaseWebViewActivity open(String url, String title, boolean hideTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra(BaseWebViewActivity.URL_KEY, url);
        intent.putExtra(BaseWebViewActivity.TITLE_KEY, title);
        intent.putExtra(BaseWebViewActivity.HIDE_TITLE_KEY, hideTitle);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void s5_pageWithTitleAndJsObject() {
        BaseWebViewActivity act = open(URL, "Help", false);
        assertEquals("Help", act.titleView.getText().toString());
        assertEquals(URL, shadowOf(act.webView).getLastLoadedUrl());

        JsObjectBridge js = (JsObjectBridge) shadowOf(act.webView).getJavascriptInterface("FeedBackAct");
        assertEquals("Game", js.jsCallMobileGetAppName());
        // An empty extra string shows up in the log as {}.
        js.onNewEvent("page_open", "");
        assertTrue(ShadowLog.getLogsForTag("COM-BaseActivityHelper").stream()
                .anyMatch(l -> l.msg.equals("onNewEvent page_open {}")));
        // The toast and the finish are posted to the main thread, so the looper is idled before
        // each check.
        js.jsCallMobileShowToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        js.jsCallMobileFinishActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void loadErrorShowsErrorViewAndRetryRemovesIt() {
        BaseWebViewActivity act = open(URL, "Help", false);
        // the page's client (WebViewEventClient) reports the error to the screen
        shadowOf(act.webView).getWebViewClient().onReceivedError(act.webView, -2, "offline", URL);
        // The error view replaces the page: the retry button appears and the web view's parent is
        // hidden.
        View reload = act.findViewById(RELOAD_ID);
        assertEquals("Try again", ((TextView) reload).getText().toString());
        assertEquals(View.GONE, ((View) act.webView.getParent()).getVisibility());

        // Retry alone does not remove the error view; it goes only when the page reports that it
        // finished.
        reload.performClick();
        act.onPageFinished(URL);
        assertNull(act.findViewById(RELOAD_ID));
        assertEquals(View.VISIBLE, ((View) act.webView.getParent()).getVisibility());
    }

    @Test
    public void noUrlShowsErrorViewAndHideTitleDropsTheBar() {
        // With no url no web view is made and the error view shows at once; hide-title leaves
        // titleView null.
        BaseWebViewActivity act = open(null, "Help", true);
        assertNull(act.titleView);
        assertNull(act.webView);
        assertNotNull(act.findViewById(RELOAD_ID));
    }

    @Test
    public void pageTitleFallsBackToTheExtraForFileNames() {
        BaseWebViewActivity act = open(URL, "Help", false);
        // A page title is shown as given, but one like page.html falls back to the title extra.
        act.updateTitle("Other");
        assertEquals("Other", act.titleView.getText().toString());
        act.updateTitle("page.html");
        assertEquals("Help", act.titleView.getText().toString());
    }
}
