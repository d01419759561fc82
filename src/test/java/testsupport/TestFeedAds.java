package testsupport;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.route.feednative.FeedNativeProvider;

import java.util.ArrayList;
import java.util.List;

/** Feed-ads module for tests: records the calls and answers from their arguments. */
public class TestFeedAds implements FeedNativeProvider {
    public static final List<String> calls = new ArrayList<>();
    public static FrameLayout container;

    @Override public void init(Activity context, FrameLayout container) { TestFeedAds.container = container; }
    @Override public int createFeedWidget() { calls.add("create"); return 7; }
    @Override public void setFeedWidgetRect(int plcId, int xPos, int yPos, int width, int height) { calls.add("rect " + plcId + " " + xPos + " " + yPos + " " + width + " " + height); }
    @Override public void removeFeedWidgetStatic(int plcId) { }
    @Override public void setFeedVisibleStatic(int plcId, boolean visible) { }
    @Override public void initFeedAdsStatic(int plcId, int feedType) { calls.add("initFeed " + plcId + " " + feedType); }
    @Override public int getFeedStatusStatic(int plcId, int feedType) { return 0; }
    @Override public int canLoadAdsDataStatic(int plcId, int feedType) { return plcId * 10 + feedType; }
    @Override public void initGameOverBigAds(Context context, boolean isLandscape, boolean isLoadAds) { }
    @Override public void initVideoAds(Context context) { }
    @Override public void removeNewIconAndStreamerAdsStatic(String streamText, int iconPostion) { }
    @Override public int showFeedStatic(int plcId, int iconPostion, int[] marginRight, int[] marginBottom, int[] width, int[] height, int[] useFeed, int[] videoStart) { marginRight[0] = 50; return 1; }
    @Override public int loadAndShowNewIconAndStreamerAdsStatic(String stramText, int iconPosition, int marginRight, int marginBottom, int width, int height) { return 0; }
    @Override public void removeAdsStatic(int plcId, int feedType, ViewGroup parent) { }
    @Override public boolean loadFeedNative(int plcId, int feedType, int eCPM) { calls.add("load " + plcId + " " + feedType + " " + eCPM); return true; }
    @Override public void removeNativeWidget(int feedType) { }
    @Override public void setFeedVisible(int plcId, boolean visible) { }
    @Override public void setBigFeedViewColor(int plcId, String intervalMsg, int iconChangeTime, int showTabId, int closeSec) { }
    @Override public void setFeedWidgetRectNew(int plcId, String ScaleMargin, int width, int height, int ScreenWidth, int ScreenHeight) { }
    @Override public int loadFeedNativeNew(int plcId, int feedType, int eCPM) { return 0; }
    @Override public void showFeedNative(int plcId, int feedType, int eCPM) { }
    @Override public void initGameOverBigAdsStatic() { }
    @Override public void requestGameOverBigAdsStatic() { calls.add("requestBig"); }
}
