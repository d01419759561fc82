/*
 * Sends two fixed event names through BaseActivityHelper.onNewEvent: a show with an empty property
 * map, and a close carrying clickBehavior under a key of that name.
 */
package app.bridge;

import com.common.common.BaseActivityHelper;

import java.util.HashMap;

/**
 * Analytics events of the announcement dialog.
 */
public class AnnouncementStats {

    public static void onShow() {
        BaseActivityHelper.onNewEvent("announcement_show", new HashMap<String, Object>());
    }

    /** clickBehavior: 1 the game closes, 2 it stays open. */
    public static void onClose(int clickBehavior) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("clickBehavior", clickBehavior);
        BaseActivityHelper.onNewEvent("announcement_close", params);
    }
}
