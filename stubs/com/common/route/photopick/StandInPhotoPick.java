package com.common.route.photopick;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the framework's photo-pick module (a PhotoPickProvider), which no registry serves.
 * There is no camera or album here: a pick writes a plain grey placeholder picture (PNG) into the
 * app's cache and hands back its path, or null when it cannot be written.
 */
public class StandInPhotoPick implements PhotoPickProvider {
    @Override
    public void registerPickLauncher(Activity activity) {
    }

    @Override
    public void unregisterPickLauncher(Activity activity) {
    }

    @Override
    public void pickPicFromCamera(Activity activity, boolean isCrop, PhotoPickCallBack callback) {
        pickPicFromAlbum(activity, isCrop, callback);
    }

    @Override
    public void pickPicFromAlbum(Activity activity, boolean isCrop, PhotoPickCallBack callback) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.LTGRAY);
        try {
            File file = File.createTempFile("picked", ".png", activity.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            callback.onPickResult(file.getAbsolutePath());
        } catch (IOException e) {
            callback.onPickResult(null);
        }
    }
}
