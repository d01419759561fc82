/*
 * Picks a DataSpec's cache key: its own key when one is set, otherwise its full URI string.
 */
package app.bridge;

import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.datasource.cache.CacheKeyFactory;

public final class CacheKeys {
    static {
        CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
    }

    public static String cacheKeyOf(DataSpec spec) {
        if (spec.key != null) {
            return spec.key;
        }
        return spec.uri.toString();
    }
}
