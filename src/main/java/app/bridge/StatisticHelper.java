/*
 * Connects the app to two statistics pipelines: an event pipeline run by StatisticsAgent
 * (trackEvent, trackEventWithProps, trackEventAt) and a user-property pipeline run by
 * StatisticsFacade (setUserInfo, setUserProperty). init builds the global device properties, then
 * either runs initSdk itself or relies on an earlier preInit, and starts the uploader last. The
 * reportReady and initialized flags gate every public entry point. Both pipelines get providers
 * that compute properties for each upload, plus RemoteService callbacks that post through Volley
 * and block for the answer. These callbacks map server codes to success or
 * ServiceUnavailableException, and for event and ads traffic they rotate between a primary and a
 * backup host after repeated failures.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.utils.ArrayMap;
import com.common.common.utils.ConfigSwitch;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.newstatistic.LocalStorage;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.StatisticsAgent;
import com.common.newstatistic.StatisticsFacade;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so there is one configuration per process. Fields that start at -1 or
 * null are lazy caches, filled from online config or constants the first time they are read.
 */
public class StatisticHelper {

    /**
     * Holds the pending user properties for the next device-info upload. setUserInfoInternal fills
     * it, and the PropertiesSupplier merges it and then nulls it. Both steps run under the
     * StatisticHelper class lock, which is shared by the synchronized static methods.
     */
    private static JSONObject userInfo = new JSONObject();
    /**
     * Set to true only at the end of initSdk. Until then every track and flush call on the event
     * pipeline is dropped or skipped, and preInit uses the flag to avoid running initSdk a second
     * time.
     */
    private static boolean reportReady = false;
    /**
     * Set to true only after StatisticsFacade.init returns in startUploader. flushUserInfo refuses
     * to upload before that.
     */
    private static boolean initialized = false;
    private static String adzAppId;
    /**
     * A null value means the constant has not been read yet; isRegisterEventMode fills it once and
     * keeps the result.
     */
    private static Boolean registerEventMode;
    private static Boolean preInitEnabled;
    /**
     * -1 means not loaded yet. getMaxPkgSize replaces it with the online value, falling back to
     * 30.
     */
    private static int maxPkgSize = -1;
    private static int sendInterval = -1;
    /**
     * Failure thresholds for the backup host (xjp) and the primary host (hz). -1 means not read
     * yet, and the getters fall back to 0 and 2.
     */
    private static int xjpRetryCount = -1;
    private static int hzRetryCount = -1;
    /**
     * Reported as _trigger_type on the next common-properties build. isVersionChanged sets 1 (no
     * saved version) or 5 (version changed), and setUserInfoInternal sets whatever it receives.
     * The PropertiesProvider resets it to 0 right after reading it.
     */
    private static int triggerType = 0;
    /**
     * Points at the device-info object being built by the PropertiesSupplier. It is assigned
     * before any field is put, so it refers to the object as it is being filled.
     */
    private static JSONObject deviceInfo;
    /**
     * Failure counter and host flag for the "event" business id. switchHostIfNeeded advances them
     * after a failure, and resetHostState clears them after a success.
     */
    private static int eventRetryCount = 0;
    private static boolean useBackupEventHost = false;
    /**
     * Cached online switch string. Only the exact value "1" turns on host rotation and the
     * _producer_domain body field.
     */
    private static String hostSwitch;
    /**
     * Same counter and host flag as the event pair, kept separately for the "ads" business id, so
     * the two ids rotate on their own.
     */
    private static int adsRetryCount = 0;
    private static boolean adsUseBackupHost = false;
    private static JSONObject globalProps;
    /**
     * Last snapshot of the facade's super properties taken by saveTempProps. Its string form is
     * also persisted, for getUserDefinedProps.
     */
    private static JSONObject tempProps;

    /**
     * globalProps must exist before any event batch is built, because the event PropertiesProvider
     * copies it into every event. With pre-init disabled, the event pipeline starts here. With
     * pre-init enabled, initSdk runs only through preInit, so a caller who never calls preInit
     * leaves reportReady false and all events are dropped. startUploader runs last and sets
     * initialized.
     */
    public static void init(Context context) {
        logDebug("正式初始化SDK");
        globalProps = buildGlobalProps(context);
        logDebug("全局属性加载完成 " + globalProps.toString());
        if(!canPreInit()) {
            initSdk(context);
        }
        StatisticsAgent.getInstance().clearLocalData(context);
        startUploader(context);
    }

