/*
 * Reads two cache metadata entries: the redirect address under exo_redir, parsed to a Uri when
 * present, and the content length under exo_len, giving -1 when absent.
 */
package app.bridge;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public final class ContentMetadataReader {

  @Nullable
  public static Uri getRedirectUri(ContentMetadata metadata) {
    String uri = metadata.get("exo_redir", (String) null);

    return uri != null ? Uri.parse(uri) : null;
  }

  public static long getContentLength(ContentMetadata metadata) {
    return metadata.get("exo_len", -1L);
  }
}
