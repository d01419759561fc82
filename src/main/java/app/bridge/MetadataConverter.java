/*
 * Conversions from metadata entries that produce nothing: getEntryData and toFormat always return
 * null, and populateMediaMetadata leaves the builder unchanged.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataConverter {
  @Nullable
  public static byte[] getEntryData(Metadata.Entry entry) {
    return null;
  }

  public static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
  }

  @Nullable
  public static Format toFormat(Metadata.Entry entry) {
    return null;
  }
}
