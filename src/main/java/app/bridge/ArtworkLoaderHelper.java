/*
 * Starts loading artwork for a media item through a media3 BitmapLoader.
 */
package app.bridge;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;

import com.google.common.util.concurrent.ListenableFuture;

public final class ArtworkLoaderHelper {
    /**
     * Embedded artwork bytes take priority over the artwork URI. When the metadata has neither,
     * the method returns null instead of a future, so callers must check for null.
     */
    public static @Nullable ListenableFuture loadArtwork(final BitmapLoader bitmaploader, MediaMetadata mediaMetadata) {
        @Nullable ListenableFuture bitmapFuture;
        byte[] artworkData = mediaMetadata.artworkData;
        if (artworkData != null) {
            bitmapFuture = bitmaploader.decodeBitmap(artworkData);
        } else {
            Uri artworkUri = mediaMetadata.artworkUri;
            bitmapFuture = artworkUri != null ? bitmaploader.loadBitmap(artworkUri) : null;
        }
        return bitmapFuture;
    }

}
