/*
 * Returns uri unchanged without consulting the resolver, so the resolver may even be null.
 */
package app.bridge;

import android.net.Uri;

import io.bidmachine.media3.datasource.ResolvingDataSource;

public final class UriResolverUtils {

    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}
