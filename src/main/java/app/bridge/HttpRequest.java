/*
 * What a sender reads from a request: target URL, HTTP method, content type and body bytes.
 */
package app.bridge;

import com.facebook.biddingkit.http.client.HttpMethod;

/**
 * A request HttpClient can send: where, how, and what.
 */
public interface HttpRequest {
    String getUrl();

    HttpMethod getMethod();

    String getContentType();

    byte[] getBody();
}
