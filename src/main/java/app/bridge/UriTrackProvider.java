/*
 * Implements eb by delegation: a passes itself, the URI and headers to
 * ExtractorsHelper.getExtractors, and b returns x.a().
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.x;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

public final class UriTrackProvider implements eb {

    @Override
    public za[] a(Uri uri, Map headers) {
        return ExtractorsHelper.getExtractors(this, uri, headers);
    }

    @Override
    public final za[] b() {
        return x.a();
    }

}
