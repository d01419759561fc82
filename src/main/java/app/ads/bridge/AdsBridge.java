package app.ads.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.utils.DAULogger;

/**
 * The feed-ad widgets of a native (C++) game: rectangles the game lays over its screen, each meant
 * to show one native ad of an ad place (adsId) of some type (adsType). The game creates a widget,
 * places and shows it, asks for its ad and polls the ad's status.
 *
 * The ads core serves no native ad slot in this build (the native slots belong to the framework's
 * own mediation, whose controllers are not here), so an ad request ends at once as STATUS_NO_AD;
 * the widgets themselves (placement, visibility, colour, removal) work.
 */
public class AdsBridge {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_NO_AD = 3;

    private static volatile AdsBridge instance;
    private final SparseArray<FrameLayout> widgets = new SparseArray<>();
    private final SparseIntArray widgetTypes = new SparseIntArray();
    private final SparseIntArray widgetAdsIds = new SparseIntArray();
    private final SparseIntArray statuses = new SparseIntArray();
    private final SparseIntArray canLoad = new SparseIntArray();
    private Activity activity;
    private FrameLayout container;
    private int nextWidgetId = 1;

    public static AdsBridge getInstance() {
        if (instance == null) {
            synchronized (AdsBridge.class) {
                if (instance == null) {
                    instance = new AdsBridge();
                }
            }
        }
        return instance;
    }

    /** The game's screen and the layout the widgets are laid over. */
    public void init(Activity activity, FrameLayout containerView) {
        this.activity = activity;
        this.container = containerView;
    }

    /** A new, hidden widget; its id, or 0 before init. */
    public int createWidget() {
        if (activity == null || container == null) {
            return 0;
        }
        int widgetId = nextWidgetId++;
        FrameLayout widget = new FrameLayout(activity);
        widget.setVisibility(View.GONE);
        container.addView(widget, new FrameLayout.LayoutParams(0, 0));
        widgets.put(widgetId, widget);
        return widgetId;
    }

    /** Whether a request for the widget's ad could start; the outcome is in getAdsStatus. */
    public boolean loadAds(int widgetId, int adsId, int adsType) {
        return loadAdsNew(widgetId, adsId, adsType) != STATUS_NO_AD;
    }

    /** Requests the ad of an ad place for a widget and gives its status. */
    public int loadAdsNew(int widgetId, int adsId, int adsType) {
        if (widgets.get(widgetId) == null || canLoadAdsData(1, adsType) == 0) {
            return STATUS_NO_AD;
        }
        widgetTypes.put(widgetId, adsType);
        widgetAdsIds.put(widgetId, adsId);
        DAULogger.LogDByDebug("AdsBridge no native ad source for adsId " + adsId + " adsType " + adsType);
        statuses.put(adsId, STATUS_NO_AD);
        return STATUS_NO_AD;
    }

    public int getAdsStatus(int adsId, int adsType) {
        return statuses.get(adsId, STATUS_NONE);
    }

    public void setVisible(int widgetId, boolean visible) {
        FrameLayout widget = widgets.get(widgetId);
        if (widget != null) {
            widget.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Places the widget: x, y from the layout's top left, in pixels. */
    public void setWidgetRect(int widgetId, int x, int y, int width, int height) {
        FrameLayout widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        widget.setLayoutParams(params);
    }

    /** Places the widget and shows it when visible is "1" or "true". */
    public void setWidgetRectNew(int widgetId, String visible, int x, int y, int width, int height) {
        setWidgetRect(widgetId, x, y, width, height);
        setVisible(widgetId, isOn(visible));
    }

    /** Gives a shown widget a grey background of level g (0 to 255); a hidden one gets none. */
    public void setBigViewColor(int widgetId, String visible, int g, int x, int y) {
        FrameLayout widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        int level = Math.max(0, Math.min(255, g));
        widget.setBackgroundColor(isOn(visible) ? Color.rgb(level, level, level) : Color.TRANSPARENT);
    }

    /** Moves the widget to x, y and shows it. */
    public void showAds(int widgetId, int x, int y) {
        FrameLayout widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        ViewGroup.LayoutParams old = widget.getLayoutParams();
        setWidgetRect(widgetId, x, y, old == null ? 0 : old.width, old == null ? 0 : old.height);
        setVisible(widgetId, true);
    }

    public void removeWidget(int widgetId) {
        FrameLayout widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        if (widget.getParent() instanceof ViewGroup) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        widgets.remove(widgetId);
        widgetTypes.delete(widgetId);
        widgetAdsIds.delete(widgetId);
    }

    /** Removes every widget that asked for an ad of the type. */
    public void removeWidgetStatic(int adsType) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            int widgetId = widgets.keyAt(i);
            if (widgetTypes.get(widgetId, -1) == adsType) {
                removeWidget(widgetId);
            }
        }
    }

    /** Shows or hides every widget of the ad place. */
    public void setVisibleStatic(int adsId, boolean visible) {
        for (int i = 0; i < widgets.size(); i++) {
            int widgetId = widgets.keyAt(i);
            if (widgetAdsIds.get(widgetId, -1) == adsId) {
                setVisible(widgetId, visible);
            }
        }
    }

    /**
     * Shows the ad of the ad place at the width the game gives. With an ad, the arrays' first
     * elements are filled with its height, position, background colour, transparency and type;
     * the answer is the ad's status (without an ad they stay as they are).
     */
    public int showAdsStatic(int adsId, int adsWidth, int[] adsHeight, int[] locationX, int[] locationY,
                             int[] bgColor, int[] transparency, int[] adsType) {
        return getAdsStatus(adsId, 0);
    }

    /** 1 when the game allows it (canLoadAds not 0) and ads of the type may be loaded (initFeedAds, on by default), else 0. */
    public int canLoadAdsData(int canLoadAds, int adsType) {
        return canLoadAds != 0 && canLoad.get(adsType, 1) != 0 ? 1 : 0;
    }

    /** Sets whether ads of the type may be loaded (canLoadAds 1) or not (0). */
    public void initFeedAds(int adsType, int canLoadAds) {
        canLoad.put(adsType, canLoadAds == 0 ? 0 : 1);
    }

    /** Takes the ad views out of a layout the game hands back. */
    public void removeAds(int adRectW, int adRectH, ViewGroup layoutView) {
        if (layoutView != null) {
            layoutView.removeAllViews();
        }
    }

    /** Asks for the game-over big ads (the square and big-image places); no native source here. */
    public void requestGameOverBigAds() {
        DAULogger.LogDByDebug("AdsBridge requestGameOverBigAds: no native ad source");
    }

    public void initGameOverBigAds() {
        DAULogger.LogDByDebug("AdsBridge initGameOverBigAds: no native ad source");
    }

    private static boolean isOn(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
