/*
 * Zips a directory into an archive in its parent folder, and deletes a file by path, only logging
 * any failure.
 */
package com.common.third.manager.oss;

import app.bridge.ZipUtils;

import com.common.common.utils.Logger;

import java.io.File;

public class ZipHelper {
    private final static String TAG = "ZipHelper";

    public static void delete(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            Logger.LogD(TAG, "delete zip failed: " + e.getMessage());
        }

    }

    public static String zip(String fileName, String filePath) throws Exception {
        // Drops everything from the first dot onward, so "report.log.txt" becomes "report.zip",
        // while a name without a dot just gains ".zip".
        String zipFileName = fileName.replaceAll("\\..+$", "") + ".zip";

        File file = new File(filePath);

        String zipPath = file.getParent();


        return ZipUtils.zipDirectory(filePath, zipPath + File.separator + zipFileName);
    }


}
