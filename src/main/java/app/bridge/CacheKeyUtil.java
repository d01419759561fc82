/*
 * Derives a cache key for a media3 DataSpec: the spec's explicit key when it is set, and otherwise
 * the URI as a string.
 */
package app.bridge;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

public final class CacheKeyUtil {

    static {
        CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
    }

    public static String getCacheKey(final DataSpec dataSpec) {
        final String cacheKey = dataSpec.key;
        return cacheKey != null ? cacheKey : dataSpec.uri.toString();
    }


}
