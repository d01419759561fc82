/*
 * Returns the given MediaSource.Factory as is; the CmcdConfiguration.Factory argument is never
 * read or applied.
 */
package app.bridge;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.CmcdConfiguration;

public final class MediaSourceFactoryHelper2 {

    public static MediaSource.Factory withCmcdConfiguration(
            MediaSource.Factory factory, CmcdConfiguration.Factory configurationFactory) {
        return factory;
    }
}
