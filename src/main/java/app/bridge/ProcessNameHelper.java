/*
 * Finds the current process name by trying three sources in order and caching the first non-empty
 * answer. getProcessName tries Application.getProcessName on API 28 and above, then a reflective
 * call to ActivityThread.currentProcessName, then a match of this pid against ActivityManager's
 * running processes. Each source returns null when it cannot answer, and the next source is then
 * tried. The other public methods can be called alone and never touch the cache.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameHelper {
    /**
     * Shared cache for getProcessName. A null or empty value counts as not cached, so a failed
     * lookup is retried in full on the next call.
     */
    private static String processName = null;

    public static String getProcessNameByPid(Context context) {
        if (context == null) {
            return null;
        } else {
            // A running process whose pid equals this one is taken as the answer. If there is no
            // such entry, no ActivityManager or no process list, the result is null.
            int myPid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                if (processes != null)
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.pid == myPid) {
                            return process.processName;
                        }
                    }
            }
            return null;
        }
    }

    /**
     * 获取进程名称
     */
    @Nullable
    public static String getProcessName(@NonNull Context context) {
        //1) 已缓存则直接返回
        if (!TextUtils.isEmpty(processName)) return processName;
        //2）API 28 及以上通过 Application 获取
        processName = getProcessNameApi28();
        // An empty string from a source is treated like null, so the next source is tried.
        if (!TextUtils.isEmpty(processName)) return processName;
        // 3 反射 ActivityThread.currentProcessName()
        processName = getProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) return processName;
        // 4 通过 getRunningAppProcesses 获取
        return processName = getProcessNameByPid(context);
    }

    public static String getProcessNameApi28() {
        // Below API 28 the static Application.getProcessName does not exist, so null is returned
        // and the caller falls through.
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        return null;
    }

    public static String getProcessNameReflect() {
        String processName = null;
        try {
            @SuppressLint("PrivateApi")
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = clazz.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }
}
