// Stand-in for a class of the zMaticoo SDK's built-in video player (com.zmaticoo.sdk.video), which no
// registry serves: only the members that app.bridge calls.
package com.zmaticoo.sdk.video.guava;

import android.net.Uri;
import java.util.Map;

// The SDK's extractors factory.
public interface eb {
  za[] a(Uri uri, Map map);

  za[] b();
}
