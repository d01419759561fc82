/*
 * Implements eb: b returns ft.a() directly, and a passes itself, the uri and the map to
 * ExtractorsHelper.getExtractors.
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.ft;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

public final class MediaExtractorFactory implements eb {
    @Override
    public final za[] b() {
        return ft.a();
    }

    @Override // com.zmaticoo.sdk.video.guava.eb
    public za[] a(Uri uri, Map map) {
        return ExtractorsHelper.getExtractors(this, uri, map);
    }
}
