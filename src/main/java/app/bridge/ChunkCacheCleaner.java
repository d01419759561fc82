/*
 * Exposes a static clean method whose body is empty, so calls change nothing.
 */
package app.bridge;

public final class ChunkCacheCleaner {

    public static void clean() {
    }
}
