/*
 * Implements TestDeviceUploadProvider by delegating uploadDevice straight to the static
 * DeviceUploadHelper.uploadDevice.
 */
package app.bridge;

import com.common.route.device.TestDeviceUploadProvider;

public class TestDeviceUploader2 implements TestDeviceUploadProvider {

    @Override
    public void uploadDevice() {
        DeviceUploadHelper.uploadDevice();
    }
}
