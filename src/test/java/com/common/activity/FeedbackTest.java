package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.dl.FeedBackAct;
import com.common.dl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Loopback;
import testsupport.TestPhotoPicker;

/**
 * S4: the app's feedback screen checks the form, uploads picked pictures, posts the form to the
 * feedback server (a loopback stand-in) and resets on the answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    private static final String SUBMIT = "/FeedbackServer/feedback/submit";
    private static final String UPLOAD = "/FeedbackServer/fileUpload";
    private static final String OK = "{\"code\":\"0000\",\"fileName\":\"p1.jpg\"}";

    private Loopback server;
    private FeedBackAct act;

    @Before
    public void setUp() throws Exception {
        server = new Loopback();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void open(boolean pictures) {
        Bundle meta = new Bundle();
        meta.putBoolean("isFeedbackSupportImage", pictures);
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = meta;
        act = Robolectric.buildActivity(FeedBackAct.class).setup().get();
    }

    private void submit(String content, String email) {
        act.contentInput.setText(content);
        act.emailInput.setText(email);
        act.commitButton.performClick();
    }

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
        server.answer(new String[]{SUBMIT, "200", OK});
        open(false);
        submit("It crashes", "a@b.co");
        assertFalse(act.commitButton.isEnabled());
        assertTrue(Loopback.await(() -> act.contentInput.getText().length() == 0));
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith(SUBMIT));
        assertTrue(request, request.contains("content=It+crashes") && request.contains("email=a%40b.co"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_tip));
        assertTrue(act.commitButton.isEnabled());
    }

    @Test
    public void emptyContentOrBadEmailShowTipAndSendNothing() {
        open(false);
        submit("", "a@b.co");
        assertEquals(string(R.string.com_feedback_content_null), tipText());
        submit("text", "not-an-email");
        assertEquals(string(R.string.com_feedback_contact_email_invalid), tipText());
        assertTrue(act.commitButton.isEnabled());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void serverErrorShowsFailTipAndAllowsRetry() {
        server.answer(new String[]{SUBMIT, "500", ""});
        open(false);
        submit("It crashes", "");
        assertTrue(Loopback.await(() -> tipText() != null));
        assertEquals(string(R.string.com_feedback_request_fail), tipText());
        assertTrue(act.commitButton.isEnabled());
        assertEquals("It crashes", act.contentInput.getText().toString());
    }

    private void pickPicture() throws Exception {
        File pic = new File(act.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestPhotoPicker.nextPath = pic.getAbsolutePath();
        View addTile = act.picContainer.getChildAt(act.picContainer.getChildCount() - 1);
        addTile.performClick();
        Loopback.await(() -> true);
        assertEquals(2, act.picContainer.getChildCount());
    }

    @Test
    public void picturesUploadedBeforeTheFormNamesThem() throws Exception {
        server.answer(new String[]{UPLOAD, "200", OK}, new String[]{SUBMIT, "200", OK});
        open(true);
        pickPicture();
        submit("With picture", "");
        assertTrue(Loopback.await(() -> server.requests.size() == 2));
        assertTrue(server.requests.get(0).startsWith(UPLOAD + "?uuid="));
        assertTrue(server.requests.get(0).contains("name=\"fileVal\""));
        assertTrue(server.requests.get(1), server.requests.get(1).contains("fileNames=p1.jpg"));
    }

    @Test
    public void failedUploadStopsTheSubmit() throws Exception {
        server.answer(new String[]{UPLOAD, "200", "{\"code\":\"1\"}"});
        open(true);
        pickPicture();
        submit("With picture", "");
        assertTrue(Loopback.await(() -> tipText() != null));
        assertEquals(string(R.string.com_feedback_request_fail), tipText());
        assertEquals(1, server.requests.size());
        assertTrue(act.commitButton.isEnabled());
    }
}
