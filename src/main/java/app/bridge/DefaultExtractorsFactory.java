/*
 * Implements the video SDK's eb interface: the two-argument method hands itself, the URI and the
 * response headers to VideoExtractorsFactoryHelper, and the no-argument method returns yb.a().
 */
package app.bridge;

import android.net.Uri;

import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.yb;
import com.zmaticoo.sdk.video.guava.za;

import java.util.Map;

public final class DefaultExtractorsFactory implements eb {
  @Override
  public za[] a(Uri uri, Map responseHeaders) {
    return VideoExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final za[] b() {
    return yb.a();
  }
}
