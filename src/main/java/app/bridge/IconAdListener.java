package app.bridge;

import java.util.List;

/**
 * Callbacks of the icon-ad grid (IconView).
 */
public interface IconAdListener {
    /** The grid was closed by its close button. */
    void onClosedAd(String adId);

    /** An icon was shown; installable tells whether it can be installed from the store. */
    void onShowIconView(String adId, boolean installable);

    /** The first list of icons arrived (sorted). */
    void onReceiveIconsSuccess(String adId, List<IconItem> items);
}
