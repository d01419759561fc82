package app.bridge;

/**
 * Result of UnZipHelper.unzipAsync, told on the worker thread.
 */
public interface UnZipCallback {
    /**
     * @param tag     the caller's tag
     * @param destDir the directory the archive was unpacked into
     */
    void onSuccess(String tag, String destDir);

    /**
     * @param tag     the caller's tag
     * @param srcFile the archive that could not be unpacked
     */
    void onFailure(String tag, String srcFile);
}
