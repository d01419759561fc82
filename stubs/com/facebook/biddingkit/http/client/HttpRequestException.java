package com.facebook.biddingkit.http.client;

import app.bridge.HttpResponse;

/**
 * Stand-in for the Facebook bidding kit's request failure (com.facebook.biddingkit.http.client), which
 * no registry serves: the cause and the response (if any) that app.bridge.HttpClient attaches.
 * The kit's response type is the repo's app.bridge.HttpResponse.
 */
public class HttpRequestException extends Exception {
    private final HttpResponse httpResponse;

    public HttpRequestException(Throwable cause, HttpResponse httpResponse) {
        super(cause);
        this.httpResponse = httpResponse;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }
}
