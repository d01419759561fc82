/*
 * Builds a Volley POST whose whole body getBody assembles in memory: one part per form field, then
 * the file part, then the closing boundary. The reply body is decoded as UTF-8 and handed to the
 * listener.
 */
package app.bridge;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * POST of one file with form fields as multipart/form-data; the response body is the result.
 */
public class MultipartRequest extends Request<String> {
    /**
     * The boundary is random per request, so it is unlikely to occur inside the field values or
     * the file bytes.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> params;
    private final String fileField;
    private final File file;
    private final String mimeType;
    private final Response.Listener<String> listener;

    public MultipartRequest(String url, Map<String, String> params, String fileField, File file, String mimeType,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The Volley base class keeps the error listener; only the success listener is held here.
        super(Method.POST, url, errorListener);
        this.params = params;
        this.fileField = fileField;
        this.file = file;
        this.mimeType = mimeType;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                    // Each field becomes "--boundary", a Content-Disposition line, a blank line
                    // and the value; a null value is written as "null".
                    write(out, e.getValue() + "\r\n");
                }
            }
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n");
            write(out, "Content-Type: " + mimeType + "\r\n\r\n");
            // The whole file is read into memory, so the body size is the file size plus the
            // headers.
            out.write(Files.readAllBytes(file.toPath()));
            // The final delimiter carries a trailing "--" to mark the end of the body.
            write(out, "\r\n--" + boundary + "--\r\n");
        } catch (IOException e) {
            // A failure to read the file leaves getBody as an unchecked exception.
            throw new IllegalStateException("cannot read " + file, e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The reply is decoded as UTF-8 whatever charset the headers name; the cache headers come
        // from the response.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
