/*
 * Volley request that keeps the response body as raw bytes and hands them to a single listener.
 * While parsing, it records the Content-Type header and a file name taken from
 * Content-Disposition. The cache entry is built from the response headers.
 */
package app.bridge;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class FileDownloadRequest extends Request<byte[]> {

    /**
     * Receives the raw body on delivery; only the constructors assign it.
     */
    private Response.Listener<byte[]> responseListener;
    private String contentType;
    private String fileName;

    public FileDownloadRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public FileDownloadRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        responseListener = listener;
    }

    @Override
    public String getBizName(){
        // Reports an empty business name for every download.
        return "";
    }

    @Override
    protected void deliverResponse(byte[] response) {
        responseListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // 这里不进行解码，直接用字节数组接收数据
        byte[] data = response.data;
        Map<String, String> headers = response.headers;

        // 从响应头部获取MIME类型
        contentType = headers.get("Content-Type");
        // 获取文件名
        if (headers.get("Content-Disposition")==null || headers.get("Content-Disposition").length() < 23) {
            fileName = null;
        } else {
            fileName = headers.get("Content-Disposition").substring(22);
            // remove the trailing "
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        // The bytes are returned undecoded, with cache metadata parsed from the same response
        // headers.
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

}
