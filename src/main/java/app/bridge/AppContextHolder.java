/*
 * Stores one application Context in a package-visible static field and rejects null with a
 * NullPointerException.
 */
package app.bridge;

import android.content.Context;

import java.util.Objects;

public class AppContextHolder {
    static Context context;

    public static void setAppContext(Context mAppContext) {
        Objects.requireNonNull(mAppContext);
        AppContextHolder.context = mAppContext;
    }
}
