/*
 * Two static helpers: one returns a new empty za array on each call, the other ignores the Uri and
 * map and returns the factory's b() result.
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

/**
 * The defaults of zMaticoo's extractors factory: no extractors, and creating for a Uri creates as
 * without one.
 */
public final class ExtractorsHelper {
    private ExtractorsHelper() {
    }

    public static za[] emptyExtractors() {
        return new za[0];
    }

    public static za[] getExtractors(eb factory, Uri uri, Map map) {
        return factory.b();
    }
}
