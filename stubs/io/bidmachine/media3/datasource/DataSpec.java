// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.datasource;

import android.net.Uri;
import androidx.annotation.Nullable;

public final class DataSpec {
  public final Uri uri;
  @Nullable public final String key;

  public DataSpec(Uri uri, @Nullable String key) {
    this.uri = uri;
    this.key = key;
  }
}
