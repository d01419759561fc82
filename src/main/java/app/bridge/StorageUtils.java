/*
 * Returns the absolute path of a self_ads folder and creates the folder if it is absent. The base
 * is the cache folder or the external files folder, and internal files is the fallback when the
 * chosen base is null.
 */
package app.bridge;

import android.content.Context;

import java.io.File;

/**
 * Folder of the self-run ads' files that ship with the app or were placed on the device (local
 * mode of VideoAdCoverLoader): under the app's external files folder, or its internal one when
 * there is no external storage; with inCache, under the cache folder instead. Made if missing.
 */
public class StorageUtils {
    private static final String DIR_NAME = "self_ads";

    public static String getDirPath(Context context, boolean inCache) {
        File base = inCache ? context.getCacheDir() : context.getExternalFilesDir(null);
        // This fallback also applies when the cache folder was chosen.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
