/*
 * Static wrappers around the Bluetooth provider registered with ServiceLocator. Every method
 * fetches the provider anew on each call, so a provider registered later is picked up without
 * re-initialising. When a provider exists, each method forwards its arguments unchanged and
 * returns the provider's result. When none is registered, actions do nothing and queries return
 * fixed defaults: an empty string, false, or an empty byte array. These wrappers impose no call
 * order, so sequencing such as init before scanning or connecting is left to the provider and its
 * callers.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

import com.common.route.bluetooth.BlueToothProvider;

public class BlueToothHelper {
    public static void cancelScan(){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.scanDevicesCancle();
        }
    }
    /**
     * Forwards the activity result unchanged; the provider decides which request codes concern it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.onActivityResult(requestCode,resultCode,data);
        }
    }
    public static void init(Context context){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.init(context);
        }
    }
    public static String getConnectionDevices(){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            return blueToothProvider.getConnectionDevices();
        }
        // Without a provider, callers get an empty string rather than null.
        return "";
    }

    public static void createConnection(){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.createBluetoothConnect();
        }
    }

    /**
     * position is passed through as given; its meaning and valid range are set by the provider.
     */
    public static boolean connectDevice(int position ){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            return blueToothProvider.connectBluetooth(position);
        }
        // false covers both "no provider" and a failed connect, so callers cannot tell the two
        // apart.
        return false;
    }

    public static void disconnect(){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.disconnect();
        }
    }

    public static boolean sendMessage(byte[] msg){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            return blueToothProvider.sendMessage(msg);

        }
        // false here means no provider was registered, not that sending failed.
        return false;
    }

    public static void scanDevices( ){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            blueToothProvider.scanDevices();
        }
    }

    /**
     * nCurIndex is forwarded unchanged to the provider.
     */
    public static byte[] getMessage(int nCurIndex){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            return blueToothProvider.getMessage(nCurIndex);
        }
        // Returns a new zero-length array rather than null, so callers can read its length without
        // a null check.
        return new byte[]{};
    }
    public static String getBluetoothName(){
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if(blueToothProvider!=null){
            return blueToothProvider.getBluetoothName();
        }
        return "";
    }
}
