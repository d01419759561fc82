/*
 * Declares QR code generation, either returned as a Bitmap or as a path string, each in a plain
 * form and a styled form that takes colours and an optional logo.
 */
package com.common.route.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.core.bridge.BaseProvider;

public interface QRCodeProvider extends BaseProvider {
    String TAG = "COM-QRCodeProvider";
    Bitmap Create2DCode(String str, int size);
    /**
     * Colours are passed as hex strings, and logo may be null, as its annotation marks.
     */
    Bitmap Create2DCode(String str, int size, String foregroundColorHexString, String backgroundColorHexString, @Nullable Bitmap logo);
    String getPathQRCode(String content, int width, int height);
    String getPathQRCode(String content, int width, int height,
                                String foregroundColorHexString, String backgroundColorHexString,
                                @Nullable Bitmap logo);
}
