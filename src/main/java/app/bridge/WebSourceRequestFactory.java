/*
 * Starts a WebSourceRegistrationRequest.Builder from the given raw source params list and top
 * origin URI, passing both on unchanged; the caller finishes the builder and builds the request.
 */
package app.bridge;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebSourceRequestFactory {

  public static WebSourceRegistrationRequest.Builder newBuilder(
      List sourceParams, Uri topOriginUri) {
    return new WebSourceRegistrationRequest.Builder(sourceParams, topOriginUri);
  }
}
