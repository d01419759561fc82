/*
 * Holds back chosen content providers at app start and installs them later. initProvider uses
 * reflection on ActivityThread to read the bound application's provider list, moves entries
 * matching two ad and analytics provider names into yandexProvider, and writes the rest back so
 * that list holds only the kept providers. It also caches the current ActivityThread and its
 * installContentProviders method in static fields. initYandexProvider later invokes that method
 * with the held-back list, so initProvider must have run to completion first.
 */
package com.common.game.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.util.Log;

import com.common.common.utils.ConfigSwitch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理yandex后台加载初始化Provider的问题
 */
public class ProviderHookUtils {

    private static volatile ProviderHookUtils mInstance;
    private static final String Tag = "ProviderHookUtils -- ";
    public static Class<?> activityThreadClass;
    /**
     * Filled by initProvider; isInit keeps a second call from appending the same entries again.
     */
    public static List<ProviderInfo> yandexProvider = new ArrayList<>();
    public static List<ProviderInfo> myTargetProvider = new ArrayList<>();
    public static List<ProviderInfo> remainProvider = new ArrayList<>();
    public static Object currentActivityThread;
    public static Method installContentProvidersMethod;
    /**
     * Set before the reflective work, so a failed attempt is never retried.
     */
    public boolean isInit = false;
    public ProviderHookUtils() {}

    public static ProviderHookUtils getInstance(){
        if(mInstance == null){
            synchronized (ProviderHookUtils.class){
                if(mInstance == null){
                    mInstance = new ProviderHookUtils();
                }
            }
        }
        return mInstance;
    }
    private void log(String msg){
        Log.d(Tag, msg);
    }

    public void initProvider(){
        // When the switch is off, isInit stays false, so a later call can still run.
        if (!ConfigSwitch.isEnabled()) {
            return;
        }
        log("ProviderHookUtils: init");
        if(isInit) return;
        isInit = true;

        try{
            //获取ActivityThread对象
            activityThreadClass = Class.forName("android.app.ActivityThread");
            @SuppressLint({"SoonBlockedPrivateApi", "PrivateApi"}) Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            currentActivityThread = currentActivityThreadMethod.invoke(null);
            // 获取AppBindData对象
            @SuppressLint("SoonBlockedPrivateApi") Field mBoundApplicationField = activityThreadClass.getDeclaredField("mBoundApplication");
            mBoundApplicationField.setAccessible(true);
            Object mBoundApplication = mBoundApplicationField.get(currentActivityThread);
            // 获得providers
            Field providersField = mBoundApplication.getClass().getDeclaredField("providers");
            providersField.setAccessible(true);
            List<ProviderInfo> originalProviders = (List<ProviderInfo>) providersField.get(mBoundApplication);
            // An empty list leaves nothing to hold back, and the install method is then never
            // looked up.
            if (originalProviders.size() == 0) return;
            log("initProvider providers:"+originalProviders);


            for(ProviderInfo info : originalProviders){
                // Matches on substrings of each entry's string form, which carries the provider's
                // names.
                if(info.toString().contains("MobileAdsInitializeProvider")
                        || info.toString().contains("io.appmetrica.analytics.internal.PreloadInfoContentProvider")){
                    yandexProvider.add(info);
                    log("find yandex provider");
                }else{
                    remainProvider.add(info);
                }
            }
            log("set providers:"+remainProvider);
            // 通过反射机制修改AppBindData中的超大的providers为精简版本
            providersField.set(mBoundApplication, remainProvider);
            installContentProvidersMethod = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
            installContentProvidersMethod.setAccessible(true);
        }catch (Exception e){
            e.printStackTrace();
            log(" Exception"+e.toString());
        }
    }

    /**
     * Needs initProvider to have reached the method lookup; otherwise
     * installContentProvidersMethod is null and the call throws, as do any reflective errors.
     */
    public void initYandexProvider(Context context) throws Exception {
        log(" init Yandex Provider");
        installContentProvidersMethod.invoke(currentActivityThread, context, yandexProvider);
    }

}
