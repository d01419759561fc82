/*
 * Derives a cache key for a DataSpec. The spec's own key wins when set; otherwise the full URI
 * string is used.
 */
package app.bridge;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class CacheKeyBuilder {

    static {
        CacheKeyFactory defaultFactory = CacheKeyFactory.DEFAULT;
    }

    public static String buildCacheKey(DataSpec dataSpec) {
        String customCacheKey = dataSpec.key;
        return customCacheKey != null ? customCacheKey : dataSpec.uri.toString();
    }
}
