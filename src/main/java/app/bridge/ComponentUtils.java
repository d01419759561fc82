package app.bridge;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponents;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

/**
 * Android 组件工具类
 * 
 * 提供 Android 相关组件的可用性检查和组件实例的创建。
 */
public class ComponentUtils {

    /**
     * 创建组件实例
     * 
     * 通过反射创建 AndroidComponentsImpl 实例。创建过程中出现任何异常时返回 null。
     * 
     * @return 组件实例，如果不可用则返回 null
     */
    public static AndroidComponents createAndroidComponents() {
        // Any Throwable, including a linkage error from loading the class or a failing
        // constructor, yields null instead of reaching the caller.
        try {
            // 确保类已加载
            int classMarker = AndroidComponentsImpl.class.getModifiers();
            // 使用反射创建实例
            return AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 检查 Android 组件是否可用
     * 
     * 通过检查 AndroidComponentsImpl 类是否存在来判断。
     * 
     * @return true 如果 Android 组件可用，否则 false
     */
    public static boolean isAndroidComponentsAvailable() {
        // Only ClassNotFoundException is caught here; any other Throwable raised while loading the
        // class propagates to the caller.
        try {
            // 使 catch 子句可以编译
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // 尝试加载 AndroidComponentsImpl 类
            int classMarker = AndroidComponentsImpl.class.getModifiers();
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查 Android 主线程是否可用
     * 
     * 通过反射调用 Looper.getMainLooper() 来判断。
     * 
     * @return true 如果主线程可用，否则 false
     */
    public static boolean isMainLooperAvailable() {
        try {
            // The class is looked up by name, so this compiles without android.os and returns
            // false where it is absent.
            Class<?> looperClass = Class.forName("android.os.Looper");
            java.lang.reflect.Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooperMethod.invoke(null);
            // A null main looper also counts as unavailable.
            return mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | 
                 InvocationTargetException e) {
            return false;
        }
    }
}
