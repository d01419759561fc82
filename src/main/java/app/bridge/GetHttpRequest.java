/*
 * A BaseHttpRequest with a URL and headers whose method is set to GET after the base constructor
 * runs.
 */
package app.bridge;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

public class GetHttpRequest extends BaseHttpRequest {
    public GetHttpRequest(String url, Map<String, String> headers) {
        super(url, headers);
        method = HttpMethod.GET;
    }
}
