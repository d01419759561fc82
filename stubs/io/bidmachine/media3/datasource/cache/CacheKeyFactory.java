// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.datasource.cache;

import io.bidmachine.media3.datasource.DataSpec;

public interface CacheKeyFactory {
  // media3's default: the spec's key, else its URI.
  CacheKeyFactory DEFAULT = dataSpec -> dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();

  String buildCacheKey(DataSpec dataSpec);
}
