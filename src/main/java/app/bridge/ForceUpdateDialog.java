/*
 * A plain Dialog subclass that adds nothing but its own type.
 */
package app.bridge;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog of a forced update (ForceUpdateChecker.isShowing asks whether it is on screen).
 */
public class ForceUpdateDialog extends Dialog {
    public ForceUpdateDialog(Context context) {
        super(context);
    }
}
