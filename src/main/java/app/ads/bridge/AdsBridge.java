/*
 * Forwards each ad-widget call to the FeedNativeProvider that ServiceLocator holds at the moment
 * of the call, so one shared instance serves the whole game. Every method looks the provider up
 * again instead of keeping it. A provider registered after startup is therefore used from its next
 * call on. No state of its own is kept: widget ids, ad ids, types and arrays pass through
 * unchanged.
 */
package app.ads.bridge;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bridge.ServiceLocator;

import com.common.route.feednative.FeedNativeProvider;

/**
 * Hands the native game's ad-widget calls (C2dxAdsViewHelper, FeedAdsGameHelper) to the feed
 * ads module, the FeedNativeProvider. Without one, calls do nothing and queries answer 0/false.
 */
public class AdsBridge {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AdsBridge instance = new AdsBridge();

    public static AdsBridge getInstance() {
        return instance;
    }

    /**
     * Looked up on every call instead of stored in a field, so the result follows whatever
     * ServiceLocator holds now; it may be null.
     */
    private FeedNativeProvider provider() {
        return ServiceLocator.getInstance().getProvider(FeedNativeProvider.class);
    }

    /**
     * Forwarded as given; nothing here checks that init runs before the widget calls.
     */
    public void init(Activity activity, FrameLayout container) {
        FeedNativeProvider p = provider();
        if (p != null) p.init(activity, container);
    }

    public int createWidget() {
        FeedNativeProvider p = provider();
        // With no provider the answer is 0, which the caller cannot tell apart from a provider
        // that itself returns 0.
        return p != null ? p.createFeedWidget() : 0;
    }

    public boolean loadAds(int widgetId, int adsId, int adsType) {
        FeedNativeProvider p = provider();
        // Short-circuit: with no provider the && yields false and loadFeedNative is never reached.
        return p != null && p.loadFeedNative(widgetId, adsId, adsType);
    }

    public int loadAdsNew(int widgetId, int adsId, int adsType) {
        FeedNativeProvider p = provider();
        // Returns an int result rather than loadAds' boolean, with 0 when no provider exists.
        return p != null ? p.loadFeedNativeNew(widgetId, adsId, adsType) : 0;
    }

    public void setVisible(int widgetId, boolean visible) {
        FeedNativeProvider p = provider();
        if (p != null) p.setFeedVisible(widgetId, visible);
    }

    public void setWidgetRect(int widgetId, int x, int y, int width, int height) {
        FeedNativeProvider p = provider();
        if (p != null) p.setFeedWidgetRect(widgetId, x, y, width, height);
    }

    /**
     * scaleMargin is passed on as text without parsing; its format is left to the provider.
     */
    public void setWidgetRectNew(int widgetId, String scaleMargin, int width, int height, int screenWidth, int screenHeight) {
        FeedNativeProvider p = provider();
        if (p != null) p.setFeedWidgetRectNew(widgetId, scaleMargin, width, height, screenWidth, screenHeight);
    }

    public void removeWidget(int widgetId) {
        FeedNativeProvider p = provider();
        if (p != null) p.removeNativeWidget(widgetId);
    }

    public void setBigViewColor(int widgetId, String intervalMsg, int iconChangeTime, int showTabId, int closeSec) {
        FeedNativeProvider p = provider();
        if (p != null) p.setBigFeedViewColor(widgetId, intervalMsg, iconChangeTime, showTabId, closeSec);
    }

    public void showAds(int widgetId, int adsId, int adsType) {
        FeedNativeProvider p = provider();
        if (p != null) p.showFeedNative(widgetId, adsId, adsType);
    }

    /**
     * Keyed by adsType alone, unlike removeWidget, which takes a widget id.
     */
    public void removeWidgetStatic(int adsType) {
        FeedNativeProvider p = provider();
        if (p != null) p.removeFeedWidgetStatic(adsType);
    }

    public void setVisibleStatic(int adsId, boolean visible) {
        FeedNativeProvider p = provider();
        if (p != null) p.setFeedVisibleStatic(adsId, visible);
    }

    /**
     * The int arrays are passed as the same references, so anything the provider writes into them
     * is seen by the caller.
     */
    public int showAdsStatic(int adsId, int adsWidth, int[] adsHeight, int[] locationX, int[] locationY,
                             int[] bgColor, int[] transparency, int[] adsType) {
        FeedNativeProvider p = provider();
        return p != null ? p.showFeedStatic(adsId, adsWidth, adsHeight, locationX, locationY, bgColor, transparency, adsType) : 0;
    }

    public int getAdsStatus(int adsId, int adsType) {
        FeedNativeProvider p = provider();
        return p != null ? p.getFeedStatusStatic(adsId, adsType) : 0;
    }

    public int canLoadAdsData(int canLoadAds, int adsType) {
        FeedNativeProvider p = provider();
        return p != null ? p.canLoadAdsDataStatic(canLoadAds, adsType) : 0;
    }

    public void initFeedAds(int adsType, int canLoadAds) {
        FeedNativeProvider p = provider();
        if (p != null) p.initFeedAdsStatic(adsType, canLoadAds);
    }

    /**
     * The layout view is handed over as is; this method neither adds it nor removes it from a
     * parent.
     */
    public void removeAds(int adRectW, int adRectH, ViewGroup layoutView) {
        FeedNativeProvider p = provider();
        if (p != null) p.removeAdsStatic(adRectW, adRectH, layoutView);
    }

    public void requestGameOverBigAds() {
        FeedNativeProvider p = provider();
        if (p != null) p.requestGameOverBigAdsStatic();
    }

    public void initGameOverBigAds() {
        FeedNativeProvider p = provider();
        if (p != null) p.initGameOverBigAdsStatic();
    }
}
