/*
 * Each call looks up the PhotoPickProvider anew from the ServiceLocator and forwards the activity
 * to it; without a provider, every call does nothing.
 */
package app.bridge;

import android.app.Activity;

import com.common.route.photopick.PhotoPickProvider;

import java.util.function.Consumer;

/**
 * Picture picking through the PhotoPickProvider; without one, nothing is picked.
 */
public class PhotoPickHelper {

    public static void registerLauncher(Activity activity) {
        PhotoPickProvider provider = ServiceLocator.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.registerPickLauncher(activity);
        }
    }

    public static void unregisterLauncher(Activity activity) {
        PhotoPickProvider provider = ServiceLocator.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.unregisterPickLauncher(activity);
        }
    }

    /** Hands the path of the picture picked from the album to onPicked (no cropping). */
    public static void pickFromAlbum(Activity activity, Consumer<String> onPicked) {
        PhotoPickProvider provider = ServiceLocator.getInstance().getProvider(PhotoPickProvider.class);
        // Without a provider, onPicked is never called, so callers get no answer at all rather
        // than a null path.
        if (provider != null) {
            // false turns cropping off; onPicked::accept adapts the Consumer to the provider's
            // callback type.
            provider.pickPicFromAlbum(activity, false, onPicked::accept);
        }
    }
}
