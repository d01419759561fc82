/*
 * Tests UmpConsentHelper against a UserMessagingPlatform whose outcome the tests set through its
 * static fields: update error, form availability, form error and purpose consents. Completion
 * callbacks are recorded as "type/code/message" strings. Stored results are read from the
 * "module_gdpr_ump" SharedPreferences, and reported events are checked through
 * ProvidersTest.Events.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.common.common.UserApp;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final List<String> results = new ArrayList<>();

    /**
     * The settings are static, so they are cleared after each test before they can shape the next
     * one.
     */
    @After
    public void resetStandIn() {
        UserMessagingPlatform.updateError = null;
        UserMessagingPlatform.formAvailable = false;
        UserMessagingPlatform.formError = null;
        UserMessagingPlatform.purposeConsents = null;
    }

    /**
     * For example, type 0, code 0 and message onConsentFormDismissed give
     * "0/0/onConsentFormDismissed".
     */
    private void complete(int type, int code, String msg) {
        results.add(type + "/" + code + "/" + msg);
    }

    /**
     * Polls up to 200 times at 10 ms, about 2 s, so the report may arrive after the completion
     * callback. On timeout, assertTrue fails with the event name as its message.
     */
    private static void waitForEvent(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !ProvidersTest.Events.logged(event); i++) {
            Thread.sleep(10);
        }
        assertTrue(event, ProvidersTest.Events.logged(event));
    }

    // D11: consent info updated, the form shown and dismissed; the result is stored and reported.
    @Test
    public void d11_consentFormShownResultStoredAndReported() throws Exception {
        UserMessagingPlatform.formAvailable = true;
        // Every purpose is granted, so the stored result should be consent.
        UserMessagingPlatform.purposeConsents = "1111";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UmpConsentHelper.getInstance().requestConsent(activity, this::complete);
        // Running the looper delivers the queued update and form callbacks before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("0/0/onConsentFormDismissed"), results);
        waitForEvent("gdpr_ump_request_duration");
        assertTrue(UmpConsentHelper.getInstance().isLocationInEur(activity));
        assertTrue(UmpConsentHelper.getInstance().isUserConsent(activity));
        assertTrue(UserApp.curApp().getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE)
                .getBoolean("ump_is_eur", false));
    }

    @Test
    public void refusingEveryPurposeIsStoredAsRefusal() {
        UserMessagingPlatform.formAvailable = true;
        UserMessagingPlatform.purposeConsents = "0000000000";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UmpConsentHelper.getInstance().requestConsent(activity, this::complete);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UmpConsentHelper.getInstance().isUserConsent(activity));
        // The default is true, so reading false proves a refusal was actually stored.
        assertFalse(UserApp.curApp().getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE)
                .getBoolean("ump_user_consent", true));
    }

    @Test
    public void failedUpdateCompletesOnceAndRunsTheFailureTask() throws Exception {
        // A failed update should still complete exactly once, with onConsentInfoUpdateFailure, and
        // report its duration.
        UserMessagingPlatform.updateError = new FormError(2, "offline");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UmpConsentHelper.getInstance().requestConsent(activity, this::complete);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("0/0/onConsentInfoUpdateFailure"), results);
        waitForEvent("gdpr_ump_request_duration");
    }

    @Test
    public void withoutActivityCompletesAtOnce() {
        // With an application context instead of an Activity, completion comes synchronously,
        // before any looper run.
        UmpConsentHelper.getInstance().requestConsent(UserApp.curApp(), this::complete);
        assertEquals(List.of("0/0/Activity 为空"), results);
    }

    @Test
    public void privacyOptionsFormPassesItsErrorOrStoresTheNewChoice() {
        UserMessagingPlatform.formAvailable = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A first request sets the consent state before the privacy options form is used. Its
        // callback is ignored.
        UmpConsentHelper.getInstance().requestConsent(activity, (t, c, m) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        UserMessagingPlatform.formError = new FormError(1, "internal");
        // A form error reaches the callback as type 2, code 1 and the error's message. The second
        // call, with no error and the purpose refused, completes as dismissed and stores the
        // refusal.
        UmpConsentHelper.getInstance().showPrivacyOptions(activity, 2, "", this::complete);
        shadowOf(Looper.getMainLooper()).idle();
        UserMessagingPlatform.formError = null;
        UserMessagingPlatform.purposeConsents = "0";
        UmpConsentHelper.getInstance().showPrivacyOptions(activity, 2, "", this::complete);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("2/1/internal", "2/0/onConsentFormDismissed"), results);
        assertFalse(UmpConsentHelper.getInstance().isUserConsent(activity));
    }
}
