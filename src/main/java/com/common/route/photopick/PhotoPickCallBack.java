/*
 * Single-method callback whose implementers must handle a null path.
 */
package com.common.route.photopick;

/**
 * Result of a picture pick: the path of the picked file, or null when nothing was picked.
 */
public interface PhotoPickCallBack {
    void onPickResult(String path);
}
