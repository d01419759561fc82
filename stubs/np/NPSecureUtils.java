package np;

import android.app.Activity;

/**
 * Stand-in for a third-party hook that BaseWebViewActivity calls first thing in onCreate; no
 * registry serves it and its purpose is not known, so it does nothing.
 */
public class NPSecureUtils {
    public static void s(Activity activity) {
    }
}
