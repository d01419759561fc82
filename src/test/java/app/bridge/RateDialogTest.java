/*
 * Opens the rating dialog over a MainGameAct through RateDialogHelper before each test, then
 * drives it by clicking views by id. Star clicks change which star drawables are full and which
 * buttons show. Confirm closes the dialog, stores 3 under ALLOW_SHOW_RATE_INT in the common_prefs
 * preferences, and starts either the feedback activity or the store view intent. The "next time"
 * button only stores the time. Results are read from the preferences and from Robolectric's record
 * of started activities.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.common.dl.FeedBackAct;
import com.common.dl.R;
import com.common.game.MainGameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * S6: the rating dialog, opened through RateDialogHelper (the app's RateProvider): five stars go
 * to the store, fewer to the feedback screen; both mark the rating as done.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private Application app;
    private RateDialog dialog;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        MainGameAct game = Robolectric.buildActivity(MainGameAct.class).setup().get();
        RateDialogHelper.showRateDialog(game);
        // The latest dialog Robolectric saw must be the RateDialog, or this cast throws.
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences("common_prefs", 0);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    private int starRes(int id) {
        // Reads the resource id the star's drawable was created from, which tells full and empty
        // stars apart.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void s6_fewStarsOpenFeedback() {
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feed_score_next_time).getVisibility());
        // After three stars, star 3 shows full and star 4 empty, the cancel row is shown, and
        // "next time" is hidden.
        click(R.id.feed_star_3);
        assertEquals(R.drawable.feed_star_full, starRes(R.id.feed_star_3));
        assertEquals(R.drawable.feed_star_empty, starRes(R.id.feed_star_4));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feed_ll_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.feed_score_next_time).getVisibility());

        click(R.id.feed_score_confirm);
        assertFalse(dialog.isShowing());
        // The same value, 3, is stored for three stars here and for five stars in the next test.
        assertEquals(3, prefs().getInt("ALLOW_SHOW_RATE_INT", 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        // Registering a resolver for the market details URI of this package gives the store view
        // intent an activity to resolve to under Robolectric.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);

        click(R.id.feed_star_5);
        click(R.id.feed_score_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs().getInt("ALLOW_SHOW_RATE_INT", 0));
        // Only the data URI of the started intent is compared.
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void nextTimeOnlyRecordsTheTime() {
        long before = System.currentTimeMillis();
        click(R.id.feed_score_next_time);
        assertFalse(dialog.isShowing());
        // The stored time is at least the time read before the click, and the rate flag stays
        // unset.
        assertTrue(prefs().getLong("LAST_TIME_SHOW_FEED", 0) >= before);
        assertFalse(prefs().contains("ALLOW_SHOW_RATE_INT"));
    }
}
