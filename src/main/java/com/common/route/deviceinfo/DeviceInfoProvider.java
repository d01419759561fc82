/*
 * Contract for reading device, SIM, network and Wi-Fi identifiers through the IProvider bridge; no
 * method takes arguments, and all return strings except isNetworkRoaming.
 */
package com.common.route.deviceinfo;

import app.bridge.core.IProvider;

public interface DeviceInfoProvider extends IProvider {
    String getDeviceId();
    String getSubscriberId();
    boolean isNetworkRoaming();
    String getSimOperator();
    String getNetworkOperatorName();
    String getLine1Number();
    String getSimSerialNumber();
    String getSimOperatorName();
    String getAndroidId();
    String getMac();
    String getIpAddress();
    String getServiceSetID();
    String getBasicServiceSetID();
    String getReceivedSignalStrengthIndicator();
    String getHardwareSerialNumber();
    String getOsCountryCode();
}
