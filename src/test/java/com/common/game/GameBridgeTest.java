/*
 * Checks how the game layer picks its callback and how it reaches the ad module. The app type is
 * set through AppMeta before each GameCallback.getInstance call, and the choice is read back by
 * comparing it with each callback's singleton. The ad test builds a MainGameAct, hands
 * C2dxAdsViewHelper a new container, and walks one widget through create, load, place, show, hide
 * and remove using the static calls the native game makes, checking the container's child view
 * along the way.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.common.game.callback.C2dxGameCallback;
import com.common.game.callback.CommonGameCallback;
import com.common.game.callback.GameCallback;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.bridge.AppMeta;

/**
 * S9: GameCallback.getInstance() picks the native-game callback for C_GAME_APP apps and the
 * common one otherwise. S10: the native game's ad-widget calls reach the feed-ads module through
 * AdsBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    /**
     * Builds a new metadata bundle holding only AppType and installs it.
     */
    private static void appType(String type) {
        Bundle meta = new Bundle();
        meta.putString("AppType", type);
        AppMeta.set(meta);
    }

    @Test
    public void s9_callbackChosenByAppType() {
        appType("C_GAME_APP");
        assertSame(C2dxGameCallback.getInstance(), GameCallback.getInstance());
        appType("GAME_APP");
        GameCallback common = GameCallback.getInstance();
        assertSame(CommonGameCallback.getInstance(), common);
        assertFalse(common instanceof C2dxGameCallback);

        // With GAME_APP chosen, afterComment goes through the common callback, which logs under
        // COM-GameCallbackHelper.
        UserGameHelper.afterComment();
        assertTrue(ShadowLog.getLogsForTag("COM-GameCallbackHelper").stream()
                .anyMatch(l -> l.msg.equals("GAME_APP afterComment")));
    }

    // S10: the native game's ad-widget calls reach the feed-ads module (the program's
    // stand-in) through AdsBridge: the widget's view is placed, shown and removed in the container.
    @Test
    public void s10_adWidgetShownInTheContainer() {
        // The container is a bare FrameLayout, not part of the activity's layout; the helper
        // places widget views into it.
        MainGameAct activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        C2dxAdsViewHelper.getInstance().init(activity, container);

        int id = C2dxAdsViewHelper.createAdsWidget();
        // A new widget reports status 0 for type 1; once loadAds succeeds it reports 1.
        assertEquals(0, C2dxAdsViewHelper.getAdsStatusStatic(id, 1));
        assertTrue(C2dxAdsViewHelper.loadAds(id, 2, 3));
        assertEquals(1, C2dxAdsViewHelper.getAdsStatusStatic(id, 1));
        // The rect becomes the view's left and top margins and its width and height, as checked
        // below.
        C2dxAdsViewHelper.setAdsWidgetRect(id, 10, 20, 300, 250);
        // showAdsStatic returns 1 when the widget is shown; the six one-element arrays are passed
        // as output slots and are not read here.
        assertEquals(1, C2dxAdsViewHelper.showAdsStatic(id, 0, new int[1], new int[1], new int[1], new int[1], new int[1], new int[1]));
        View view = container.getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(List.of(10, 20, 300, 250), List.of(rect.leftMargin, rect.topMargin, rect.width, rect.height));

        C2dxAdsViewHelper.setAdsVisible(id, false);
        assertEquals(View.GONE, view.getVisibility());
        // Removing the widget takes its view out of the container and leaves the feed module
        // reporting 0 for loading data under that id.
        C2dxAdsViewHelper.removeAdsWidget(id);
        assertEquals(0, container.getChildCount());
        assertEquals(0, FeedAdsGameHelper.canLoadAdsDataStatic(id, 1));
    }
}
