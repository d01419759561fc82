/*
 * Contract for positional reads from a byte source of known size that must be closed.
 */
package app.bridge;

import java.io.IOException;

public interface RandomAccessSource {
    int readAt(long position, byte[] buffer, int offset, int length) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
