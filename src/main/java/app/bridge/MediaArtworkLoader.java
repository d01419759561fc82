/*
 * Starts loading artwork for a media item through a BitmapLoader, preferring embedded bytes over a
 * URI.
 */
package app.bridge;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.BitmapLoader;
import com.google.common.util.concurrent.ListenableFuture;

public final class MediaArtworkLoader {
    @Nullable
    public static ListenableFuture loadArtworkBitmap(BitmapLoader loader, MediaMetadata metadata) {
        byte[] artworkData = metadata.artworkData;
        ListenableFuture<Bitmap> bitmapFuture;
        // Embedded artworkData takes priority even when artworkUri is also set. With neither
        // present, the method returns null rather than a future, so callers must check for null.
        if (artworkData != null) {
            bitmapFuture = loader.decodeBitmap(artworkData);
        } else if (metadata.artworkUri != null) {
            bitmapFuture = loader.loadBitmap(metadata.artworkUri);
        } else {
            bitmapFuture = null;
        }
        return bitmapFuture;
    }
}
