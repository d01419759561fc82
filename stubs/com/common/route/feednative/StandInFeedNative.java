/*
 * Shared state sits in concurrent collections, so calls may come from any thread, while each view
 * change is posted to the activity's UI thread. init must come first, because createFeedWidget
 * answers 0 until a container is set. A widget stays loaded until it is removed, and showing it
 * does not clear that.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Stands in for the framework's feed-ads module (a FeedNativeProvider), which no registry serves.
 * No network and no real ads: each widget (ids counted up from 1) is one plain grey placeholder
 * view in the container given to init, placed at the rect it is given, shown, hidden and removed
 * as asked. A widget asked to load counts as loaded; load and status answers come from that state.
 */
public class StandInFeedNative implements FeedNativeProvider {
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, View> widgets = new ConcurrentHashMap<>();
    private final Set<Integer> loaded = ConcurrentHashMap.newKeySet();
    private volatile Activity activity;
    private volatile FrameLayout container;

    @Override
    public void init(Activity context, FrameLayout container) {
        this.activity = context;
        this.container = container;
    }

    @Override
    public int createFeedWidget() {
        if (container == null) {
            return 0;
        }
        int id = lastId.incrementAndGet();
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        view.setVisibility(View.GONE);
        widgets.put(id, view);
        FrameLayout parent = container;
        activity.runOnUiThread(() -> parent.addView(view, new FrameLayout.LayoutParams(0, 0)));
        return id;
    }

    @Override
    public void setFeedWidgetRect(int plcId, int xPos, int yPos, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = xPos;
        params.topMargin = yPos;
        onView(plcId, view -> view.setLayoutParams(params));
    }

    @Override
    public void setFeedWidgetRectNew(int plcId, String ScaleMargin, int width, int height, int ScreenWidth, int ScreenHeight) {
        onView(plcId, view -> view.setLayoutParams(new FrameLayout.LayoutParams(width, height)));
    }

    @Override
    public void removeFeedWidgetStatic(int plcId) {
        loaded.remove(plcId);
        View view = widgets.remove(plcId);
        if (view != null) {
            activity.runOnUiThread(() -> ((ViewGroup) view.getParent()).removeView(view));
        }
    }

    @Override
    public void removeNativeWidget(int feedType) {
        removeFeedWidgetStatic(feedType);
    }

    @Override
    public void removeAdsStatic(int plcId, int feedType, ViewGroup parent) {
        removeFeedWidgetStatic(plcId);
    }

    @Override
    public void setFeedVisibleStatic(int plcId, boolean visible) {
        onView(plcId, view -> view.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setFeedVisible(int plcId, boolean visible) {
        setFeedVisibleStatic(plcId, visible);
    }

    @Override
    public boolean loadFeedNative(int plcId, int feedType, int eCPM) {
        if (!widgets.containsKey(plcId)) {
            return false;
        }
        loaded.add(plcId);
        return true;
    }

    @Override
    public int loadFeedNativeNew(int plcId, int feedType, int eCPM) {
        return loadFeedNative(plcId, feedType, eCPM) ? 1 : 0;
    }

    @Override
    public void initFeedAdsStatic(int plcId, int feedType) {
        loadFeedNative(plcId, feedType, 0);
    }

    @Override
    public int getFeedStatusStatic(int plcId, int feedType) {
        return loaded.contains(plcId) ? 1 : 0;
    }

    @Override
    public int canLoadAdsDataStatic(int plcId, int feedType) {
        return widgets.containsKey(plcId) ? 1 : 0;
    }

    @Override
    public void showFeedNative(int plcId, int feedType, int eCPM) {
        showFeedStatic(plcId, 0, null, null, null, null, null, null);
    }

    @Override
    public int showFeedStatic(int plcId, int iconPostion, int[] marginRight, int[] marginBottom, int[] width, int[] height, int[] useFeed, int[] videoStart) {
        if (!loaded.contains(plcId)) {
            return 0;
        }
        setFeedVisibleStatic(plcId, true);
        return 1;
    }

    private void onView(int plcId, Consumer<View> change) {
        View view = widgets.get(plcId);
        if (view != null) {
            activity.runOnUiThread(() -> change.accept(view));
        }
    }

    // The game-over big ad, the video ads and the icon streamer have no widget here.
    @Override
    public void initGameOverBigAds(Context context, boolean isLandscape, boolean isLoadAds) {
    }

    @Override
    public void initVideoAds(Context context) {
    }

    @Override
    public void removeNewIconAndStreamerAdsStatic(String streamText, int iconPostion) {
    }

    @Override
    public int loadAndShowNewIconAndStreamerAdsStatic(String stramText, int iconPosition, int marginRight, int marginBottom, int width, int height) {
        return 0;
    }

    @Override
    public void setBigFeedViewColor(int plcId, String intervalMsg, int iconChangeTime, int showTabId, int closeSec) {
    }

    @Override
    public void initGameOverBigAdsStatic() {
    }

    @Override
    public void requestGameOverBigAdsStatic() {
    }
}
