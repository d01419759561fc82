/*
 * Implements eb by handing both methods to ExtractorsHelper: b returns
 * ExtractorsHelper.emptyExtractors(), and a passes this factory along with the Uri and map.
 */
package app.bridge;

import android.net.Uri;

import java.util.Map;

/**
 * 自定义ExtractorsFactory 实现
 */
public final class ZmaticooExtractorsFactory implements com.zmaticoo.sdk.video.guava.eb {
    @Override
    public final com.zmaticoo.sdk.video.guava.za[] b() {
        return ExtractorsHelper.emptyExtractors();
    }

    @Override
    public com.zmaticoo.sdk.video.guava.za[] a(Uri uri, Map map) {
        return ExtractorsHelper.getExtractors(this, uri, map);
    }

}
