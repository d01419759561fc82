/*
 * Gates PerformanceTimer start and finish calls behind a flag that is read once when the class
 * loads. It also exposes the key strings callers use as event names.
 */
package app.bridge;

/**
 * DbtTracer 类在在线配置 "enable_dbt_performance" 开启时，将事件交给性能计时器记录。
 */
public class DbtTracer {
    public static String startTotalKey = "dbt_start_total";
    public static String applicationKey = "dbt_appliction";
    public static String onlineConfigKey = "dbt_online_config";
    public static String gameActKey = "dbt_gameAct";
    public static String startActKey = "dbt_startAct";

    /**
     * Set once during class initialization and never reassigned, so a later change to the online
     * config has no effect. Any value that converts to a nonzero int enables tracing, and the
     * fallback 0 disables it.
     */
    private static boolean dbtEnabled = (0 != PriceUtil.toInt(com.common.common.BaseActivityHelper.getOnlineConfigParams("enable_dbt_performance"), 0));

    /**
     * 在性能统计开启时，调用计时器的 startTimer。
     *
     * @param eventName 跟踪事件的名称。
     */
    public static void beginTrace(String eventName) {
        if (dbtEnabled) {
            PerformanceTimer.getInstance().startTimer(eventName);
        }
    }

    /**
     * 在性能统计开启时，调用计时器的 finishTimer。
     *
     * @param eventName 跟踪事件的名称。
     */
    public static void endTrace(String eventName) {
        if (dbtEnabled) {
            PerformanceTimer.getInstance().finishTimer(eventName);
        }
    }
}
