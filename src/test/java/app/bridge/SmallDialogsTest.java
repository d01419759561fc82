/*
 * Robolectric tests of the announcement dialog, the payment progress dialog and the share
 * receiver, all over a MainGameAct. announcement builds a response through Gson with only
 * clickBehavior set. handleClick then leaves the dialog open for 0, closes it for 2, and closes it
 * and finishes the game for 1. The share receiver is registered by hand; a broadcast is sent and
 * the main looper drained so it runs, then its log line and unregistration are checked.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.dl.R;
import com.common.game.MainGameAct;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * S8: the announcement dialog closes itself or the game as the announcement says, the payment
 * progress dialog spins its icon, and the share receiver reports the chosen app once.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest {

    private static AnnouncementGetInfoResponse announcement(int clickBehavior) {
        // Only clickBehavior under data.announcementInfoDTO is filled; every other field keeps
        // Gson's default.
        return new Gson().fromJson("{\"data\":{\"announcementInfoDTO\":{\"clickBehavior\":" + clickBehavior + "}}}",
                AnnouncementGetInfoResponse.class);
    }

    @Test
    public void s8_announcementProgressAndShare() {
        MainGameAct game = Robolectric.buildActivity(MainGameAct.class).setup().get();

        AnnouncementDialog keepGame = new AnnouncementDialog(game, 0);
        keepGame.setAnnouncement(announcement(2));
        keepGame.show();
        keepGame.handleClick();
        assertFalse(keepGame.isShowing());
        assertFalse(game.isFinishing());

        ProgressLoadingDialog progress = new ProgressLoadingDialog(game, 0);
        progress.show();
        ImageView icon = progress.findViewById(R.id.icon);
        // Once shown, the icon carries a view animation, so getAnimation is not null.
        assertNotNull(icon.getAnimation());
        assertTrue(progress.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        ShareTargetReceiver receiver = new ShareTargetReceiver();
        app.registerReceiver(receiver, new IntentFilter("share.chosen"));
        Intent chosen = new Intent("share.chosen").putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("chat.app", "chat.app.Share"));
        app.sendBroadcast(chosen);
        // sendBroadcast only posts delivery; draining the main looper runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The first COM-ShareHelper log line names the chosen package.
        assertTrue(ShadowLog.getLogsForTag("COM-ShareHelper").get(0).msg.contains("chat.app"));
        // No receiver is left for this intent after delivery, so a second broadcast would not be
        // reported again.
        assertTrue(shadowOf(app).getReceiversForIntent(chosen).isEmpty());
    }

    @Test
    public void announcementCloseBehaviour() {
        MainGameAct game = Robolectric.buildActivity(MainGameAct.class).setup().get();
        AnnouncementDialog none = new AnnouncementDialog(game, 0);
        // Without setAnnouncement the behavior reads 0, and a click leaves the dialog showing.
        assertEquals(0, none.getClickBehavior2());
        none.show();
        none.handleClick();
        assertTrue(none.isShowing());

        AnnouncementDialog closeGame = new AnnouncementDialog(game, 0);
        closeGame.setAnnouncement(announcement(1));
        closeGame.show();
        closeGame.handleClick();
        assertFalse(closeGame.isShowing());
        assertTrue(game.isFinishing());
    }
}
