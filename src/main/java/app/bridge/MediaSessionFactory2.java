/*
 * Builds a RemoteUserInfo from a package name, pid and uid, passed straight to its constructor,
 * which needs API 28 or later.
 */
package app.bridge;

import android.media.session.MediaSessionManager;

public final class MediaSessionFactory2 {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
