package app.bridge;

import android.net.Uri;
import com.zmaticoo.sdk.video.guava.eb;
import com.zmaticoo.sdk.video.guava.za;
import java.util.Map;

/** The default method of zMaticoo's extractors factory (eb), and its empty factory's body. */
public final class ExtractorsHelper {

  /** The URI and the response headers play no part: the factory's own extractors. */
  public static za[] getExtractors(eb factory, Uri uri, Map responseHeaders) {
    return factory.b();
  }

  public static za[] emptyExtractors() {
    return new za[0];
  }
}
