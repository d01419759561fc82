/*
 * Returns a new ShortcutInfo.Builder for the given context and shortcut id, one per call.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilders {
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
