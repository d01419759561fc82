/*
 * Returns the absolute path of a video_ads folder under the current app's cache folder, creating
 * it if absent, or null when there is no app.
 */
package app.bridge;

import com.common.common.UserApp;

import java.io.File;

/**
 * Cache folder of downloaded video ads and their images, under the app's cache folder; made if
 * missing. Null before the application has started.
 */
public class VideoCacheDir {
    private static final String DIR_NAME = "video_ads";

    public static String getPath() {
        UserApp app = UserApp.curApp();
        if (app == null) {
            return null;
        }
        File dir = new File(app.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
