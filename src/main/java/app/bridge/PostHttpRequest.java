package app.bridge;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

/**
 * Builds a POST request from a URL, headers, content type and body for BaseHttpRequest.
 */
public class PostHttpRequest extends BaseHttpRequest {
    public PostHttpRequest(String url, Map<String, String> headers, String contentType, byte[] body) {
        super(url,headers);
        method = HttpMethod.POST;
        this.contentType = contentType;
        // Stores the caller's array reference, so later changes to that array show in the request.
        this.body = body;
    }
}
