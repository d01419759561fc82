/*
 * A plain holder behind the HttpRequest interface. URL and headers are fixed at construction,
 * while method, content type and body stay null until a subclass sets the protected fields.
 */
package app.bridge;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

/**
 * Holds a request's URL and headers; subclasses set the method and, for a body, its type and bytes.
 */
public class BaseHttpRequest implements HttpRequest {
    private final String url;
    /**
     * Kept as given, not copied, so later changes by the caller show through.
     */
    protected final Map<String, String> headers;
    protected HttpMethod method;
    protected String contentType;
    protected byte[] body;

    public BaseHttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
