/*
 * Implements eb. Method b returns what nb.a() yields, and method a hands itself, the URI and the
 * response headers to ExtractorsHelper.getExtractors.
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.nb;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

public final class ExtractorsProvider implements eb {

    @Override
    public final za[] b() {
        return nb.a();
    }

    @Override
    public za[] a(Uri uri, Map responseHeaders) {
        return ExtractorsHelper.getExtractors(this, uri, responseHeaders);
    }

}
