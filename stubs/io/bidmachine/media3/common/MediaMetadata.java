// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.common;

import android.net.Uri;
import androidx.annotation.Nullable;

public final class MediaMetadata {
  @Nullable public final byte[] artworkData;
  @Nullable public final Uri artworkUri;

  /**
   * This constructor is public here, while media3 builds MediaMetadata only through
   * MediaMetadata.Builder.
   */
  public MediaMetadata(@Nullable byte[] artworkData, @Nullable Uri artworkUri) {
    this.artworkData = artworkData;
    this.artworkUri = artworkUri;
  }
}
