/*
 * String preference value built on SharedPrefsValueBase from the given future and the name
 * StorageFirebaseMessageToken.
 */
package app.bridge;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class FirebaseTokenStorage extends SharedPrefsValueBase<String> {
    public FirebaseTokenStorage(Future<SharedPreferences> future) {
        super(future, "StorageFirebaseMessageToken");
    }
}
