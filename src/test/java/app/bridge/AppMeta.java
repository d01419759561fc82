/*
 * Replaces the meta-data Bundle held in the package info of Robolectric's package manager shadow,
 * so code that reads the app's meta-data through the package manager sees the values set for one
 * test.
 */
package app.bridge;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's manifest meta-data, as the package manager gives it, set for one test. */
public final class AppMeta {
    private AppMeta() {
    }

    public static void set(Bundle meta) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }
}
