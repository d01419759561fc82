/*
 * Replaces the cached activity task manager service object inside ActivityTaskManager's static
 * singleton with a dynamic proxy, so that failures from one service call can be caught.
 * installHook first reads the remote key HookIATMSwitch and gives up on any non-empty value, then
 * runs only on SDK 30 devices whose brand is Samsung. It reaches the singleton and its mInstance
 * field by reflection, wraps the current value in the proxy and writes the proxy back. The handler
 * forwards every call to the original object, but failures from reportSizeConfigurations are
 * logged and end the app through doAppExit instead of reaching the caller.
 */
package app.bridge;

import android.os.Build;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityTaskHookInstaller {
    public static void installHook() {
        String onlineConfig = RemoteConfigFacade.getConfig("HookIATMSwitch");
        // Any non-empty value, whatever it says, turns the hook off; only a null or empty config
        // lets installation continue.
        if (!TextUtils.isEmpty(onlineConfig)) {
            Logger.LogI("BugFix.HookIATM", "Online config switch closed....>" + onlineConfig);
            return;
        }
        // Both checks must pass: SDK 30 with brand "samsung" in any letter case continues, while
        // SDK 31, or SDK 30 on another brand, logs and returns.
        if (Build.VERSION.SDK_INT != 30 || !Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            Logger.LogI("BugFix.HookIATM", "hook IATM not match version(" + Build.VERSION.SDK_INT + ") or brand(" + Build.BRAND + ")!");
            return;
        }

        try {
            Class<?> activityTaskManagerClazz = Class.forName("android.app.ActivityTaskManager");
            Field iActivityTaskManagerSingletonField = activityTaskManagerClazz.getDeclaredField("IActivityTaskManagerSingleton");
            iActivityTaskManagerSingletonField.setAccessible(true);
            // The field is static, so it is read with a null receiver.
            Object iActivityTaskManagerSingleton = iActivityTaskManagerSingletonField.get(null);
            if (null == iActivityTaskManagerSingleton) {
                Logger.LogI("BugFix.HookIATM", "hook iActivityManagerSingleton is empty!");
                return;
            }
            // 获取对 iActivityManagerSingleton 对象中的系统服务对象 mInstance 的访问权限
            Class<?> singletonClz = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            // 获取系统服务对象 mInstance 的当前值
            Object iActivityManager = mInstanceField.get(iActivityTaskManagerSingleton);
            // With no service object yet there is nothing to wrap, so the singleton is left as it
            // is.
            if (null == iActivityManager) {
                Logger.LogI("BugFix.HookIATM", "hook iActivityManager is empty!");
                return;
            }
            Class<?> iActivityTaskManagerClass = Class.forName("android.app.IActivityTaskManager");
            // The proxy implements only IActivityTaskManager and is created with that interface's
            // class loader, so every interface call on it goes to the handler.
            Object iActivityTaskManagerProxy = Proxy.newProxyInstance(iActivityTaskManagerClass.getClassLoader(), new Class[]{iActivityTaskManagerClass}, new ActivityTaskInvocationHandler(iActivityManager));
            // Writing the proxy is the last reflective step, so a failure in any earlier step
            // leaves the original service object in place.
            mInstanceField.set(iActivityTaskManagerSingleton, iActivityTaskManagerProxy);
            Logger.LogI("BugFix.HookIATM", "hook success!");
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or field or denied access, is only
            // logged, and the app runs without the hook.
            Logger.LogE("BugFix.HookIATM", "hook error..>" + e);
        }
    }

    private static class ActivityTaskInvocationHandler implements InvocationHandler {

        /**
         * The original service object that every proxied call is forwarded to.
         */
        private final Object target;

        public ActivityTaskInvocationHandler(Object activityManager) {
            this.target = activityManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            // Only this one method name gets the catch-and-exit handling; every other method is
            // forwarded as is.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Logger.LogD("BugFix.HookIATM", "hook reportSizeConfigurations execute ");
                    // Any exception raised by the target arrives wrapped in
                    // InvocationTargetException and is caught below, leaving result null as the
                    // proxy's return value.
                    result = method.invoke(target, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.LogE("BugFix.HookIATM", "reportSizeConfigurations exception: " + e.toString());
                    // After logging, the failure ends the app instead of propagating to the
                    // framework code that made the call.
                    UserAppHelper.getInstance().doAppExit();
                }
            } else {
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping rethrows the target's own exception, so callers see what they
                    // would have seen without the proxy rather than a reflection wrapper.
                    throw e.getCause();
                }
            }
            return result;
        }
    }
}
