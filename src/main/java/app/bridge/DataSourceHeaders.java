/*
 * Returns an empty, unmodifiable map for any data source and never reads its argument, so callers
 * cannot add headers to the result.
 */
package app.bridge;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders {
    @UnstableApi
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
