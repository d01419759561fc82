package com.facebook.biddingkit.http.client;

/**
 * Stand-in for the Facebook bidding kit's HTTP method (com.facebook.biddingkit.http.client), which no
 * registry serves: the methods app.bridge.HttpClient sends, with the name and the stream directions
 * it sets on the connection.
 */
public enum HttpMethod {
    GET("GET", false, true),
    POST("POST", true, true);

    private final String methodName;
    private final boolean doOutput;
    private final boolean doInput;

    HttpMethod(String methodName, boolean doOutput, boolean doInput) {
        this.methodName = methodName;
        this.doOutput = doOutput;
        this.doInput = doInput;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean getDoOutput() {
        return doOutput;
    }

    public boolean getDoInput() {
        return doInput;
    }
}
