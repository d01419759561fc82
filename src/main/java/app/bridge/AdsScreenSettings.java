/*
 * Captures one fact at first use and keeps it for the process. The first context passed to
 * getInstance decides, and later contexts are ignored.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen facts the banners are placed by: whether the screen shows a status bar.
 */
public class AdsScreenSettings {
    private static volatile AdsScreenSettings instance;
    public boolean hasStatusBar;

    private AdsScreenSettings(Context context) {
        // A non-Activity context counts as having a status bar. For an Activity, a status bar is
        // assumed unless its window has FLAG_FULLSCREEN set.
        hasStatusBar = !(context instanceof Activity)
                || (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static AdsScreenSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsScreenSettings.class) {
                if (instance == null) {
                    instance = new AdsScreenSettings(context);
                }
            }
        }
        return instance;
    }
}
