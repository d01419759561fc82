package com.common.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import testsupport.TestFeedAds;

/**
 * S9: GameCallback.getInstance() picks the native-game callback for C_GAME_APP apps and the
 * common one otherwise. S10: the native game's ad-widget calls reach the feed-ads module through
 * AdsBridge, arrays by reference.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    private static void appType(String type) {
        Bundle meta = new Bundle();
        meta.putString("AppType", type);
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = meta;
    }

    @Test
    public void s9_callbackChosenByAppType() {
        appType("C_GAME_APP");
        assertSame(C2dxGameCallback.getInstance(), GameCallback.getInstance());
        appType("GAME_APP");
        GameCallback common = GameCallback.getInstance();
        assertSame(CommonGameCallback.getInstance(), common);
        assertFalse(common instanceof C2dxGameCallback);

        UserGameHelper.afterComment();
        assertTrue(ShadowLog.getLogsForTag("COM-GameCallbackHelper").stream()
                .anyMatch(l -> l.msg.equals("GAME_APP afterComment")));
    }

    @Test
    public void s10_adWidgetCallsReachTheFeedModule() {
        TestFeedAds.calls.clear();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        C2dxAdsViewHelper.getInstance().init(Robolectric.buildActivity(MainGameAct.class).setup().get(), container);
        assertSame(container, TestFeedAds.container);

        assertEquals(7, C2dxAdsViewHelper.createAdsWidget());
        assertTrue(C2dxAdsViewHelper.loadAds(7, 2, 3));
        C2dxAdsViewHelper.setAdsWidgetRect(7, 1, 2, 300, 250);
        int[] height = {0};
        assertEquals(1, C2dxAdsViewHelper.showAdsStatic(7, 0, height, new int[1], new int[1], new int[1], new int[1], new int[1]));
        assertArrayEquals(new int[]{50}, height);

        assertEquals(14, FeedAdsGameHelper.canLoadAdsDataStatic(1, 4));
        FeedAdsGameHelper.initFeedAdsStatic(5, 1);
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
        assertEquals(Arrays.asList("create", "load 7 2 3", "rect 7 1 2 300 250", "initFeed 5 1", "requestBig"),
                TestFeedAds.calls);
    }
}
