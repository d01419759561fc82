package top.niunaijun.pushnews;

import android.app.Activity;

/**
 * Stand-in for a third-party hook that BaseAct calls when a screen is created; the library is
 * served by no registry. It does nothing.
 */
public class Newsoogm {
    public static void supoortsystem(Activity activity) {
    }
}
