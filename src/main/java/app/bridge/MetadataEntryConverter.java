/*
 * Conversion hooks for media3 metadata entries. Both lookups return null for every entry, and
 * populateMetadata leaves the builder unchanged, so callers must accept null.
 */
package app.bridge;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class MetadataEntryConverter {

    @Nullable
    public static byte[] getPictureData(Metadata.Entry entry) {
        return null;
    }

    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder){
    }

    @Nullable
    public static Format toFormat(Metadata.Entry entry){
        return null;
    }
}
