/*
 * Contract with a single no-argument call, uploadDevice, reached through the IProvider bridge.
 */
package com.common.route.device;

import app.bridge.core.IProvider;

public interface TestDeviceUploadProvider extends IProvider {
    void uploadDevice();
}
