/*
 * Wraps ConfigSwitch.queryLocation behind a singleton, logs each outcome and relays the message
 * string to the caller's IpLocationCallback.
 */
package com.common.game.utils;

import com.common.common.utils.ConfigSwitch;
import com.common.common.utils.Logger;

public class IpLocationUtil {

    private static volatile IpLocationUtil instance;
    public static String TAG = "COM-IpLocationUtil";

    private IpLocationUtil() {}

    public static IpLocationUtil getInstance() {
        if(instance == null){
            synchronized (IpLocationUtil.class){
                instance = new IpLocationUtil();
            }
        }
        return instance;
    }

    /**
     * ipLocationCallback is used without a null check, so it must be non-null by the time a result
     * arrives.
     */
    public void requestLocation(IpLocationCallback ipLocationCallback){
        ConfigSwitch.queryLocation(new ConfigSwitch.LocationCallback() {
            @Override
            public void onSuccess(String msg) {
                Logger.LogD(TAG, "获取位置信息成功：" + msg);
                ipLocationCallback.onSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                Logger.LogD(TAG, "获取位置信息报错：" + msg);
                ipLocationCallback.onFail(msg);
            }
        });
    }


    /**
     * Receives the raw message from the location query, on success or on failure.
     */
    public interface IpLocationCallback{
        void onSuccess(String msg);
        void onFail(String msg);
    }

}
