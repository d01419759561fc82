/*
 * Zips a directory tree into one archive, and extracts zip archives from a file path or from app
 * assets into a folder named after the archive. Both unzip paths follow the same order: checkPaths
 * validates the inputs, prepareOutputDir creates output/<name without extension>, and
 * extractEntries streams each entry into that folder. extractEntries rejects any entry whose
 * canonical path escapes the folder. Failures surface as UnZipException, except that zipDirectory
 * reports an I/O failure by returning null.
 */
package app.bridge;

import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.zipfile.UnZipException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Recurses depth-first. Each entry name is the file's path below the source's parent, joined
     * with File.separator; for example, a source "logs" holding "a/b.txt" yields the entry
     * "logs/a/b.txt" on Unix.
     */
    private static void addToZip(File file, String fileName, ZipOutputStream zipOutputStream) throws IOException {
        // Hidden files are skipped, and so are hidden directories together with everything inside
        // them.
        if (file.isHidden()) {
            return;
        }
        // Directories get no entry of their own, so empty directories do not appear in the
        // archive.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, and that directory is then
            // skipped without error.
            if (files != null) {
                for (File f : files) {
                    addToZip(f, fileName + File.separator + f.getName(), zipOutputStream);
                }
            }
        } else {
            byte[] buffer = new byte[1024];
            int len;
            FileInputStream in = new FileInputStream(file);
            zipOutputStream.putNextEntry(new ZipEntry(fileName));
            while ((len = in.read(buffer)) >= 0) {
                zipOutputStream.write(buffer, 0, len);
            }
            in.close();
        }
    }

    public static String zipDirectory(String sourcePath, String output) throws UnZipException {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(output)) {
            // Null or empty paths are rejected before any file is opened.
            throw new UnZipException("Source or output path Empty");
        }
        File source = new File(sourcePath);

        // The output file is created or truncated before the source is read, so a file exists at
        // output even when the method returns null.
        try (FileOutputStream fileOutputStream = new FileOutputStream(output);
             ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream)) {
            addToZip(source, source.getName(), zipOutputStream);
        } catch (IOException ignored) {
            // Any IOException, including one raised while closing the streams, yields null instead
            // of an exception.
            return null;
        }
        return output;
    }

    public static String unzipFromAssets(String filePath, String output) throws UnZipException {
        // Validation and folder creation happen before the asset is opened, so a missing asset
        // still leaves an empty target folder.
        checkPaths(filePath, output);
        File dstFile = prepareOutputDir(filePath, output);
        // Every "@assets/" occurrence is removed, so "@assets/pack/res.zip" opens the asset
        // "pack/res.zip" and extracts into output/res.
        String filePathInAssets = filePath.replace("@assets/", "");
        try (InputStream inputStream = UserApp.curApp()
                .getResources().getAssets().open(filePathInAssets);
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            return extractEntries(zipInputStream, dstFile.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    /**
     * Copies 4096 bytes at a time. The destination path is returned only after every entry has
     * been written.
     */
    static String extractEntries(ZipInputStream zipInputStream, String dstCanonicalPath) throws UnZipException, IOException {
        byte[] buffer = new byte[4096];
        ZipEntry entry = zipInputStream.getNextEntry();
        while (entry != null) {
            // Each entry name is resolved against the destination, so a name such as "../x"
            // canonicalizes to a path outside it.
            File file = new File(dstCanonicalPath + File.separator, entry.getName());
            // Adding the separator stops a sibling like "/out/res2" from passing as inside
            // "/out/res".
            if (!file.getCanonicalPath().startsWith(dstCanonicalPath + File.separator)) {
                Logger.LogD("ZipUtils", "doOtherFileUnPack: file canonicalPath is outside of the target directory");
                throw new UnZipException("Entry is outside of the target directory");
            }
            if (entry.isDirectory()) {
                if (!(file.exists() || file.mkdirs())) {
                    Logger.LogD("ZipUtils", "doUnPack: can't create/delete dir");
                    throw new UnZipException("doUnPack: can't create/delete dir");
                }
            } else {
                // Parent folders are created here for files whose directory entries are absent or
                // appear later in the archive.
                File parent = file.getParentFile();
                if (parent != null) {
                    if (!(parent.exists() || parent.mkdirs())) {
                        Logger.LogD("ZipUtils", "doUnPack: can't create parent directory");
                        throw new UnZipException("Cannot create parent directory");
                    }
                    // This catches the case where an earlier entry wrote a regular file at this
                    // parent's path.
                    if (!parent.isDirectory()) {
                        Logger.LogD("ZipUtils", "doUnPack: parent path is not a directory");
                        throw new UnZipException("Parent path is not a directory");
                    }
                }
                // An existing file is overwritten, and the inner try closes each output before the
                // next entry is read.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    int size;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // whole archive.
                    while ((size = zipInputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, size);
                    }
                }
            }
            zipInputStream.closeEntry();
            // The loop ends when getNextEntry returns null after the last entry.
            entry = zipInputStream.getNextEntry();
        }
        return dstCanonicalPath;
    }

    /**
     * The output path must already exist as a directory; only the per-archive subfolder is created
     * later.
     */
    static void checkPaths(String filePath, String output) throws UnZipException {
        if (TextUtils.isEmpty(filePath)) {
            throw new UnZipException("Source path Empty");
        }
        if (TextUtils.isEmpty(output) || !new File(output).isDirectory()) {
            throw new UnZipException("Output path Empty or not directory");
        }
    }

    /**
     * Only the name part of filePath matters: "/sdcard/dl/theme.zip" with output "/data/x" gives
     * "/data/x/theme".
     */
    static File prepareOutputDir(String filePath, String output) throws UnZipException {
        File sourceFile = new File(filePath);
        String fileName = sourceFile.getName();
        fileName = stripExtension(fileName);
        String folderPath = output + File.separator + fileName;
        File targetFolder = new File(folderPath);
        // An existing folder is reused, so a new extraction merges with its contents and
        // overwrites same-named files.
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }
        return targetFolder;
    }

    /**
     * Follows the same steps as unzipFromAssets, but reads filePath from the file system.
     */
    public static String unzipFile(String filePath, String output) throws UnZipException {
        checkPaths(filePath, output);
        File dstFile = prepareOutputDir(filePath, output);
        try (InputStream inputStream = new FileInputStream(filePath); ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            return extractEntries(zipInputStream, dstFile.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    /**
     * Rejects names with no dot or with the last dot first or last: ".zip" (dot at 0) and "data."
     * (dot at 4, length 5) both throw, while "a.b.zip" gives "a.b".
     */
    static String stripExtension(String filename) throws UnZipException {
        int lastIndexOfDot = filename.lastIndexOf(".");
        if (lastIndexOfDot <= 0 || lastIndexOfDot >= filename.length() - 1) {
            throw new UnZipException("FileName without extension");
        }
        return filename.substring(0, lastIndexOfDot);
    }
}
