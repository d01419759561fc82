/*
 * Runs as a GameTask step: refreshes, then applies PerformanceManager settings, and only afterward
 * calls listener.proceed to continue.
 */
package app.bridge;

/**
 * 设备性能检测拦截器
 */
public class DevicePerformanceInterceptor implements GameTask {

    private String tag = "GameTask-DevicePerformanceInterceptor";

    @Override
    public void intercept(GameTask.GameTaskListener listener) {
        PerformanceManager.getInstance().refresh();
        PerformanceManager.getInstance().apply();
        listener.proceed();
    }
}
