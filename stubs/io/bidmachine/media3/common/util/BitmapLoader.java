// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.common.util;

import android.graphics.Bitmap;
import android.net.Uri;
import com.google.common.util.concurrent.ListenableFuture;

public interface BitmapLoader {
  ListenableFuture<Bitmap> decodeBitmap(byte[] data);

  ListenableFuture<Bitmap> loadBitmap(Uri uri);
}
