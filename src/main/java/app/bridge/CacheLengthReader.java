/*
 * Looks up "exo_len" in response.b and reads its first eight bytes as a big-endian long, or
 * returns -1 when absent.
 */
package app.bridge;

import com.yandex.mobile.ads.impl.v90;

import java.nio.ByteBuffer;

public final class CacheLengthReader {
    public static long getContentLength(v90 response) {
        byte[] lenBytes = response.b.get("exo_len");
        return lenBytes != null ? ByteBuffer.wrap(lenBytes).getLong() : -1;
    }
}
