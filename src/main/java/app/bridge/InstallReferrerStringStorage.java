/*
 * Passes the preferences future and the name "StorageInstallReferreString" to
 * SharedPrefsValueBase, typed as String.
 */
package app.bridge;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class InstallReferrerStringStorage extends SharedPrefsValueBase<String> {

    public InstallReferrerStringStorage(Future<SharedPreferences> preferences) {
        super(preferences, "StorageInstallReferreString");
    }
}
