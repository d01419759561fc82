/*
 * An eager singleton that shows the hint as a long toast; a null activity means nothing is shown.
 */
package app.bridge.core;

import android.app.Activity;
import android.widget.Toast;

/**
 * Leaving the app with a last word to the user.
 */
public class ExitHelper {
    private static final ExitHelper instance = new ExitHelper();

    public static ExitHelper getInstance() {
        return instance;
    }

    /** Shows the hint; the caller ends the app. */
    public void exitWithHint(Activity activity, String hint) {
        if (activity != null) {
            // The toast uses the application context, so it holds no reference to the activity
            // being closed.
            Toast.makeText(activity.getApplicationContext(), hint, Toast.LENGTH_LONG).show();
        }
    }
}
