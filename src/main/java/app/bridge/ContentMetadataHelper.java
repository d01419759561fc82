/*
 * Reads cached content metadata: the redirect target stored under "exo_redir", parsed into a Uri,
 * and the length stored under "exo_len".
 */
package app.bridge;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.datasource.cache.ContentMetadata;

public final class ContentMetadataHelper {
    @Nullable
    public static Uri getRedirectedUri(ContentMetadata contentMetadata) {
        String str = contentMetadata.get("exo_redir", (String) null);
        if (str != null) {
            return Uri.parse(str);
        }
        // Null when no redirect was recorded.
        return null;
    }

    public static long getContentLength(ContentMetadata contentMetadata) {
        // Returns -1 when no length is stored.
        return contentMetadata.get("exo_len", -1L);
    }
}
