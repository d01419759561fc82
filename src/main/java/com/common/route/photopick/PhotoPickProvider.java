/*
 * Declares a photo-picking service with launchers registered and unregistered per Activity, and
 * pictures taken from camera or album, optionally cropped, reported to a PhotoPickCallBack.
 */
package com.common.route.photopick;

import android.app.Activity;

import app.core.bridge.BaseProvider;

public interface PhotoPickProvider extends BaseProvider {
    String TAG = "COM-PhotoProvider";
    void registerPickLauncher(Activity activity);
    void unregisterPickLauncher(Activity activity);
    void pickPicFromCamera(Activity activity, boolean isCrop, PhotoPickCallBack callback);
    void pickPicFromAlbum(Activity activity, boolean isCrop, PhotoPickCallBack callback);
}
