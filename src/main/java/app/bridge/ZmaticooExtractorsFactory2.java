/*
 * Implements the eb interface: b returns ji.d(), and a hands this factory, the URI and the header
 * map to ExtractorFactoryGuard2.createExtractors.
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.ji;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

public final class ZmaticooExtractorsFactory2 implements eb {

    @Override
    public final za[] b() {
        return ji.d();
    }

    @Override
    public za[] a(Uri uri, Map map) {
        return ExtractorFactoryGuard2.createExtractors(this, uri, map);
    }
}