    /**
     * Runs initSdk early only when the pre-init constant allows it. The reportReady check makes
     * repeated calls do nothing, and init skips its own initSdk call in this mode.
     */
    public static void preInit(Context context) {
        if(canPreInit() && !reportReady) {
            logDebug("预初始化SDK");
            initSdk(context);
        }
    }
    /**
     * 初始化SDK
     *
     * @param context
     */
    public static void initSdk(final Context context) {
        // The interval, time and bulk-size providers are registered before StatisticsAgent.init
        // and are queried by the agent later. They therefore read the live static caches each
        // time, and reportReady is set only once init has returned.
        StatLogger.setShowLog(UserAppHelper.isShowLog());
        // Keeps NDConfig in step with isRegisterEventMode. The same flag picks API version 3.5 in
        // buildRequestParams and decides the field set in buildCommonProps and buildGlobalProps.
        if (!isRegisterEventMode()) {
            NDConfig config = NDConfig.getInstance(context);
            if (config != null) {
                config.setUseRegisterEvent(false);
            }
        }

        //设置时间间隔提供器
        StatisticsAgent.getInstance().setIntervalProvider(new StatisticsAgent.IntervalProvider() {
            @Override
            public int getInterval() {
                // The interval is loaded only while the cache still holds -1. For example, with no
                // online value the fallback 30 * 1000 gives 30000, which is cached and returned on
                // every later call. If the online value itself parses to -1, the cache stays -1
                // and the lookup repeats on the next call.
                if (StatisticHelper.getSendInterval() == -1) {
                    int curSendInterval = PriceUtil.toInt(BaseActivityHelper.getOnlineConfigParams("ndstatistics_send_interval"), 30 * 1000);
                    if (curSendInterval != StatisticHelper.getSendInterval()) {
                        StatisticHelper.sendInterval = curSendInterval;
                        StatisticHelper.logInfo("当前最新的 NDS 请求间隔即将生效 = " + curSendInterval);
                    }
                }
                return getSendInterval();
            }
        });

        //设置时间提供器
        StatisticsAgent.getInstance().setTimeProvider(new StatisticsAgent.TimeProvider() {
            @Override
            public long getTime() {
                // Event timestamps come from RemoteConfigFacade.getConfigTimestamp, not from the
                // device clock.
                return RemoteConfigFacade.getConfigTimestamp();
            }
        });

        //设置包大小提供器
        StatisticsAgent.getInstance().setBulkSizeProvider(new StatisticsAgent.BulkSizeProvider() {
            @Override
            public int getBulkSize() {
                // Delegates to the lazily cached bulk size, which is 30 when no online value
                // exists.
                return StatisticHelper.getMaxPkgSize();
            }
        });

        // 初始化SDK
        boolean supportApm = BuglyReporter.isApmSupported();
        // The PropertiesProvider runs for every event batch, so its date and identifier fields are
        // recomputed each time. The RemoteService performs the upload and either returns
        // "{code:0}" or throws.
        StatisticsAgent.getInstance().init(context, supportApm,
                new StatisticsAgent.PropertiesProvider() {
                    @Override
                    public JSONObject getProperties() {
                        // 东八区
                        final TimeZone tzSh = TimeZone.getTimeZone("Asia/Shanghai");
                        // Dates are formatted in Asia/Shanghai whatever the device zone is. For
                        // example, at 23:30 UTC the Shanghai wall clock reads 07:30 on the
                        // following day, so _date already shows the next day.
                        SimpleDateFormat trackTimeFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        trackTimeFormat.setTimeZone(tzSh);
                        final String trackTime = trackTimeFormat.format(
                                new Date(System.currentTimeMillis()));

                        // The first install time in milliseconds is shown to the second in the
                        // same zone. A value of 0 would render the epoch as 19700101 08:00:00.
                        SimpleDateFormat installTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = UserAppHelper.getFirstInstallTime();
                        installTimeFormat.setTimeZone(tzSh);
                        String installTime = installTimeFormat.format(new Date(firstInstallTime));
                        // oaid
                        String oaid = DevicesUtils.getOaid();
                        // A null oaid and an empty gaid become "", so these keys are always
                        // present in events. The device-info supplier in startUploader does the
                        // opposite and drops empty identifiers.
                        if (oaid == null) {
                            oaid = "";
                        }

                        String duid = GaidHelper.getGaid();
                        if (TextUtils.isEmpty(duid)) {
                            duid = "";
                        }

                        // afid 获取
                        String afid = AppIdentity.getAfid(context);

                        JSONObject props = new JSONObject();
                        try {
                            // Global properties are copied in first. Keys put afterwards replace
                            // any key of the same name, such as _carrier, which globalProps also
                            // holds in register-event mode.
                            JsonCopier.copyJson(globalProps, props);

                            props.put("_date", trackTime);
                            // oaid信息
                            props.put("_oaid", oaid);
                            // 安装版本
                            props.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
                            // 首次安装时间
                            props.put("_fst_time", installTime);
                            // gaid 获取
                            props.put("_gaid", duid);

                            // An empty or null carrier is sent as "UNKNOWN", never left out.
                            String carrier = DevicesUtils.getCarrier();
                            if (!TextUtils.isEmpty(carrier)) {
                                props.put("_carrier", carrier);
                            } else {
                                props.put("_carrier", "UNKNOWN");
                            }
                            props.put("afid", afid);
                        }
                        catch (JSONException e) {
                            // A JSONException stops filling, but the partly filled object is still
                            // returned and uploaded.
                            e.printStackTrace();
                        }
                        return props;
                    }
                },
                new RemoteService() {
                    @Override
                    public String sendRequest(String url, String params, boolean useNDStatistics, SSLSocketFactory socketFactory, String bizId) throws IOException, JSONException, ServiceUnavailableException {
                        // The test-server constant only replaces the final URL after the host has
                        // been chosen. The body may still have gained _producer_domain on the way.
                        boolean isTestServer = ConstantReader.getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                        final String sdkUrl;
                        logInfo("current biz_id before upload " + bizId);
                        String finalSDKUrl;
                        // With host switching off, every business id goes to the primary host and
                        // the body is sent unchanged.
                        if (!isHostSwitchOn()) {
                            logInfo("isHostSwitcherFlagOn false");
                            String domainFinal = "https://stat.example:8607";
                            sdkUrl = domainFinal + "/EventStatServ/reportByBody.do";
                            logInfo("Current request url is ==" + sdkUrl + ",param is ==" + params);
                        } else {
                            logInfo("isHostSwitcherFlagOn true");
                            // For "event" and "ads", params must parse as a JSON object; otherwise
                            // a JSONException leaves sendRequest. The chosen host, backup or
                            // primary according to useBackupEventHost or adsUseBackupHost, is also
                            // written into the body as _producer_domain.
                            if ("event".equals(bizId)) {
                                logInfo("match bizId event");
                                JSONObject bodyJson = new JSONObject(params);
                                if (useBackupEventHost) {
                                    String sdkUrl_back = "https://stat-backup.example:8707" + "/EventStatServ/reportByBody.do";
                                    bodyJson.put("_producer_domain", "https://stat-backup.example:8707");
                                    params = bodyJson.toString();
                                    sdkUrl = sdkUrl_back;
                                    logInfo("【event】【switch】 Current request url is ==" + sdkUrl + ",param is ==" + params);
                                } else {
                                    String sdkURl = "https://stat.example:8607" + "/EventStatServ/reportByBody.do";
                                    bodyJson.put("_producer_domain", "https://stat.example:8607");
                                    params = bodyJson.toString();
                                    sdkUrl = sdkURl;
                                    logInfo("【event】 Current request url is ==" + sdkUrl + ",param is ==" + params);
                                }
                            } else if ("ads".equals(bizId)) {
                                logInfo("match bizId ads");
                                JSONObject bodyJson2 = new JSONObject(params);
                                if (adsUseBackupHost) {
                                    String sdkUrl_back2 = "https://stat-backup.example:8707" + "/EventStatServ/reportByBody.do";
                                    bodyJson2.put("_producer_domain", "https://stat-backup.example:8707");
                                    params = bodyJson2.toString();
                                    sdkUrl = sdkUrl_back2;
                                    logInfo("【ads】【switch】 Current request url is ==" + sdkUrl + ",param is ==" + params);
                                } else {
                                    String sdkURl2 = "https://stat.example:8607" + "/EventStatServ/reportByBody.do";
                                    bodyJson2.put("_producer_domain", "https://stat.example:8607");
                                    params = bodyJson2.toString();
                                    sdkUrl = sdkURl2;
                                    logInfo("【ads】 Current request url is ==" + sdkUrl + ",param is ==" + params);
                                }
                            } else {
                                // Any other business id uses the primary host without
                                // _producer_domain. Its failures never rotate a host, because
                                // switchHostIfNeeded and resetHostState only act on "event" and
                                // "ads".
                                logInfo("match bizId nothing");
                                String sdkURl3 = "https://stat.example:8607" + "/EventStatServ/reportByBody.do";
                                sdkUrl = sdkURl3;
                                logInfo("Current request url is ==" + sdkUrl + ",param is ==" + params);
                            }
                        }
                        logInfo("final url is ==" + sdkUrl + ",param is ==" + params);
                        if (isTestServer) {
                            // The test URL is the NDS_EVENT_TEST_SERVER constant plus the same
                            // path. An empty constant leaves just the path.
                            finalSDKUrl = ConstantReader.getAdsContantValueString("NDS_EVENT_TEST_SERVER", "") + "/EventStatServ/reportByBody.do";
                        } else {
                            finalSDKUrl = sdkUrl;
                        }
                        // Blocks until Volley answers, fails or times out. A null result means the
                        // request failed or the thread was interrupted.
                        Object result = StatisticHelper.postSyncRequest(context, finalSDKUrl, params, isTestServer, useNDStatistics);
                        // A null result only logs here, then falls through to the switchHost call
                        // and the exception after the if chain.
                        if (!(result != null)) {
                            logInfo("Bad Request");
                        } else if (result instanceof String) {
                            JSONObject resp;
                            // In register-event mode the response is JSON with code and msg. A
                            // non-empty msg is logged as an unregistered-event error, and the code
                            // string replaces result. Outside this mode the raw body string itself
                            // is treated as the code. getString throws JSONException when either
                            // key is missing.
                            if (StatisticHelper.isRegisterEventMode()) {
                                try {
                                    resp = new JSONObject((String) result);
                                } catch (JSONException e) {
                                    logUserInfo("request successful， but response is not valid date format.");
                                    throw new ServiceUnavailableException("Service unavailable");
                                }
                                String event_code = resp.getString("code");
                                String tip = resp.getString("msg");
                                if (!TextUtils.isEmpty(tip)) {
                                    StatLogger.error("COM-NDStatisticHelper", "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + tip);
                                }
                                result = event_code;
                            }
                            // Codes -3 through 0 count as delivered: the host state resets and the
                            // agent gets "{code:0}". Any other code, for example 5, advances the
                            // failure counter or flips the host, then throws
                            // ServiceUnavailableException.
                            int code = PriceUtil.toInt(result, 10);
                            switch (code) {
                                case -3:
                                case -2:
                                case -1:
                                case 0:
                                    StatisticHelper.resetHostState(bizId);
                                    logInfo("Request successful res code is==" + code);
                                    return "{code:0}";
                                default:
                                    StatisticHelper.switchHost(bizId);
                                    logInfo("request successful， but code is not valid");
                                    throw new ServiceUnavailableException("Service unavailable");
                            }
                        } else {
                            // A result that is not a String is also treated as a failure and leads
                            // to the host switch below.
                            logInfo("Request successful but res fail");
                        }
                        StatisticHelper.switchHost(bizId);
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                });
        // Set only after StatisticsAgent.init returns, so track calls made during init are
        // discarded.
        reportReady = true;
    }

    /**
     * Does nothing until initSdk has run.
     */
    public static void flushReports() {
        if(reportReady) {
            StatisticsAgent.getInstance().flush();
        }
    }


    /**
     * 上报模块启动
     *
     * @param context
     */
    static void startUploader(final Context context) {

        // Debug mode is always turned on for the facade. The four arguments below supply the
        // common fields, the device fields, a version-based upload gate and the transport.
        StatisticsFacade.getInstance().setDebugMode(true);
        //上报模块初始化
        StatisticsFacade.getInstance().init(context,
                new StatisticsFacade.PropertiesProvider() {
                    @Override
                    public JSONObject getProperties() {
                        // Rebuilt for every upload, so _trigger_type reflects the value set since
                        // the last build.
                        JSONObject props = new JSONObject();
                        try {
                            String deviceId = DevicesUtils.getDeviceId(false);
                            props.put("_dev_id", deviceId);
                            //primary key 初始化
                            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                                props.put(NDStatConstants.KEY_USER_PRIMARY, AppIdentity.getSdkAppKey(UserAppHelper.curApp()));
                            } else {
                                props.put(NDStatConstants.KEY_USER_PRIMARY, UserAppHelper.getUmengAppKey());
                            }
                            props.put("apiver", "3.6");
                            // The trigger is read and then reset to 0 on the next line. A value
                            // set by isVersionChanged or setUserInfoInternal is therefore reported
                            // on exactly one build.
                            props.put("_trigger_type", triggerType);
                            resetTempCounter();
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                        return props;
                    }
                },
                new StatisticsFacade.PropertiesSupplier() {
                    @Override
                    public JSONObject getProperties() {
                        JSONObject props = new JSONObject();
                        // The static field points at this object before any key is put.
                        StatisticHelper.deviceInfo = props;
                        // nonEmptyOrNull turns "" into null, and Android's JSONObject.put with a
                        // null value removes the key. Empty identifiers are therefore left out
                        // instead of sent as empty strings. channelCountry is not wrapped, so it
                        // is put exactly as returned.
                        String mac = StatisticHelper.nonEmptyOrNull(UserAppHelper.getLocalMacAddress(context));
                        String imei = StatisticHelper.nonEmptyOrNull(DevicesUtils.getImei());
                        String imsi = StatisticHelper.nonEmptyOrNull(DevicesUtils.getImsi());
                        String afid = StatisticHelper.nonEmptyOrNull(AppIdentity.getAfid(context));
                        String duid = StatisticHelper.nonEmptyOrNull(GaidHelper.getGaid());
                        // 获取渠道信息
                        String channelFlagCode = StatisticHelper.nonEmptyOrNull(ChannelInfo.getInstance().getFlag());
                        String cname2Coce = StatisticHelper.nonEmptyOrNull(ChannelInfo.getInstance().getSecondFlag());
                        String channelCountry = ChannelInfo.getInstance().getCountry();
                        String channelAzb = StatisticHelper.nonEmptyOrNull(ChannelInfo.getInstance().getAzb());
                        String channelAb = StatisticHelper.nonEmptyOrNull(ChannelInfo.getInstance().getAb());
                        String oaid = StatisticHelper.nonEmptyOrNull(DevicesUtils.getOaid());
                        String cpuAbi = StatisticHelper.nonEmptyOrNull(DevicesUtils.getCpuAbi());

                        // 东八区
                        final TimeZone tzSh = TimeZone.getTimeZone("Asia/Shanghai");
                        // 首次安装时间
                        SimpleDateFormat installTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = UserAppHelper.getFirstInstallTime();
                        installTimeFormat.setTimeZone(tzSh);
                        String installTime = installTimeFormat.format(new Date(firstInstallTime));
                        String openglEsType = GlesInfo.getGlesType(UserAppHelper.getTopAct());
                        // The root check becomes 1 or 0. pkg_md5 is the md5 of the package data
                        // returned by DevicesUtils.
                        int isSystemRooted = DevicesUtils.isRooted() ? 1 : 0;
                        String pkgMD5 = DevicesUtils.md5(DevicesUtils.getPackageData(UserAppHelper.curApp()));
                        // Manufacturer, brand, model, OS version and screen size come from
                        // LocalStorage's cached device map. A missing entry is null and is
                        // therefore removed by put.
                        Map<String, Object> dynamicInfoMap = LocalStorage.getInstance(context).getDeviceInfo();

                        try {
                            // 应用包名
                            props.put("_pkg", UserAppHelper.getAppPkgName(context));
                            props.put("_app_version", UserAppHelper.getVersionName(context));
                            // 渠道号
                            props.put("_chnl", UserAppHelper.getAppChannelStatic());
                            props.put("_manufacturer", dynamicInfoMap.get("_mfr"));
                            props.put("_brand", dynamicInfoMap.get("_brand"));
                            props.put("afid", afid);
                            // 语言
                            props.put("lang", LocaleUtils.getInstance().getLanguage(context));
                            // 时区
                            props.put("zone", UserAppHelper.getOsTimeZone(context));
                            //广告SDK 广告id
                            props.put("_ad_id", StatisticHelper.getAdzId());
                            // android_id
                            props.put("_andr_id", DevicesUtils.getAndroidId());
                            // 机型
                            props.put("_dev_model", dynamicInfoMap.get("_dev_model"));
                            // Imei
                            props.put("_imei", imei);
                            // Imsi
                            props.put("_imsi", imsi);
                            // 首次安装时间
                            props.put("_inst_time", installTime);
                            props.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
                            // 设备mac地址
                            props.put("_mac", mac);
                            // 原始渠道号
                            props.put("_ori_chnl", UserAppHelper.getUmengChannel());
                            // osType
                            props.put("_os_type", 1);
                            // _os_type and _dev_type are always sent as 1.
                            props.put("_dev_type", 1);
                            // os版本
                            props.put("_os_version", dynamicInfoMap.get("_os_ver"));
                            // 地区
                            props.put("_region", UserAppHelper.getOsCountryCode(context));
                            // gaid 获取
                            props.put("_gaid", duid);

                            // 渠道信息
                            props.put("_chnl_flag", channelFlagCode);
                            props.put("_chnl2_flag", cname2Coce);
                            // cname_country
                            props.put("_chnl_country", channelCountry);
                            // channel az
                            props.put("_chnl_azb", channelAzb);
                            props.put("_chnl_ab", channelAb);

                            props.put("_chnl_group", ChannelInfo.getInstance().getGroup());

                            // oaid信息
                            props.put("_oaid", oaid);
                            // cpu abi信息
                            props.put("_cpu_abi", cpuAbi);

                            // cpu个数
                            props.put("_cpu_num", DevicesUtils.getCpuCount());
                            // 内存大小
                            props.put("_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
                            // opengl es 版本
                            props.put("opengl_es_type", openglEsType);
                            // 是否root
                            props.put("is_system_rooted", isSystemRooted);
                            // 包 md5
                            props.put("pkg_md5", pkgMD5);
                            // 屏幕宽度
                            props.put("_screen_width", dynamicInfoMap.get("_scr_width"));
                            // 屏幕高度
                            props.put("_screen_height", dynamicInfoMap.get("_scr_height"));

                            // 标识SDK数据请求
                            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                                // Marks payloads from the SDK app type with proxy "1", as
                                // buildGlobalProps does for events.
                                props.put("proxy", "1");
                            }
                            // Pending user properties are merged and then cleared while holding
                            // the class lock that setUserInfoInternal also holds, so each pending
                            // set rides on one device-info build only. userInfo is null here after
                            // an earlier clear, which the null check covers.
                            synchronized (StatisticHelper.class) {
                                if (userInfo != null && userInfo.length() > 0) {
                                    JsonCopier.copyJson(userInfo, props);
                                    clearUserInfo();
                                }
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return props;
                    }
                },
                new StatisticsFacade.UploadCallback() {
                    @Override
                    public boolean isUploadAllowed() {
                        // Uploads are allowed only when no version is saved or the saved one
                        // differs. As a side effect, isVersionChanged sets triggerType to 1 or 5,
                        // which the common provider reports.
                        return isVersionChanged(context);
                    }

                    // Saving the current version here means the same version no longer passes
                    // isUploadAllowed until it changes again.
                    @Override
                    public void onUploadRequested() {
                        // 版本号落表
                        updateSavedVersion(context);
                    }
                },
                new RemoteService() {
                    @Override
                    public String sendRequest(String url, String params, boolean encrypt, SSLSocketFactory sslSocketFactory, String bizId) throws IOException, JSONException, ServiceUnavailableException {
                        // The user-info transport has no host rotation. It always uses the primary
                        // host unless the test-server constant is set.
                        boolean isTestServer = ConstantReader.getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                        // SDK 请求URL
                        String sdkUrl;
                        if(isTestServer) {
                            sdkUrl = ConstantReader.getAdsContantValueString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2";
                        } else {
                            sdkUrl = "https://stat.example:8607/UserStatServ/reportV2";
                        }
                        StatisticHelper.logUserInfo("Current request url is ==" + sdkUrl + ",param is ==" + params);
                        // postForResult sends ENCODE_DATA and sign as request parameters, unlike
                        // the JSON body postSyncRequest builds for events.
                        Object result = StatisticHelper.postForResult(context, sdkUrl, params, isTestServer);

                        // 满足其中一个条件表示接口请求失败
                        // 1、res 不存在
                        // 2、res不是字符串
                        // 3、返回res是字符串，但是返回状态码不是 0000、3001、3009 和 9999
                        if (!(result != null)) {
                            StatisticHelper.logUserInfo("Bad Request");
                        } else if (result instanceof String) {
                            JSONObject resp;
                            try {
                                resp = new JSONObject((String) result);
                            } catch (JSONException e) {
                                StatisticHelper.logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }

                            // getString throws JSONException when code or msg is missing, so that
                            // case leaves sendRequest as a JSONException, not a
                            // ServiceUnavailableException.
                            String res = resp.getString("code");
                            String tip = resp.getString("msg");
                            // Four codes count as success and return "{code:0}", and only 3001
                            // with a message logs an error. Any other code, for example "1000",
                            // throws ServiceUnavailableException.
                            switch (res) {
                                case "0000":
                                case "9999":
                                case "3009":
                                case "3001":
                                    if ("3001".equals(res) && !TextUtils.isEmpty(tip)) {
                                        StatLogger.error("COM-NDStatisticHelper", "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + tip);
                                    }
                                    StatisticHelper.logUserInfo("Request successful res code is==" + res);
                                    return "{code:0}";
                                default:
                                    StatisticHelper.logUserInfo("request successful， but code is not valid");
                                    throw new ServiceUnavailableException("Service unavailable");
                            }

                        } else {
                            StatisticHelper.logUserInfo("Request successful but res fail");
                        }
                        // Null and non-string results end here as failures.
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                }
        );
        // Set only after StatisticsFacade.init has returned; flushUserInfo checks it.
        initialized = true;
    }

    /**
     * 比较v1和v2是否相等
     *
     * @param context 上下文
     */
    private static boolean isVersionChanged(Context context) {
        // Worked cases: saved "1.2" and current "1.3" set triggerType to 5 and return true. Saved
        // null sets 1 and returns true. Equal versions return false and leave triggerType as it
        // was.
        String v1 = getSavedVersion(context);
        String v2 = UserAppHelper.getVersionName(context);
        if (v1 == null) {
            triggerType = 1;
            return true;
        } else {
            if (!v1.equals(v2)) {
                triggerType = 5;
                return true;
            }
        }
        return false;
    }

    private static JSONObject buildCommonProps(Context context, JSONObject extra) {
        // Recomputed for every tracked event. The launcher day count goes out as _day and is also
        // the key for the user-day lookup.
        int day = BaseActivityHelper.getLauncherDays(context);
        boolean hasUserDayInfo = UserDayTracker.getInstance().hasUserDayInfo(day);
        Map<String, Object> dynamicInfoMap = LocalStorage.getInstance(context).getDeviceInfo();
        JSONObject commonProps = new JSONObject();
        try {
            commonProps.put("_day", day);
            // The network status and VPN flag are added only when PrivacyHelper allows collecting
            // user info. The same gate covers carrier and network type further down.
            if (PrivacyHelper.allowCollectUserInfo()) {
                commonProps.put("network_status", NetworkChecker.getInstance().getNetworkStatus(context));
                commonProps.put("_is_vpn", NetworkChecker.getInstance().isVpn(context));
            }
            // user_day and user_24h are added only when UserDayTracker has data for this day
            // index; otherwise both keys are absent.
            if (hasUserDayInfo) {
                int user_day = UserDayTracker.getInstance().getUserDay(day);
                int user_24h = UserDayTracker.getInstance().getUser24h(day);
                commonProps.put("user_day", user_day);
                commonProps.put("user_24h", user_24h);
            }
            // Outside register-event mode, each event carries app version and OS version, plus
            // carrier and network type when privacy allows. In register mode, globalProps already
            // holds _os_ver and _carrier, so only the app version and the active duration are
            // added here.
            if (!isRegisterEventMode()) {
                commonProps.put("_app_ver", UserAppHelper.getVersionName(context));
                commonProps.put("_os_ver", dynamicInfoMap.get("_os_ver"));
                if (PrivacyHelper.allowCollectUserInfo()) {
                    commonProps.put("_carrier", dynamicInfoMap.get("_carrier"));
                    commonProps.put("_network_type", LocalStorage.getInstance(context).getNetworkType());
                }
            } else {
                commonProps.put("_app_ver", UserAppHelper.getVersionName(context));
                // The active duration is converted to a long, with 0 as the fallback passed to
                // PriceUtil.toLong.
                long activeDuration = PriceUtil.toLong(ActiveTimeTracker.getInstance().getActiveDuration(), 0L);
                commonProps.put("_active_duration", activeDuration);
            }

            // These optional identifiers are added only when they are non-empty, so empty values
            // never appear as keys.
            String accountId = DevicesUtils.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                commonProps.put("_account_id", accountId);
            }

            String serverId = DevicesUtils.getServerId();
            if (!TextUtils.isEmpty(serverId)) {
                commonProps.put("_server_id", serverId);
            }

            String serverGroupId = DevicesUtils.getServerGroupId();
            if (!TextUtils.isEmpty(serverGroupId)) {
                commonProps.put("_server_group_id", serverGroupId);
            }

            String resourceVersion = DevicesUtils.getResourceVersion();
            if (!TextUtils.isEmpty(resourceVersion)) {
                commonProps.put("_resource_version", resourceVersion);
            }

            // The caller's own properties are merged in last, after all computed fields.
            if (extra != null) {
                JsonCopier.copyJson(extra, commonProps);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return commonProps;
    }

    /**
     * Forwards to the agent's onPause once initSdk has run; before that it does nothing.
     */
    public static void sendCachedEvents() {
        if(reportReady) {
            StatisticsAgent.getInstance().onPause();
        }
    }

    /**
     * Forwards to the agent's onResume once initSdk has run; before that it does nothing.
     */
    public static void flushEvents() {
        if(reportReady) {
            StatisticsAgent.getInstance().onResume();
        }
    }

    /**
     * Unlike flushUserInfo, this does not check initialized before flushing the facade.
     */
    public static void uploadNow() {
        StatisticsFacade.getInstance().flush();
    }

    /**
     * Uploads made through here always carry trigger type 0.
     */
    public static void flushUserInfo(String userInfoJson) {
        if (!initialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        setUserInfoInternal(0, userInfoJson);
    }

    static void logUserInfo(String content) {
        Logger.LogD("COM-NDStatisticHelper【User Info】", content);
    }

    /**
     * 获取已保存的客户端版本号
     *
     * @param context 上下文
     */
    private static String getSavedVersion(Context context) {
        // A null default means no version was ever saved, which isVersionChanged treats as a first
        // run.
        return SharedPreferencesUtil.getInstance().getStringWithTag("NSStatistics_StatisticHelper", "Request_Version_Key", null);
    }

    private static int getMaxPkgSize() {
        // Read once: with no online value the cache becomes 30 and stays there. A value that
        // parses to -1 makes the lookup repeat on the next call.
        if (maxPkgSize == -1) {
            maxPkgSize = PriceUtil.toInt(BaseActivityHelper.getOnlineConfigParams("nds_pkg_max_size_android"), 30);
        }
        return maxPkgSize;
    }

    private static void saveTempProps() {
        // Keeps both the snapshot and its string form under NDS_USE_TEMP_PROPS, so
        // getUserDefinedProps can read it back in a later session.
        tempProps = StatisticsFacade.getInstance().getSuperProperties();
        String temp = StatisticsFacade.getInstance().getSuperPropertiesString();
        SharedPreferencesUtil.getInstance().setString("NDS_USE_TEMP_PROPS", temp);
    }

    /**
     * Returns the raw cache, which is -1 until the interval provider has loaded a value.
     */
    static int getSendInterval() {
        return sendInterval;
    }

    private static int getXjpRetryThreshold() {
        // Threshold while on the backup host. With the fallback 0, the first failure there flips
        // back to the primary, because 0 >= 0.
        if (xjpRetryCount == -1) {
            xjpRetryCount = PriceUtil.toInt(BaseActivityHelper.getOnlineConfigParams("nds_host_retry_count_xjp_android"), 0);
        }
        return xjpRetryCount;
    }

    private static int getHzRetryThreshold() {
        // Threshold while on the primary host. With the fallback 2, failures raise the counter
        // 0→1→2, and the third failure switches, because 2 >= 2.
        if (hzRetryCount == -1) {
            hzRetryCount = PriceUtil.toInt(BaseActivityHelper.getOnlineConfigParams("nds_host_retry_count_hz_android"), 2);
        }
        return hzRetryCount;
    }

    /**
     * 保存当前版本号
     *
     * @param context 上下文
     */
    private static void saveRequestVersion(Context context, String curVersion) {
        // Writes under the same tag and key that getSavedVersion reads.
        SharedPreferencesUtil.getInstance().setStringWithTag("NSStatistics_StatisticHelper", "Request_Version_Key", curVersion);
    }

    private static void updateSavedVersion(Context context) {
        final String sv = getSavedVersion(context);
        final String cv = UserAppHelper.getVersionName(context);
        // Writes only when the saved version is missing or different, so a version that is already
        // saved is not rewritten.
        if (null == sv || !sv.equals(cv)) {
            saveRequestVersion(context, cv);
        }
    }

    private static boolean isHostSwitchOn() {
        // Read once per process. A missing or empty online value becomes "0", and anything other
        // than "1", such as "true", keeps switching off.
        if (hostSwitch == null) {
            logDebug("current isAccelerateHostValid switch is " + Boolean.toString(true));
            String stringParams = BaseActivityHelper.getOnlineConfigParams("nds_host_switch_android");
            hostSwitch = PriceUtil.toStr(stringParams, "");
            if (TextUtils.isEmpty(hostSwitch)) {
                hostSwitch = "0";
            }
            logDebug("current read switch is " + hostSwitch);
        }
        return "1".equals(hostSwitch);
    }

    static String getAdzId() {
        // Package-visible alias for the cached ad app id.
        return getAdzAppId();
    }

    private static void resetTrigger() {
        // Puts the trigger back to 0, the value reported when nothing special caused the upload.
        triggerType = 0;
    }

    static void logInfo(String content) {
        // Alias for logDebug, reachable from the anonymous classes above.
        logDebug(content);
    }

    static void resetTempCounter() {
        // Only resets the trigger type; no other counter is touched.
        resetTrigger();
    }

    // log 辅助方法
    private static void logDebug(String content) {
        // Every helper log line uses this tag, except user-info lines, which use logUserInfo's
        // tag.
        Logger.LogD("COM-NDStatisticHelper", content);
    }

    private static String getAdzAppId() {
        // Cached after the first non-null result. A null result makes the lookup repeat on the
        // next call.
        if (adzAppId == null) {
            adzAppId = BaseActivityHelper.getAdzConfigAppId();
        }
        return adzAppId;
    }

    private static boolean isRegisterEventMode() {
        // The default depends on app type: false for AppType.SDK and true otherwise. The result is
        // cached for the process and unboxed on return.
        if (registerEventMode == null) {
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                registerEventMode = ConstantReader.getAdsContantValueBool("isUserRegisterEvent", false);
            } else {
                registerEventMode = ConstantReader.getAdsContantValueBool("isUserRegisterEvent", true);
            }
        }
        return registerEventMode;
    }

    private static boolean canPreInit() {
        // Pre-init is on unless the constant says otherwise. The value is cached after the first
        // read.
        if(preInitEnabled == null){
            preInitEnabled = ConstantReader.getAdsContantValueBool("canPreInitNDStatisticSDK", true);
        }
        return preInitEnabled;
    }



    private static Map<String, String> buildEncodedParams(String body) {
        // If signing throws, the map carries ENCODE_DATA without sign and the request is still
        // sent.
        Map<String, String> params = new HashMap<>();
        String encodeBody = ParamEncoder.encode(body);
        params.put("ENCODE_DATA", encodeBody);
        try {
            String sign = ParamEncoder.sign(body);
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static Map<String, String> buildRequestParams(String body, boolean isNewestVersion) {
        Map<String, String> params = new HashMap<>();
        // 关于 doBusiness 判断 api，此处算法如下：
        // 1、如果是注册事件方式，且新接口为true，则上传V4接口，否则上传V3_8接口。
        // 2、非注册事件上传方式，则统一使用V3_5
        String doBusinessVersion = "3.8";
        // Worked cases: register mode with isNewestVersion true gives "4.0"; register mode with
        // false gives "3.8"; non-register mode always gives "3.5". The initial "3.8" is always
        // overwritten. isNewestVersion is the boolean that sendRequest received.
        if (isRegisterEventMode()) {
            if (isNewestVersion) {
                doBusinessVersion = "4.0";
            } else {
                doBusinessVersion = "3.8";
            }
        } else {
            doBusinessVersion = "3.5";
        }
        logDebug("【NDStatistic】 Current Use Api Version = " + doBusinessVersion);
        params.put("apiVer", doBusinessVersion);

        // 对参数追加加密
        String encodeBody = ParamEncoder.encode(body);
        // Same encoding and signing as buildEncodedParams; the map differs only by the apiVer
        // entry.
        params.put("ENCODE_DATA", encodeBody);
        try {
            String sign = ParamEncoder.sign(body);
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    private static JSONObject buildGlobalProps(Context context) {
        // Built once in init, so these values stay fixed for the rest of the process and are
        // copied into every event.
        JSONObject result = new JSONObject();
        Map<String, Object> dynamicInfoMap = LocalStorage.getInstance(context).getDeviceInfo();
        String mac = DevicesUtils.getMacAddress(context);
        String androidId = DevicesUtils.getAndroidId();
        String imei = DevicesUtils.getImei();
        String imsi = DevicesUtils.getImsi();
        String deviceSN = DevicesUtils.getSerialNumber();

        // 东八区
        TimeZone tzSh = TimeZone.getTimeZone("Asia/Shanghai");
        // 首次打开时间
        long firstInstallTime = FirstOpenTracker.getInstance().getFirstOpenTime(context);
        // This format includes milliseconds, unlike the per-event and device-info install-time
        // formats.
        SimpleDateFormat installTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
        installTimeFormat.setTimeZone(tzSh);
        String installTime = installTimeFormat.format(new Date(firstInstallTime));

        String language = DevicesUtils.getLanguage(context);
        int isSystemRooted = DevicesUtils.isRooted() ? 1 : 0;
        int isTablet = DevicesUtils.isTablet(context) ? 1 : 0;
        float zoneOffset = ConfigSwitch.getZoneOffset();
        try {
            // primaryKey
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                result.put(NDStatConstants.KEY_PRIMARY, AppIdentity.getSdkAppKey(UserAppHelper.curApp()));
            } else {
                result.put(NDStatConstants.KEY_PRIMARY, UserAppHelper.getUmengAppKey());
            }
            // 设备id
            result.put("_dev_id", DevicesUtils.getDeviceId(false));
            // _user_id is always an empty string here.
            result.put("_user_id", "");
            // 手机品牌
            result.put("_mfr", dynamicInfoMap.get("_mfr"));
            result.put("_brand", dynamicInfoMap.get("_brand"));
            // umeng渠道
            result.put("_ori_chnl", UserAppHelper.getUmengChannel());
            result.put("_chnl2_flag", ChannelInfo.getInstance().getSecondFlag());
            // 渠道号
            result.put("_chnl", UserAppHelper.getAppChannelStatic());
            // 包名
            result.put("_pkg", UserAppHelper.getAppPkgName(context));
            // 机器mac地址
            result.put("_mac", mac);
            //广告SDK 广告id
            result.put("_ad_id", getAdzAppId());
            // imei
            result.put("_imei", imei);
            // imsi
            result.put("_imsi", imsi);
            // 设备序列号
            result.put("_devsn", deviceSN);
            // android_id
            result.put("_andr_id", androidId);
            // 渠道号组
            result.put("_chnl_group", ChannelInfo.getInstance().getGroup());
            // 时区
            result.put("_zone_offset", zoneOffset);
            // In register-event mode, app version, OS version and carrier are set once here.
            // buildCommonProps then leaves them out of each event.
            if (isRegisterEventMode()) {
                // app版本
                result.put("_app_ver", UserAppHelper.getVersionName(context));
                // os版本
                result.put("_os_ver", dynamicInfoMap.get("_os_ver"));
                // 运营商
                result.put("_carrier", dynamicInfoMap.get("_carrier"));
            }
            // 渠道号
            result.put("_chnl_flag", ChannelInfo.getInstance().getFlag());
            // 国家
            result.put("_chnl_country", ChannelInfo.getInstance().getCountry());
            // 渠道 azb
            result.put("_chnl_azb", ChannelInfo.getInstance().getAzb());
            // 渠道 ab
            result.put("_chnl_ab", ChannelInfo.getInstance().getAb());
            // openglEs版本
            String openglEsType = GlesInfo.getGlesType(UserAppHelper.getTopAct());
            // The OpenGL ES type comes from the top activity at init time.
            result.put("opengl_es_type", openglEsType);
            // 语言
            result.put("_lang", language);
            // 是否是平板
            result.put("_if_tablet", isTablet);
            // 设备是否被root
            result.put("_is_broken", isSystemRooted);
            // 首次打开时间
            result.put("_fst_open_time", installTime);

            // 标识SDK数据请求
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                result.put("proxy", "1");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a pair: whether any level key is present, and whether every key is a level key.
     * Worked cases: {"fr_a":1} gives (true,true); {"coins":1} gives (false,false);
     * {"user_level":3,"coins":10} gives (true,false).
     */
    private static Pair<Boolean, Boolean> splitUserProps(JSONObject userInfo) {
        boolean hasLevelProps = false;
        boolean hasOtherProps = false;
        for (Iterator<String> it = userInfo.keys(); it.hasNext(); ) {
            String key = it.next();
            boolean isLevel = isLevelKey(key);
            if (isLevel) {
                hasLevelProps = true;
            } else {
                hasOtherProps = true;
            }
            // Stops as soon as both kinds are seen, since the answer can no longer change.
            if (hasLevelProps && hasOtherProps) {
                return new Pair<>(true, false);
            }
        }
        // An empty object would give (false,true), but setUserInfoInternal returns before calling
        // this with an empty object.
        return new Pair<>(hasLevelProps, !hasOtherProps);
    }

    private static boolean isLevelKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Level keys are exactly "user_level", "_current_level", or any key starting with "fr_".
        return "user_level".equals(key) || "_current_level".equals(key) || key.startsWith("fr_");
    }

    private static boolean isFiltered(String event) {
        // Delegates the event filter decision to EventFilter.
        return EventFilter.getInstance().isFiltered(event);
    }

    public static void trackEvent(String event, String info) {
        // Unlike the two methods below, this one skips the filter check and sends the event
        // through trackAds.
        if (!reportReady) {
            logDebug("统计SDK未初始化，丢弃传入事件" + event);
            StatLogger.debug("COM-NDStatisticHelper", "");
            return;
        }
        try {
            // info must be a JSON object string. Invalid JSON is logged and the event is dropped.
            JSONObject inputProps = new JSONObject(info);
            final Context uAPP = UserAppHelper.curApp();
            JSONObject advertisement = buildCommonProps(uAPP, inputProps);
            StatisticsAgent.getInstance().trackAds(event, advertisement);
        }
        catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    public static void trackEventWithProps(String event, String info) {
        if (!reportReady) {
            logDebug("统计SDK未初始化，丢弃传入事件" + event);
            StatLogger.debug("COM-NDStatisticHelper", "");
            return;
        }
        // Filtered events are logged and dropped before any properties are built.
        if (isFiltered(event)) {
            StatLogger.debug("COM-NDStatisticHelper", event + "在过滤名单中，不上报");
            return;
        }
        try {
            JSONObject inputProps = new JSONObject(info);
            final Context uAPP = UserAppHelper.curApp();
            JSONObject apm = buildCommonProps(uAPP, inputProps);
            // Sends the event through trackApm and flushes the agent at once, instead of waiting
            // for the interval provider's timing.
            StatisticsAgent.getInstance().trackApm(event, apm);
            StatisticsAgent.getInstance().flush();
        }
        catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    public static void trackEventAt(String event, String info, Date time) {
        if (!reportReady) {
            logDebug("统计SDK未初始化，丢弃传入事件" + event);
            StatLogger.debug("COM-NDStatisticHelper", "");
            return;
        }
        if (isFiltered(event)) {
            StatLogger.debug("COM-NDStatisticHelper", event + "在过滤名单中，不上报");
            return;
        }
        try {
            JSONObject inputProps = new JSONObject(info);
            final Context uAPP = UserAppHelper.curApp();
            JSONObject statistic = buildCommonProps(uAPP, inputProps);
            // The caller-supplied time is passed through to trackWithTime along with the built
            // properties.
            StatisticsAgent.getInstance().trackWithTime(event, statistic, time);
        }
        catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * Reads back the super-property string persisted by saveTempProps and returns only the entries
     * that pass the key and value limits.
     */
    public static Map<String, Object> getUserDefinedProps() {
        Map<String, Object> props = new ArrayMap<>();
        try {
            String temp = SharedPreferencesUtil.getInstance().getString("NDS_USE_TEMP_PROPS", "");
            JSONObject jProps;
            if (TextUtils.isEmpty(temp)) {
                jProps = new JSONObject();
            } else {
                jProps = new JSONObject(temp);
            }
            Iterator<String> it = jProps.keys();
            while (it.hasNext()) {
                String k = it.next();
                Object v = jProps.get(k);
                // Keys longer than 100 characters are skipped.
                if (k.length() <= 100) {
                    boolean currentValid = false;
                    if (v instanceof String) {
                        currentValid = ((String)v).length() <= 100;
                    } else if (v instanceof Integer || v instanceof Float || v instanceof Boolean) {
                        currentValid = true;
                    }
                    if (currentValid) {
                        props.put(k, v);
                    } 
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the loop, and the entries collected so far are still returned.
            logDebug("getUserDefinedProperties exception: " + e.getMessage());
        }
        return props;
    }

    /**
     * Shares the class lock with setUserInfoInternal and the supplier's synchronized block.
     */
    private static synchronized void clearUserInfo() {
        userInfo = null;
    }

    private static String nonEmptyOrNull(String checkingVal) {
        // Turns both null and "" into null, so JSONObject.put drops the key.
        return checkingVal == null || "".equals(checkingVal) ? null : checkingVal;
    }

    /**
     * The trigger type is stored before parsing, so it also applies when the input is an empty
     * object. The properties become super properties and are persisted. Then one or two flushes
     * follow, depending on what splitUserProps finds.
     */
    public static synchronized void setUserInfoInternal(int triggerType, String userInfoJson) {
        StatisticHelper.triggerType = triggerType;
        try {
            userInfo = new JSONObject(userInfoJson);
            // An empty object returns early. triggerType is already set, and userInfo stays the
            // empty object, which the supplier ignores.
            if (userInfo.length() == 0) {
                return;
            }
            StatisticsFacade.getInstance().setSuperProperties(userInfo);
            saveTempProps();
            boolean alreadyContainsLevelProps;
            boolean justContainsLevelProps;
            Pair<Boolean, Boolean> isLevelPair = splitUserProps(userInfo);
            alreadyContainsLevelProps = isLevelPair.first;
            justContainsLevelProps = isLevelPair.second;
            // Only level keys: the payload is marked with _upload_type 1 and flushed once.
            if (justContainsLevelProps) {
                if (userInfo != null) {
                    userInfo.put("_upload_type", 1);
                }
                StatisticsFacade.getInstance().flush();
            } else if (alreadyContainsLevelProps) {
                // Mixed keys: the first flush goes out without _upload_type. If that flush builds
                // device info, the supplier nulls userInfo. Keeping the original reference and
                // reassigning it lets the second flush carry the same properties again, now with
                // _upload_type 1.
                JSONObject originalUserInfo = userInfo;
                StatisticsFacade.getInstance().flush();
                if (originalUserInfo != null) {
                    originalUserInfo.put("_upload_type", 1);
                }
                userInfo = originalUserInfo;
                StatisticsFacade.getInstance().flush();
            } else {
                // Only non-level keys: a single flush without _upload_type.
                StatisticsFacade.getInstance().flush();
            }
        } catch (JSONException e) {
            // JSON数据转换失败
            resetTrigger();
            // After a parse failure, both the trigger and the pending properties are cleared, so
            // nothing stale is uploaded later.
            clearUserInfo();
            e.printStackTrace();
        }
    }

    /**
     * The super property is set and persisted even when the uploader is not initialized. The
     * following flushUserInfo call then sets it again through setUserInfoInternal.
     */
    public static void setUserProperty(String key, String value) {
        StatisticsFacade.getInstance().setSuperProperty(key, value);
        saveTempProps();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            flushUserInfo(jsonObject.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setUserInfo(String info) {
        try {
            // The input is parsed here and again in setUserInfoInternal. Invalid JSON is only
            // logged, and nothing is set or uploaded.
            JSONObject jsonObject = new JSONObject(info);
            StatisticsFacade.getInstance().setSuperProperties(jsonObject);
            saveTempProps();
            flushUserInfo(info);
        }
        catch (JSONException e) {
            logUserInfo("Set User Info Json Parse fail. ");
        }
    }

    /**
     * Trace for "event" with the fallback thresholds: on the primary host the counter rises 0→1→2,
     * and the third failure flips to the backup with the counter at 0. On the backup, the next
     * failure meets threshold 0 and flips back. Nothing happens when host switching is off.
     */
    private static void switchHostIfNeeded(String bizId) {
        if(!isHostSwitchOn()){
            logDebug("当前不支持HOST切换");
            return;
        }
        if ("event".equals(bizId)) {
            logDebug("[EVENT] gonna match.");
            int retryThreshold = useBackupEventHost ? getXjpRetryThreshold() : getHzRetryThreshold();
            boolean reachThreshold = eventRetryCount >= retryThreshold;
            if (reachThreshold) {
                // Flipping rather than setting to true makes repeated failures alternate between
                // the two hosts.
                useBackupEventHost = !useBackupEventHost;
                eventRetryCount = 0;
                logDebug("[EVENT] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                eventRetryCount++;
                logDebug("[EVENT] 域名请求次数未达到阈值，继续请求");
            }
        } else if ("ads".equals(bizId)) {
            logDebug("[ADS] gonna match.");
            int retryThreshold2 = adsUseBackupHost ? getXjpRetryThreshold() : getHzRetryThreshold();
            boolean reachThreshold2 = adsRetryCount >= retryThreshold2;
            if (reachThreshold2) {
                adsUseBackupHost = !adsUseBackupHost;
                adsRetryCount = 0;
                logDebug("[ADS] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                adsRetryCount++;
                logDebug("[ADS] 域名请求次数未达到阈值，继续请求");
            }
        }
    }

    /**
     * After a success, the business id returns to the primary host with its counter at 0. Other
     * ids are ignored.
     */
    private static void resetHostState(String bizId) {
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }
        if ("event".equals(bizId)) {
            eventRetryCount = 0;
            useBackupEventHost = false;
            logDebug("[EVENT] 重置请求");
        } else if ("ads".equals(bizId)) {
            adsRetryCount = 0;
            adsUseBackupHost = false;
            logDebug("[ADS] 重置请求");
        }
    }

    /**
     * Package-visible entry point that lets the anonymous RemoteService call switchHostIfNeeded.
     */
    static void switchHost(String bizId) {
        switchHostIfNeeded(bizId);
    }

    /**
     * Sends ENCODE_DATA and sign as request parameters and blocks for the string response.
     * Framework encryption is turned off only for the test server.
     */
    private static Object postForResult(Context context, String url, String body, boolean isTestServer) {
        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return buildEncodedParams(body);
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };
        request.setTag("NDStatisticsThread");
        // 5000 ms timeout, zero retries and a zero backoff multiplier, so each call makes one
        // attempt, and a timeout surfaces as an ExecutionException.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000,
                0,
                0));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        try {
            // future.get has no timeout of its own, so the calling thread waits until Volley
            // completes or fails the request.
            return future.get();
        }
        catch (InterruptedException e) {
            // The interrupt flag is restored before returning null, so callers higher up can still
            // see the interrupt.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The parameter map is built once, before the request exists, so the apiVer choice reflects
     * isRegisterEventMode at call time.
     */
    private static Object postSyncRequest(Context context, String url, String body, boolean isTestServer, boolean isNewVersion) {
        RequestFuture<String> future = RequestFuture.newFuture();
        final Map<String, String> requestParams = buildRequestParams(body, isNewVersion);
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Starts from the superclass headers and adds charset, encoding and JSON
                // content-type entries on top.
                Map<String, String> mHeaderMap = new HashMap<String, String>(super.getHeaders());
                mHeaderMap.put("Charset", "UTF-8");
                mHeaderMap.put("Accept-Encoding", "gzip,deflate");
                mHeaderMap.put("Content-Encoding", "gzip");
                mHeaderMap.put("Content-Type", "application/json");
                return mHeaderMap;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The parameters are flattened into one JSON object holding apiVer, ENCODE_DATA
                // and sign. Except on the test server, that JSON is encrypted with EncryptTool's
                // AES ECB PKCS7 routine using getRandomKey(); the test server gets the plain UTF-8
                // JSON.
                Map<String, String> params = getParams();
                JSONObject bodyJson = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        bodyJson.put(entry.getKey(), entry.getValue());
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String jsonStr = bodyJson.toString();
                logDebug("【NDStatistic】 request json string = " + jsonStr);
                try {
                    if (useFrameworkEncryption()) {
                        String jsonEncrypt = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(jsonStr, getRandomKey());
                        return jsonEncrypt.getBytes("utf-8");
                    } else {
                        return jsonStr.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            jsonStr, "utf-8");
                    // A null body is returned only if UTF-8 is reported unsupported.
                    return null;
                }

            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return requestParams;
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };
        // Same tag and single-attempt retry policy as postForResult.
        request.setTag("NDStatisticsThread");
        request.setCallbackOnThread(true);
        request.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000,
                0,
                0));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            return future.get();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

}
