/*
 * Runs the app's main screen and a BaseAct subclass under Robolectric to check the rate prompt's
 * counters and BaseAct's start behavior. The rate-prompt tests steer the prompt by writing
 * shared-preference counters (reputation_req_times, reputation_time, reputation_times,
 * done_comment) through UserApp before starting MainAct, then read the counters back. startMain
 * tells a new prompt from an old one by comparing ShadowDialog's latest dialog before and after
 * the start, because dialogs from earlier starts in the same test stay recorded.
 */
package com.common.common.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.dl.MainAct;
import com.common.dl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * S3: the base screens. MainActAppCompat (the app's MainAct) shows the rate prompt on every third
 * start, at most once a day, and stops after three showings once the user has commented; BaseAct
 * pins the font scale, runs onStartRun once and keeps the app info.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    private static String pref(String key) {
        return UserApp.curApp().getSharePrefParamValue(key, null);
    }

    private static void setPref(String key, String value) {
        UserApp.curApp().setSharePrefParamValue(key, value);
    }

    /** Starts MainAct and returns the rate prompt it shows, or null. */
    private static Dialog startMain() {
        // Capture the latest dialog first so a dialog left by an earlier start is not taken for a
        // new prompt; the result is null unless a different dialog appeared and is still showing.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainAct.class).setup();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest != null && latest.isShowing() ? latest : null;
    }

    @Test
    public void s3_ratePromptOpensStoreAndCountsTheComment() {
        // With the start counter at 2 this start is the third, so the prompt shows and the counter
        // goes back to 0, as checked below.
        setPref("reputation_req_times", "2");
        setPref("done_comment", "0");
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("0", pref("reputation_req_times"));

        // Tapping yes closes the prompt and starts the store page for the app's package under
        // request code 119; the result delivered below for that request is what sets done_comment
        // to 1.
        prompt.findViewById(R.id.btn_reputation_yes).performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.IntentForResult review = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(119, review.requestCode);
        assertEquals(Uri.parse("market://details?id=com.common.dl"), review.intent.getData());

        shadowOf(main.get()).receiveResult(review.intent, Activity.RESULT_OK, null);
        assertEquals("1", pref("done_comment"));
        // the next showing, a day later, counts toward the limit of three
        setPref("reputation_req_times", "2");
        // Zeroing the last-shown time puts the previous showing more than a day back, and the
        // counter at 2 makes this start the third, so the prompt shows and reputation_times rises
        // from 0 to 1.
        setPref("reputation_time", "0");
        startMain();
        assertEquals("1", pref("reputation_times"));
    }

    @Test
    public void ratePromptRules() {
        // every third start
        assertNull(startMain());
        // With no counters saved yet, this start and the one before show nothing and the third
        // shows the prompt, which the no button then dismisses.
        assertNull(startMain());
        Dialog third = startMain();
        assertTrue(third != null);
        third.findViewById(R.id.btn_reputation_no).performClick();
        assertFalse(third.isShowing());
        // not again within a day
        setPref("reputation_req_times", "2");
        // reputation_req_times at 2 makes this the third start, so only the time rule can be what
        // holds the prompt back here.
        assertNull(startMain());
        // never again after three counted showings
        setPref("reputation_time", "0");
        setPref("reputation_req_times", "2");
        setPref("reputation_times", "3");
        assertNull(startMain());
    }

    @Test
    public void finishingMainExitsTheApp() {
        // Two MainAct instances are live at once; finishing the first must also finish the second,
        // so the app exits as a whole.
        MainAct first = Robolectric.buildActivity(MainAct.class).setup().get();
        MainAct second = Robolectric.buildActivity(MainAct.class).setup().get();
        first.finish();
        assertTrue(second.isFinishing());
    }

    /**
     * Counts onStartRun calls so the test can check that a pause and resume does not run it again;
     * super is called to keep BaseAct's own start work.
     */
    public static class CountingAct extends BaseAct {
        int runs;

        @Override
        public void onStartRun() {
            super.onStartRun();
            runs++;
        }
    }

    @Test
    public void baseActPinsFontScaleRunsStartOnceAndKeepsAppInfo() {
        // Raise the system font scale to 1.5 so the check below shows BaseAct forcing it back to
        // 1.
        RuntimeEnvironment.setFontScale(1.5f);
        UserApp.curApp().setAppStartTime(1234L);
        ActivityController<CountingAct> controller = Robolectric.buildActivity(CountingAct.class).setup();
        assertEquals(1f, controller.get().getResources().getConfiguration().fontScale, 0f);
        controller.pause().resume();
        assertEquals(1, controller.get().runs);

        // Clear the start time, then recreate the activity; reading 1234 back shows BaseAct puts
        // back the app info it kept across the recreation.
        controller.pause().stop();
        UserApp.curApp().setAppStartTime(0L);
        controller.recreate();
        assertEquals(1234L, UserApp.curApp().getAppStartTime());
    }
}
