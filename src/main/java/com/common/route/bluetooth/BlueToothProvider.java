/*
 * Contract for a Bluetooth link reached through the IProvider bridge, covering setup and teardown,
 * device scanning, connection by an integer index, and raw byte sending and receiving.
 */
package com.common.route.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import app.bridge.core.IProvider;

import java.util.List;

public interface BlueToothProvider extends IProvider {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void init(Context context);
    void onDestroy();
    void createBluetoothConnect();
    void scanDevices();
    void scanDevicesCancle();
    String getDeviceListToJsonString(List<BluetoothDevice> devices);
    /**
     * Takes a position as an int rather than a BluetoothDevice, and the boolean return carries the
     * outcome.
     */
    boolean connectBluetooth(int index);
    String getConnectionDevices();
    String getBluetoothName();
    boolean sendMessage(byte[] message);
    /**
     * The caller asks for a size; the length of the returned array is decided by the
     * implementation.
     */
    byte[] getMessage(int size);
    void disconnect();
    void showToast(Context context, String text);
}
