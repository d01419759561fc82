/*
 * Contract for native feed ads shown inside an Activity, reached through the IProvider bridge.
 * Most calls name a placement by an int plcId, and many also take a feedType. init is the only
 * method that is given the FrameLayout container, while removeAdsStatic takes its own ViewGroup
 * parent.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bridge.core.IProvider;

public interface FeedNativeProvider extends IProvider {
    void init(Activity context, FrameLayout container);
    int createFeedWidget();
    void setFeedWidgetRect(int plcId, int xPos, int yPos, int width, int height);
    void removeFeedWidgetStatic(int plcId);
    void setFeedVisibleStatic(int plcId, boolean visible);
    void initFeedAdsStatic(int plcId, int feedType);
    int getFeedStatusStatic(int plcId, int feedType);
    int canLoadAdsDataStatic(int plcId, int feedType);
    void initGameOverBigAds(Context context, boolean isLandscape, boolean isLoadAds);
    void initVideoAds(Context context);

    void removeNewIconAndStreamerAdsStatic(String streamText, int iconPostion);
    /**
     * Takes its position and size values as int arrays rather than plain ints; because Java passes
     * array references, the implementation can write values back into them for the caller to read
     * after the call.
     */
    int showFeedStatic(int plcId, int iconPostion, int[] marginRight, int[] marginBottom, int[] width, int[] height, int[] useFeed, int[] videoStart);
    /**
     * Unlike showFeedStatic, takes the same kinds of margin and size values as plain ints.
     */
    int loadAndShowNewIconAndStreamerAdsStatic(String stramText, int iconPosition, int marginRight, int marginBottom, int width, int height);

    void removeAdsStatic(int plcId, int feedType, ViewGroup parent);

    boolean loadFeedNative(int  plcId, int feedType, int eCPM);
    void removeNativeWidget(int feedType);
    void setFeedVisible(int plcId,boolean visible);
    void setBigFeedViewColor(int plcId,String intervalMsg,int iconChangeTime,int showTabId,int closeSec);

    /**
     * Takes the margins as one String and adds the screen size, unlike setFeedWidgetRect, which
     * takes x and y positions as ints.
     */
    void setFeedWidgetRectNew(int plcId, String ScaleMargin, int width, int height, int ScreenWidth, int ScreenHeight);

    /**
     * Same parameters as loadFeedNative, but returns an int instead of a boolean.
     */
    int loadFeedNativeNew(int plcId, int feedType, int eCPM);

    void showFeedNative(int plcId, int feedType, int eCPM);

    void initGameOverBigAdsStatic();
    void requestGameOverBigAdsStatic();
}
