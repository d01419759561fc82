/*
 * Starts loading a media item's artwork into a bitmap future, taking it from embedded bytes or
 * else from the artwork URI.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.util.BitmapLoader;

public final class ArtworkLoaderUtil {
    @Nullable
    public static ListenableFuture<Bitmap> loadArtwork(BitmapLoader loader, MediaMetadata metadata) {
        ListenableFuture<Bitmap> future = null;
        byte[] artworkData = metadata.artworkData;
        // Embedded bytes win even when a URI is also set. With neither present, null is returned
        // instead of a future.
        if (artworkData != null) {
            future = loader.decodeBitmap(artworkData);
        } else {
            Uri artworkUri = metadata.artworkUri;
            if (artworkUri != null) {
                future = loader.loadBitmap(artworkUri);
            }
        }
        return future;
    }
}
