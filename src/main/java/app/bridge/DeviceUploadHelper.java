/*
 * Puts DevicesUtils.getDeviceId(false) under "device_id" in a one-entry map and passes it with the
 * event name to BaseActivityHelper.onNewEvent.
 */
package app.bridge;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.DevicesUtils;

import java.util.HashMap;

/**
 * Reports this device as a test device: an analytics event "test_device_upload" with its id.
 */
public class DeviceUploadHelper {

    public static void uploadDevice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", DevicesUtils.getDeviceId(false));
        BaseActivityHelper.onNewEvent("test_device_upload", params);
    }
}
