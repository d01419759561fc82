/*
 * Builds query strings for ad-server requests from app, device and network values, most of which
 * come from the DeviceInfo2 singleton. buildRequestUrl calls buildParams, URL-encodes each value
 * and joins the pairs with '&'. It then passes that whole string through ParamEncoder as the
 * single ENCODE_DATA parameter. buildUrl instead appends the smaller buildBaseParams map without
 * encoding. loadDeviceInfoAsync asks the singleton to load its data on a pool thread, and nothing
 * here waits for that load to finish.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jh.biddingkit.utils.AdsThreadUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AdRequestParams {
    /**
     * Static, so every instance shares one value and each constructor call overwrites it. The
     * rqtime that buildParams sends is therefore the creation time of the most recent instance,
     * not the time of the request.
     */
    private static long startTimeMillis;

    public AdRequestParams() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Returns a new HashMap, so the pairs in the final URL follow hash order rather than insertion
     * order. Adapter id 21 gets a smaller set of values.
     */
    private Map<String, String> buildParams(Context context, int adPlatId, String tcktype, String appId, String configAdId, String cfgVer) {
        Map<String, String> params = new HashMap<>();
        params.put("apiVer", Float.toString(6F));
        params.put("AdapterID", Integer.toString(adPlatId));
        params.put("pid", appId);
        params.put("lid", configAdId);
        params.put("rqtype", tcktype);
        params.put("rqtime", String.valueOf(startTimeMillis));
        params.put("rqcount", String.valueOf(RequestCounter.requestCount));
        params.put("pk", getAppKey(context));
        params.put("pn", getPackageName(context));
        params.put("pv", Integer.toString(getVersionCode(context)));
        params.put("debug", Boolean.toString(isDebug()));
        params.put("devtype", Integer.toString(getDeviceType(context)));
        params.put("brd", getBrand());
        params.put("mode", getModel());
        // For adapter id 21 these six identifier keys are left out of the map entirely, not sent
        // as empty values.
        if (adPlatId != 21) {
            params.put("androidId", getAndroidId(context));
            params.put("imei", getImei(context));
            params.put("sim", getSim(context));
            params.put("imsi", getImsi(context));
            params.put("uuid", getUuid(context));
            params.put("oaid", getOaid(context));
        }
        params.put("os", Integer.toString(getPlatformOs()));
        params.put("osv", getOsVersion(context));
        params.put("net", getNetworkType(context));
        params.put("ope", Integer.toString(getCarrierCode(context)));
        params.put("mac", getMacAddress(context));
        params.put("ssid", getSsid(context));
        params.put("iccid", getIccid(context));
        params.put("bssid", getBssid(context));
        params.put("rssi", Integer.toString(getRssi(context)));
        params.put("den", Float.toString(getDensity(context)));
        params.put("sw", Integer.toString(getScreenWidth(context)));
        params.put("sh", Integer.toString(getScreenHeight(context)));
        params.put("ori", getOrientation(context));
        params.put("ua", getUserAgent(context));
        // Location and language are sent as fixed values and are not read from the device.
        params.put("lng", "0");
        params.put("lat", "0");
        params.put("lan", "");
        params.put("number", getPhoneNumber(context));
        // Id 21 always reports the channel "google"; every other id uses the singleton's channel.
        if (adPlatId == 21) {
            params.put("channel", "google");
        } else {
            params.put("channel", getChannel(context));
        }
        params.put("google_ads_id", getGoogleAdsId(context));
        params.put("cfgVer", cfgVer);
        return params;
    }

    /**
     * Returns "" for null and the UTF-8 form otherwise, e.g. "a b&c" becomes "a+b%26c". If the
     * charset is rejected, the raw text is returned unencoded.
     */
    private static String urlEncode(String text) {
        try {
            if (text == null)
                return "";
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Like the other DeviceInfo2 getters below, this reads the singleton's stored value and never
     * uses the context argument.
     */
    private String getGoogleAdsId(Context context) {
        return DeviceInfo2.getInstance().getGoogleAdsId();
    }

    public static String getAppKey(Context context) {
        return DeviceInfo2.getInstance().getAppKey();
    }

    public static String getPackageName(Context context) {
        return DeviceInfo2.getInstance().getPackageName();
    }

    public static String getChannel(Context context) {
        return DeviceInfo2.getInstance().getChannel();
    }
    /**
     * Unlike buildParams, the values keep their object types, and rqtime is read from the clock at
     * call time. AdapterID is whatever PriceUtil.valueOrDefault returns for the id and the default
     * "0".
     */
    public static Map<String, Object> buildBaseParams(Context context, String rqtype,
            Object tcktype, int pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("AdapterID", PriceUtil.valueOrDefault(pid, "0"));
        params.put("rqtype", rqtype);
        params.put("tcktype", tcktype);
        // 应用key
        params.put("pk", getAppKey(context));
        // 包名
        params.put("pn", getPackageName(context));
        // 版本
        params.put("pv", getVersionCode(context));
        // 渠道
        params.put("channel", getChannel(context));
        // 平台
        params.put("os", getPlatformOs());
        // 时间
        params.put("rqtime", Long.toString(System.currentTimeMillis()));
        return params;
    }

    /**
     * Puts the decoded base address first, then joins the base map as key=value pairs separated by
     * '&'. Each value is appended through its string form, without URL encoding.
     */
    public static String buildUrl(Context context, String rqtype, Object tcktype, int pid) {
        Map<String, Object> params = buildBaseParams(context, rqtype, tcktype, pid);
        String oldUrl = ReverseTextCodec.reverseAndDecrypt("==wbk5yajFmc09iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa");
        StringBuilder url = new StringBuilder(oldUrl);
        // Stays null only if the map is empty. Otherwise both branches below refresh it, so after
        // the last pair it holds the full URL.
        String result = null;
        if (params != null && !params.isEmpty()) {
            url.append("?");
            Set<Entry<String, Object>> entrys = params.entrySet();
            Iterator<Entry<String, Object>> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                url.append(entry.getKey());
                url.append('=');
                url.append(entry.getValue());
                if (iterator.hasNext()) {
                    url.append('&');
                    result = url.toString();
                } else {
                    result = url.toString();
                }
            }
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo2.getInstance().getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return DeviceInfo2.getInstance().getScreenWidth(context);
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        AdsLogger.log("API ", "当前手机密度为:" + scale);
        // Scales the value and rounds, e.g. 100 dp at density 3 gives 300.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Constant platform code 1, sent as "os" by both builders.
     */
    public static int getPlatformOs() {
        return 1;
    }
    public static int getVersionCode(Context context) {
        return DeviceInfo2.getInstance().getVersionCode();
    }

    public String getSim(Context context) {
        return  DeviceInfo2.getInstance().getSim();
    }

    public String getImei(Context context) {
        return  DeviceInfo2.getInstance().getImei();
    }

    public String getImsi(Context context) {
        return  DeviceInfo2.getInstance().getImsi();
    }

    public String getIccid(Context context) {
        return  DeviceInfo2.getInstance().getIccid();
    }

    public int getRssi(Context context) {
        return  DeviceInfo2.getInstance().getRssi();
    }

    public float getDensity(Context context) {
        return  DeviceInfo2.getInstance().getDensity();
    }

    public String getPhoneNumber(Context context) {
        return  DeviceInfo2.getInstance().getPhoneNumber();
    }

    public String getOaid(Context context) {
        return  DeviceInfo2.getInstance().getOaid();
    }

    public String getUuid(Context context) {
        return  DeviceInfo2.getInstance().getUuid();
    }

    public  String getAndroidId(Context context) {
        return  DeviceInfo2.getInstance().getAndroidId();
    }

    public String getMacAddress(Context context) {
        return  DeviceInfo2.getInstance().getMacAddress();
    }

    public String getBssid(Context context) {
        return  DeviceInfo2.getInstance().getBssid();
    }

    public String getOrientation(Context context) {
        return  DeviceInfo2.getInstance().getOrientation();
    }

    public String getSsid(Context context) {
        return  DeviceInfo2.getInstance().getSsid();
    }

    public int getCarrierCode(Context context) {
        return  DeviceInfo2.getInstance().getCarrierCode();
    }

    public int getDeviceType(Context context) {
        return  DeviceInfo2.getInstance().getDeviceType();
    }

    public String getUserAgent(Context context) {
        return  DeviceInfo2.getInstance().getUserAgent();
    }

    /**
     * Hands the singleton load to the SDK thread pool and returns at once. Getters called right
     * afterwards read whatever the singleton holds at that moment.
     */
    public void loadDeviceInfoAsync(Context context){
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DeviceInfo2.getInstance().loadDeviceInfo(context);
            }
        });
    }

    /**
     * Brand, model and OS version come straight from android.os.Build rather than from the
     * singleton, so they do not depend on loadDeviceInfoAsync.
     */
    public String getBrand() {
        return Build.BRAND;
    }

    public String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Always true, so every URL from buildParams carries debug=true.
     */
    public boolean isDebug() {
        return true;
    }

    public String getNetworkType(Context context) {
        return DeviceInfo2.getInstance().getNetworkType();
    }

    /**
     * The result is null only when the parameter map is empty, and buildParams always fills it.
     */
    public String buildRequestUrl(Context context, String tcktype, int adPlatId,
            String appId, String configAdId, String cfgVer) {
        Map<String, String> params = buildParams(context, adPlatId, tcktype, appId, configAdId, cfgVer);
        StringBuilder url = new StringBuilder();
        // Decoded fallback address, used only when the literal host below is empty. It is also
        // written to the log.
        String oldUrl = ReverseTextCodec.reverseAndDecrypt("=8GZukGch9iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa");
        AdsLogger.log("getURL", "request api oldUrl:" + oldUrl + " newUrl:" + "https://api-server.example:8602");
        String path = "";
        // With a non-empty literal host, the path is that host followed by /AdsApiServer/api.do.
        if (!TextUtils.isEmpty("https://api-server.example:8602")) {
            path = "https://api-server.example:8602";
            path = path + "/AdsApiServer/api.do";
        } else {
            path = oldUrl;
        }
        url.append(path);
        StringBuilder paramsBuilder = new StringBuilder();
        String urlValue = null;
        if (params != null && !params.isEmpty()) {
            url.append("?");
            url.append("ENCODE_DATA");
            url.append("=");
            Set<Entry<String, String>> entrys = params.entrySet();
            Iterator<Entry<String, String>> iterator = entrys.iterator();
            // The pairs are collected in a separate builder so that only they go through
            // ParamEncoder. The "?ENCODE_DATA=" prefix stays outside that encoding.
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                paramsBuilder.append(entry.getKey());
                paramsBuilder.append('=');
                paramsBuilder.append(urlEncode(entry.getValue()));
                if (iterator.hasNext()) {
                    paramsBuilder.append('&');
                } else {
                    // At the last pair, the prefix is joined with the encoded form of the whole
                    // pair string. For example, "pid=1&lid=2" as a whole is the input to
                    // ParamEncoder.
                    urlValue = url.toString();
                    urlValue = urlValue + ParamEncoder.encode(paramsBuilder.toString());
                }
            }
        }
        AdsLogger.log("getURL", "getURL urls : " + urlValue);
        return urlValue;
    }

}
