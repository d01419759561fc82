/*
 * Drives ReLoginManager against a MainGameAct built by Robolectric. It checks the overlay that
 * blocks the screen, the retry dialog, the failure reported to the caller, the login type read
 * from app metadata, and UserInfo's text form. The manager is a singleton, so setUp clears its
 * static instance by reflection before building the activity, which keeps one test's state out of
 * the next.
 */
package com.common.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.bridge.AppMeta;
import app.bridge.core.LoginListener;

import com.common.game.MainGameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * S7: re-login from the game screen. No sign-in module is installed, so the login fails: with
 * the loading layer the screen is blocked and a retry/exit dialog shows; without it the caller
 * hears of the failure. UserInfo carries the login data.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {
    private MainGameAct game;
    private String failure;
    /**
     * Records a failure as the code and the message joined by a space; null means the caller was
     * never told.
     */
    private final LoginListener listener = (code, message) -> failure = code + " " + message;

    @Before
    public void setUp() throws Exception {
        // Passing null as the target sets the static field, so each test starts with a new
        // manager.
        Field instance = ReLoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        game = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    @Test
    public void s7_failedLoginBlocksScreenAndOffersRetry() {
        ViewGroup content = game.findViewById(android.R.id.content);
        int children = content.getChildCount();
        ReLoginManager.getInstance().reLoginThirdSdk(true, listener);

        // The overlay is appended as the last child of the content view, giving one child more
        // than before.
        assertEquals(children + 1, content.getChildCount());
        View overlay = content.getChildAt(children);
        long now = SystemClock.uptimeMillis();
        // The overlay returns true for the touch, so it consumes the event and the game beneath
        // gets no input.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Login", shadowOf(dialog).getTitle().toString());
        assertEquals("Login failed. Try again?", shadowOf(dialog).getMessage().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // With the loading layer, the failure goes to the dialog and not to the listener.
        assertNull(failure);

        // Retrying fails again and opens a new dialog in place of the old one. The overlay stays
        // single, so there is still only one extra child.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(children + 1, content.getChildCount());
    }

    @Test
    public void aLaterGameScreenIsBlockedToo() {
        ReLoginManager.getInstance().reLoginThirdSdk(true, listener);
        // A second game screen opened after the first call must get its own overlay when re-login
        // runs again.
        MainGameAct next = Robolectric.buildActivity(MainGameAct.class).setup().get();
        ViewGroup content = next.findViewById(android.R.id.content);
        int children = content.getChildCount();
        ReLoginManager.getInstance().reLoginThirdSdk(true, listener);
        assertEquals(children + 1, content.getChildCount());
    }

    @Test
    public void withoutLoadingLayerTheCallerHearsTheFailure() {
        ReLoginManager.getInstance().reLoginThirdSdk(false, listener);
        assertEquals("-1 no login service", failure);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginTypeHiddenButtonVersionsUseZero() {
        // With empty metadata the type is 30, and the hidden-button version gives 0. An explicit
        // AppLoginType of 2 wins even though that version string is still in the bundle.
        Bundle meta = new Bundle();
        AppMeta.set(meta);
        assertEquals(30, ReLoginManager.getLoginType(game));
        meta.putString("AppVerType", "GP_HIDDEN_LOGIN_BTN");
        AppMeta.set(meta);
        assertEquals(0, ReLoginManager.getLoginType(game));
        meta.putInt("AppLoginType", 2);
        AppMeta.set(meta);
        assertEquals(2, ReLoginManager.getLoginType(game));
    }

    @Test
    public void userInfoCarriesUserAndAppData() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.type = UserInfo.UserType.GOOGLE;
        // The type prints as its ordinal. A null credential prints as empty, either before a comma
        // or just before the closing brace.
        user.authCredential = null;
        String text = user.toString(game);
        assertTrue(text, text.contains("userId=u1"));
        assertTrue(text, text.contains("type=" + UserInfo.UserType.GOOGLE.ordinal()));
        assertTrue(text, text.contains("pkg_name=com.common.dl"));
        assertTrue(text, text.contains("authCredential=,") || text.endsWith("authCredential=}"));
    }
}
