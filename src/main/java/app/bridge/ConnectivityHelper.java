/*
 * Caches the ConnectivityManager system service in a volatile static field using double-checked
 * locking, so the lookup runs once; the first caller's Context is used and later Context arguments
 * are ignored.
 */
package app.bridge;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {
    private static volatile ConnectivityManager connectivityManager;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            synchronized (ConnectivityHelper.class) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }
}
