package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store page of the app (RateDialog's review path).
 */
public class StoreUtil {

    /** Opens the app's page in the store; false when no store app can show it. */
    public static boolean openAppPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first avoids ActivityNotFoundException on devices with no app for
        // market links.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
