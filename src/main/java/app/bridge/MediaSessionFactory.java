/*
 * Builds a platform MediaSession, passing the context, name and extras bundle straight through.
 */
package app.bridge;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public final class MediaSessionFactory {
    public static MediaSession createMediaSession(Context context, String name, Bundle sessionExtras) {
        return new MediaSession(context, name, sessionExtras);
    }
}
