package com.zmaticoo.sdk.video.guava;

import android.net.Uri;

import java.util.Map;

/** Stand-in for the zMaticoo SDK (com.zmaticoo.sdk), which no registry serves: only the members this project calls. A factory of extractors. */
public interface eb {
    za[] b();

    za[] a(Uri uri, Map map);
}
