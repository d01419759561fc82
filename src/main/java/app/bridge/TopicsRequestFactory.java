/*
 * Returns a fresh GetTopicsRequest.Builder on each call to newBuilder.
 */
package app.bridge;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsRequestFactory {
    public static GetTopicsRequest.Builder newBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
