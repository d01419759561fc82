/*
 * Snapshots the status code, final URL and header fields of an HttpURLConnection together with an
 * already-read body, and exposes the status and the body text.
 */
package app.bridge;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * HTTP 响应类
 */
public class HttpResponse {

  private byte[] body;
  private int statusCode;
  private String url;
  private Map<String, List<String>> headers;

  public HttpResponse(HttpURLConnection conn, byte[] body) {
    // If any read throws, the fields not yet set keep their defaults: status 0, and null URL or
    // headers. The body is still stored.
    try {
      this.statusCode = conn.getResponseCode();
      this.url = conn.getURL().toString();
      this.headers = conn.getHeaderFields();
    } catch (Throwable throwable) {
      // 忽略读取响应信息时的异常
    }
    this.body = body;
  }

  /**
   * 获取 HTTP 状态码
   *
   * @return HTTP 状态码整数值
   */
  public int getStatusCode() {
    return statusCode;
  }

  /**
   * 获取响应内容的字符串形式
   *
   * @return 响应体的字符串表示，如果响应体为 null 则返回 null
   */
  public String getBodyAsString() {
    if (body != null) {
      return new String(body);
    } else {
      return null;
    }
  }
}
