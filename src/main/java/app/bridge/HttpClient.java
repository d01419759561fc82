/*
 * Sends HTTP requests over HttpURLConnection with timed retries, fixed headers and, for HTTPS,
 * optional pin and hostname sets handed to SslConfigurator. get and post build a request for
 * execute, which turns any failure into null, and executeWithRetries loops over doRequest, which
 * opens, configures and connects the connection, writes the body and reads the normal or error
 * stream. Fields carry state between these steps: connectTimeout is rewritten before each attempt
 * and connected is set by doRequest and read by shouldRetry, so concurrent calls on one instance
 * mix them.
 */
package app.bridge;

import com.facebook.biddingkit.http.client.HttpMethod;
import com.facebook.biddingkit.http.client.HttpRequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {
    private Set<String> sslHostnames;
    private Set<String> sslPins;
    /**
     * TreeMap keeps names sorted and unique, so headers go out in key order and a repeated
     * addHeader replaces the earlier value.
     */
    private Map<String, String> headers = new TreeMap();
    /**
     * Starting value only: executeWithRetries overwrites it with backoffMillis before every
     * attempt, so setConnectTimeout has no lasting effect on requests sent through it.
     */
    protected int connectTimeout = 2000;
    /**
     * True once connect() has succeeded in the current doRequest; shouldRetry uses it to pick
     * which timeout to compare against.
     */
    private boolean connected = false;
    protected String charset = "UTF-8";
    private int maxRetries = 3;
    protected int readTimeout = 8000;

    /**
     * Recursive Fibonacci for 2..20; for n of 1 or less, or above 20, it returns n itself, ending
     * the recursion. Example: fibonacci(4) = fibonacci(3) + fibonacci(2) = 2 + 1 = 3.
     */
    private int fibonacci(int n) {
        return (n <= 1 || n > 20) ? n : fibonacci(n - 1) + fibonacci(n - 2);
    }

    /**
     * getErrorStream returns null when there is no error body, giving a response with a null body;
     * a null connection makes this throw, which doRequest turns into an exception without a
     * response.
     */
    protected HttpResponse readErrorResponse(HttpURLConnection httpURLConnection) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = httpURLConnection.getErrorStream();
            return new HttpResponse(httpURLConnection, inputStream != null ? readAll(inputStream) : null);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void setConnectTimeout(int n) {
        this.connectTimeout = n;
    }

    public HttpResponse get(String url, Map<String, String> map) {
        return execute(new GetHttpRequest(url, map));
    }

    public HttpResponse post(String url, String contentType, byte[] body) {
        return execute(new PostHttpRequest(url, null, contentType, body));
    }

    /**
     * Attempts 0, 1 and 2 give fibonacci(2), fibonacci(3), fibonacci(4) = 1, 2, 3, so 1000, 2000
     * and 3000 ms, used both as connect timeout and as sleep time.
     */
    protected int backoffMillis(int attempt) {
        return fibonacci(attempt + 2) * 1000;
    }

    /**
     * Any exception, including a RuntimeException, comes back as null, as does a run of attempts
     * that all failed.
     */
    public HttpResponse execute(HttpRequest httpRequest) {
        try {
            return executeWithRetries(httpRequest);
        } catch (Exception e) {
            return null;
        }
    }

    private void applyHeaders(HttpURLConnection httpURLConnection) {
        for (String key : headers.keySet()) {
            httpURLConnection.setRequestProperty(key, headers.get(key));
        }
        // Set after the custom headers, so an entry under the key Accept-Charset added through
        // addHeader is replaced by charset.
        httpURLConnection.setRequestProperty("Accept-Charset", this.charset);
    }

    private byte[] readAll(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[16384];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    public void setSslHostnames(Set<String> set) {
        this.sslHostnames = set;
    }

    public boolean hasResponse(HttpRequestException httpRequestException) {
        HttpResponse httpResponse = httpRequestException.getHttpResponse();
        return (httpResponse == null || httpResponse.getStatusCode() <= 0) ? false : true;
    }

    public void setReadTimeout(int n) {
        this.readTimeout = n;
    }

    /**
     * True when the failed attempt ran about as long as the relevant timeout, with 10 ms slack:
     * the read timeout once connected, else the connect timeout. Example: connect timeout 1000 ms
     * and a failure before connect after 995 ms gives 1005 >= 1000, so true; after 200 ms it gives
     * 210, so false.
     */
    protected boolean shouldRetry(Throwable throwable, long startTime) {
        long elapsedMillis = (System.currentTimeMillis() - startTime) + 10;
        if (this.connected) {
            if (elapsedMillis < this.readTimeout) {
                return false;
            }
            return true;
        } else if (elapsedMillis >= this.connectTimeout) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After a failure, a timeout-length one (shouldRetry true) retries at once unless it was the
     * last attempt; otherwise it sleeps connectTimeout and retries only if the exception carried a
     * response with a positive status, else stops. The exception is dropped: the result is a
     * response or null.
     */
    public HttpResponse executeWithRetries(HttpRequest httpRequest) throws HttpRequestException {
        long currentTimeMillis = System.currentTimeMillis();
        HttpResponse httpResponse = null;
        for (int attempt = 0; attempt < this.maxRetries; attempt++) {
            try {
                setConnectTimeout(backoffMillis(attempt));
                // Restarting the clock here keeps the previous attempt and any sleep out of
                // shouldRetry's elapsed time.
                currentTimeMillis = System.currentTimeMillis();
                httpResponse = doRequest(httpRequest.getUrl(), httpRequest.getMethod(), httpRequest.getContentType(), httpRequest.getBody());
                if (httpResponse != null) {
                    break;
                }
            } catch (HttpRequestException httpRequestException) {
                if (!shouldRetry(httpRequestException, currentTimeMillis) || attempt >= (this.maxRetries - 1)) {
                    if (!hasResponse(httpRequestException) || attempt >= (this.maxRetries - 1)) {
                        break;
                    }
                    try {
                        Thread.sleep(this.connectTimeout);
                    } catch (InterruptedException interruptedException) {
                        break;
                    }
                }
            }
        }
        return httpResponse;
    }

    public HttpClient addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    /**
     * SSL setup errors are wrapped without a response; other exceptions read the error stream, and
     * a positive status there is returned as a normal response, as when an HTTP error status makes
     * getInputStream throw. A malformed or non-HTTP URL leaves the connection null, so reading its
     * error stream fails and the exception carries no response.
     */
    protected HttpResponse doRequest(String url, HttpMethod httpMethod, String contentType, byte[] body) throws HttpRequestException {
        HttpURLConnection httpURLConnection = null;
        // Cleared once a returning path has closed the connection itself
        boolean disconnectOnExit = true;
        try {
            HttpResponse httpResponse;
            try {
                // Reset per attempt so shouldRetry sees whether this attempt, not an earlier one,
                // got connected.
                this.connected = false;
                httpURLConnection = openConnection(url);
                configureConnection(httpURLConnection, httpMethod, contentType);
                applyHeaders(httpURLConnection);
                boolean hasPins = this.sslPins != null && !this.sslPins.isEmpty();
                boolean hasHostnames = this.sslHostnames != null && !this.sslHostnames.isEmpty();
                if ((httpURLConnection instanceof HttpsURLConnection) && (hasPins || hasHostnames)) {
                    try {
                        SslConfigurator.configure((HttpsURLConnection) httpURLConnection, this.sslPins, this.sslHostnames);
                    } catch (Exception sslError) {
                        throw new HttpRequestException(sslError, null);
                    }
                }
                httpURLConnection.connect();
                this.connected = true;
                // Both flags come from the HttpMethod via configureConnection; a null body sends
                // nothing even for a method with output.
                if (httpURLConnection.getDoOutput() && body != null) {
                    writeBody(httpURLConnection, body);
                }
                httpResponse = httpURLConnection.getDoInput() ? readResponse(httpURLConnection) : new HttpResponse(httpURLConnection, null);
            } catch (Exception e) {
                if (e instanceof HttpRequestException) {
                    throw (HttpRequestException) e;
                }
                HttpResponse errorResponse;
                try {
                    errorResponse = readErrorResponse(httpURLConnection);
                } catch (Throwable readError) {
                    throw new HttpRequestException(e, null);
                }
                if (errorResponse != null && errorResponse.getStatusCode() > 0) {
                    disconnectOnExit = false;
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return errorResponse;
                }
                throw new HttpRequestException(e, errorResponse);
            }
            // Cleared before disconnecting so the finally block does not disconnect a second time.
            disconnectOnExit = false;
            httpURLConnection.disconnect();
            return httpResponse;
        } finally {
            if (disconnectOnExit && httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public void setSslPins(Set<String> set) {
        this.sslPins = set;
    }

    protected HttpURLConnection openConnection(String url) throws IOException {
        try {
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url + " is not a valid URL", e);
        }
    }

    protected HttpResponse readResponse(HttpURLConnection httpURLConnection) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            return new HttpResponse(httpURLConnection, inputStream != null ? readAll(inputStream) : null);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * getResponseCode makes the connection send the request and read the status line before
     * readResponse runs; doRequest ignores the returned code.
     */
    protected int writeBody(HttpURLConnection httpURLConnection, byte[] body) throws Exception {
        OutputStream outputStream = null;
        try {
            outputStream = httpURLConnection.getOutputStream();
            if (outputStream != null) {
                outputStream.write(body);
            }
            return httpURLConnection.getResponseCode();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    protected void configureConnection(HttpURLConnection httpURLConnection, HttpMethod httpMethod, String contentType) throws IOException {
        // Uses the connectTimeout executeWithRetries has just set for this attempt, so that
        // setting must precede doRequest.
        httpURLConnection.setConnectTimeout(this.connectTimeout);
        httpURLConnection.setReadTimeout(this.readTimeout);
        httpURLConnection.setRequestMethod(httpMethod.getMethodName());
        httpURLConnection.setDoOutput(httpMethod.getDoOutput());
        httpURLConnection.setDoInput(httpMethod.getDoInput());
        if (contentType != null) {
            httpURLConnection.setRequestProperty("Content-Type", contentType);
        }
    }
}
