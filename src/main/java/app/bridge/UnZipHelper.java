/*
 * A lazily created singleton that unpacks a zip archive in a background task and reports the
 * outcome to a callback. getInstance uses double-checked locking on a volatile field, so
 * concurrent first calls still produce one instance. unzipAsync hands a named task to
 * TaskExecutor, and the callback runs from that task rather than from the caller.
 */
package app.bridge;

import android.text.TextUtils;

import com.common.common.zipfile.UnZipException;

public class UnZipHelper {
    private volatile static UnZipHelper mZipHelper;

    private UnZipHelper() {

    }

    public static UnZipHelper getInstance() {
        if (mZipHelper == null) {
            synchronized (UnZipHelper.class) {
                if (mZipHelper == null) {
                    mZipHelper = new UnZipHelper();
                }
            }
        }
        return mZipHelper;
    }

    /**
     * 异步解压数据包
     *
     * @param srcZipFile  解压的数据包
     * @param destDiskDir 解压后的路径
     * @param tag         解压包标识
     * @param callback    解压回调结果
     */
    public void unzipAsync(final String srcZipFile, final String destDiskDir, final String tag, final UnZipCallback callback) {
        TaskExecutor.execute(new NamedTask("common-UnZipHelper") {
            @Override
            public void execute() {
                try {
                    if (!TextUtils.isEmpty(srcZipFile)) {
                        // A source starting with "@assets/" is read through
                        // ZipUtils.unzipFromAssets and any other path through ZipUtils.unzipFile;
                        // the directory either one returns is what onSuccess receives.
                        String destDir = srcZipFile.startsWith("@assets/") ? ZipUtils.unzipFromAssets(srcZipFile, destDiskDir) : ZipUtils.unzipFile(srcZipFile, destDiskDir);
                        callback.onSuccess(tag, destDir);
                    } else {
                        // A null or empty source is reported as a failure with that same value,
                        // without trying to unzip.
                        callback.onFailure(tag, srcZipFile);
                    }
                } catch (UnZipException e) {
                    e.printStackTrace();
                    callback.onFailure(tag, srcZipFile);
                }
            }
        });

    }
}
