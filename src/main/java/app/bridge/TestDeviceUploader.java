/*
 * A lazily created singleton that looks up a TestDeviceUploadProvider once, in its constructor,
 * and forwards upload requests to it. If no provider was registered at that moment, uploads do
 * nothing.
 */
package app.bridge;

import com.common.route.device.TestDeviceUploadProvider;

public class TestDeviceUploader {
    private final TestDeviceUploadProvider provider;
    private volatile static TestDeviceUploader instance;

    private TestDeviceUploader() {
        provider = ServiceLocator.getInstance().getService(TestDeviceUploadProvider.class);
    }

    public static TestDeviceUploader getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built instance
        // without taking the lock.
        if (instance == null) {
            synchronized (TestDeviceUploader.class) {
                if (instance == null) {
                    instance = new TestDeviceUploader();
                }
            }
        }
        return instance;
    }

    public void uploadTestDevice() {
        if (provider != null) {
            provider.uploadDevice();
        }
    }

}
