/*
 * applyVideoConfig takes a z1 player and has an empty body, so calling it changes nothing.
 */
package app.bridge;

import com.zmaticoo.sdk.video.exo.z1;

public final class VideoConfigHelper {
    public static void applyVideoConfig(z1 zPlayer) {
    }
}
