/*
 * Reports online config fetch results and holds back the game-side callback until the first frame.
 * Before onFirstFrame, onSyncResult keeps the latest code in pendingResult; after it, onSyncResult
 * forwards the code to UserGameHelperRoute at once. Success listeners are notified on every
 * non-zero result. Sync start, success and failure reach AnalyticsTracker under DBTOnlineConfig2
 * only when the isReportOnlineConfigSyncResult flag is on. OSS request outcomes go to
 * EventReporter only while its remotecfg business is enabled.
 */
package app.bridge;

import com.common.common.ConstantReader;
import com.common.route.UserGameHelperRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线参数拉取结果的上报与回调
 */
class OnlineConfigLoader {
    private boolean firstFrameArrived = false;//首帧是否已到达
    /**
     * -1 means no result is held, so a result whose code is -1 would never be replayed.
     */
    private int pendingResult = -1;//首帧到达前保留的结果，首帧到达时回调
    private List<ConfigSuccessListener> configListeners;//保存回调接口
    private String relationId = "";//OSS上报的relation_id

    OnlineConfigLoader() {

    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void reportSyncSuccess(int count) {
        if (!isSyncReportEnabled()) {
            return;
        }
        ConfigLogger.info("\u5728\u7ebf\u53c2\u6570\u62c9\u53d6\u6210\u529f\uff0c\u4e0a\u62a5\u6253\u70b9OnlineConfig2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "success");
        // The count is sent as given; reportSyncStart sends a name key instead of a result key.
        params.put("count", count);
        AnalyticsTracker.trackEvent("DBTOnlineConfig2", params, 1);
    }

    /**
     * 在线参数同步数据 展示fail
     */
    public void reportSyncFailed() {
        if (!isSyncReportEnabled()) {
            return;
        }
        ConfigLogger.info("\u5728\u7ebf\u53c2\u6570\u62c9\u53d6\u5931\u8d25\uff0c\u4e0a\u62a5\u6253\u70b9OnlineConfig2");

        HashMap<String, Object> data = new HashMap<>();
        data.put("result", "failed");
        AnalyticsTracker.trackEvent("DBTOnlineConfig2", data, 1);
    }

    /**
     * 在线参数上报开关
     */
    public boolean isSyncReportEnabled() {
        // Read from the ads constants on every call, with false as the default.
        return ConstantReader.getAdsContantValueBool("isReportOnlineConfigSyncResult", false);
    }

    /**
     * 在线参数加载结果回调
     */
    public void onSyncResult(int result) {
        if (firstFrameArrived) {
            ConfigLogger.info("\u6e38\u620f\u5df2\u521d\u59cb\u5316\uff0c\u76f4\u63a5\u4e0a\u62a5\u4e8b\u4ef6\uff0ccode = " + result);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(result);
        } else {
            ConfigLogger.info("\u6e38\u620f\u8fd8\u672a\u521d\u59cb\u5316\uff0c\u6dfb\u52a0\u4e8b\u4ef6\uff0ccode = " + result);
            // Only the last result before the first frame is kept; an earlier one is overwritten.
            pendingResult = result;
        }
        //通知回调
        if (configListeners != null && !configListeners.isEmpty() && result != 0) {
            // Iterating over a copy lets a listener remove itself during its callback without a
            // ConcurrentModificationException.
            List<ConfigSuccessListener> copy = new ArrayList<>(configListeners);
            for (ConfigSuccessListener call : copy) {
                call.onConfigSuccess();
            }
        }
    }

    public synchronized void addConfigSuccessListener(ConfigSuccessListener call) {
        if (call == null) {
            return;
        }
        if (configListeners == null) {
            configListeners = new ArrayList<>(2);
        }
        configListeners.add(call);
    }


    /**
     * 首帧到达
     * 设置首帧已到达标志，并回调之前保留的结果。
     */
    public void onFirstFrame() {
        firstFrameArrived = true;
        // pendingResult is not cleared, so a second onFirstFrame call forwards the same result
        // again.
        if (pendingResult != -1) {
            ConfigLogger.info("\u9996\u5e27\u5230\u8fbe\uff0c\u56de\u8c03\u7ed3\u679c\uff1a" + pendingResult);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(pendingResult);
        }
    }

    /**
     * 在线参数同步数据 展示start
     */
    public void reportSyncStart() {
        if (!isSyncReportEnabled()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "start");
        AnalyticsTracker.trackEvent("DBTOnlineConfig2", params, 1);
    }

    public synchronized void removeConfigSuccessListener(ConfigSuccessListener call) {
        if (call == null || configListeners == null) {
            return;
        }
        configListeners.remove(call);
    }

    public void reportOssEvent(boolean result, String host, String md5, int length, int time) {
        boolean allowed = EventReporter.getInstance().isBizEnabled("remotecfg");
        if (!allowed) {
            ConfigLogger.warn("OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("host", host);
        data.put("bizid", "remotecfg_oss");
        data.put("uuid", md5);
        data.put("count", length);
        data.put("relation_id", relationId);
        // relation_id stays empty until setRelationId is called, and the duration key is named in
        // milliseconds.
        data.put("request_status", (result ? "success" : "fail"));
        data.put("_duration_ms", time);
        EventReporter.getInstance().report(data);
    }
}
