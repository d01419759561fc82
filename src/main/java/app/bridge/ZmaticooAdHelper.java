/*
 * Static release method whose body is empty, so calling it changes nothing.
 */
package app.bridge;

import com.zmaticoo.sdk.video.guava.p3;

public final class ZmaticooAdHelper {
    public static void release(p3 ad) {
    }
}
