/*
 * A static helper that takes the factory as an explicit argument and returns the array from its
 * b().
 */
package app.bridge;

import android.net.Uri;
import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.za;
import java.util.Map;

/** The default method of zMaticoo's extractors factory (eb), taking the factory first. */
public final class VideoExtractorsFactoryHelper {

  /** The URI and the response headers play no part: the factory's own extractors. */
  public static za[] createExtractors(eb factory, Uri uri, Map responseHeaders) {
    return factory.b();
  }
}
