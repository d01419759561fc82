/*
 * Drives FeedBackAct through Robolectric against the feedback server of the ServerHost rule. Each
 * test opens the activity, fills the content and email fields, clicks commit, and then waits for
 * the dialog or the form reset, because requests run in the background. Picked pictures must be
 * uploaded first, and the form names the stored files, so the order of requests and the server's
 * stored files are checked. Server failures, including a lost upload, must show the fail tip, keep
 * the text and re-enable commit.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.common.dl.FeedBackAct;
import com.common.dl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.Await;
import app.bridge.ServerHost;
import app.bridge.ServiceServer;

/**
 * S4: the app's feedback screen checks the form, uploads picked pictures, posts the form to the
 * feedback server (the server stand-in on loopback) and resets on the answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * The form submit path, and the picture upload path that must be called first.
     */
    private static final String SUBMIT = "/FeedbackServer/feedback/submit";
    private static final String UPLOAD = "/FeedbackServer/fileUpload";

    @Rule
    public final ServerHost host = new ServerHost();
    /**
     * A fresh activity per test, built by open().
     */
    private FeedBackAct act;

    private void open() {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // input.
        act = Robolectric.buildActivity(FeedBackAct.class).setup().get();
    }

    /**
     * Goes through the real click handler, so validation and sending run exactly as for a user.
     */
    private void submit(String content, String email) {
        act.contentInput.setText(content);
        act.emailInput.setText(email);
        act.commitButton.performClick();
    }

    /**
     * null when no dialog is showing; otherwise the text of its tv_content view.
     */
    private static String tipText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    private String string(int id) {
        return act.getString(id);
    }

    @Test
    public void s4_formPostedThenSuccessDialogAndReset() {
        open();
        submit("It crashes", "a@b.co");
        // Commit is disabled at once, while the request is running.
        assertFalse(act.commitButton.isEnabled());
        // The content field is cleared only after a successful answer, so the wait marks the end
        // of the round trip.
        Await.until("reset", () -> act.contentInput.getText().length() == 0);
        assertEquals("It crashes", host.server.feedbacks.get(0).get("content"));
        assertEquals("a@b.co", host.server.feedbacks.get(0).get("email"));
        // The success dialog shows the iv_tip image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_tip));
        assertTrue(act.commitButton.isEnabled());
    }

    @Test
    public void emptyContentOrBadEmailShowTipAndSendNothing() {
        open();
        submit("", "a@b.co");
        // Empty content is refused before any request is made.
        assertEquals(string(R.string.com_feedback_content_null), tipText());
        // The dialog is replaced, so tipText reads the email tip.
        submit("text", "not-an-email");
        assertEquals(string(R.string.com_feedback_contact_email_invalid), tipText());
        assertTrue(act.commitButton.isEnabled());
        // No request of any kind reached the server.
        assertTrue(host.server.paths.isEmpty());
    }

    @Test
    public void serverErrorShowsFailTipAndAllowsRetry() {
        host.server.fail(SUBMIT, 500);
        open();
        // An empty email is allowed; only a malformed one is refused.
        submit("It crashes", "");
        Await.until("tip", () -> tipText() != null);
        assertEquals(string(R.string.com_feedback_request_fail), tipText());
        assertTrue(act.commitButton.isEnabled());
        // The text stays so the user can retry.
        assertEquals("It crashes", act.contentInput.getText().toString());
    }

    /** Taps the add-picture tile: the program's photo-pick module hands back its picture. */
    private void pickPicture() {
        // The add tile is always last; after one pick there are two children, the picture and the
        // tile.
        View addTile = act.picContainer.getChildAt(act.picContainer.getChildCount() - 1);
        addTile.performClick();
        Await.until("picked", () -> act.picContainer.getChildCount() == 2);
    }

    // The picture tile (the app's manifest turns it on) picks the stand-in's picture,
    // which is uploaded before the form names it.
    @Test
    public void picturesUploadedBeforeTheFormNamesThem() {
        open();
        pickPicture();
        submit("With picture", "");
        Await.until("form", () -> host.server.feedbacks.size() == 1);
        // The upload is the first request, with a uuid query.
        assertTrue(host.server.paths.get(0).startsWith(UPLOAD + "?uuid="));
        String name = host.server.feedbacks.get(0).get("fileNames");
        // fileNames names a file the server stored under PICTURES, with content.
        assertTrue(name, host.server.files.get(ServiceServer.PICTURES + name).length > 0);
    }

    @Test
    public void rejectedFormShowsFailTipAndKeepsTheText() throws Exception {
        open();
        pickPicture();
        submit("With picture", "");
        // The server loses the uploaded picture before the form names it, so it rejects the form.
        for (int i = 0; i < 500 && host.server.files.keySet().stream().noneMatch(k -> k.startsWith(ServiceServer.PICTURES)); i++) {
            Thread.sleep(10);
        }
        host.server.files.keySet().removeIf(k -> k.startsWith(ServiceServer.PICTURES));
        Await.until("tip", () -> tipText() != null);
        assertEquals(string(R.string.com_feedback_request_fail), tipText());
        assertEquals("With picture", act.contentInput.getText().toString());
        assertTrue(act.commitButton.isEnabled());
    }

    @Test
    public void failedUploadStopsTheSubmit() {
        host.server.fail(UPLOAD, 500);
        open();
        pickPicture();
        submit("With picture", "");
        Await.until("tip", () -> tipText() != null);
        assertEquals(string(R.string.com_feedback_request_fail), tipText());
        // Only the failed upload reached the server; the form was never posted.
        assertEquals(1, host.server.paths.size());
        assertTrue(act.commitButton.isEnabled());
    }
}
