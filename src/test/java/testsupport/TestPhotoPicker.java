package testsupport;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

/** Photo-pick module for tests: "picks" the file the test names. */
public class TestPhotoPicker implements PhotoPickProvider {
    public static String nextPath;

    @Override
    public void registerPickLauncher(Activity activity) {
    }

    @Override
    public void unregisterPickLauncher(Activity activity) {
    }

    @Override
    public void pickPicFromCamera(Activity activity, boolean isCrop, PhotoPickCallBack callback) {
        callback.onPickResult(nextPath);
    }

    @Override
    public void pickPicFromAlbum(Activity activity, boolean isCrop, PhotoPickCallBack callback) {
        callback.onPickResult(nextPath);
    }
}
