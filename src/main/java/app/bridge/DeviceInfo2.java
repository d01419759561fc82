/*
 * Collects the device and app facts that ad requests carry into one shared object. loadDeviceInfo
 * reads every fact through the application context and writes it to a volatile field, and the
 * getters return those fields to any thread. The install uuid is kept in the private preferences
 * file "ads_device_info", so it stays the same across launches. Screen width and height are not
 * stored: they are read again on each call.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.common.common.utils.DevicesUtils;

import java.util.UUID;

/**
 * Snapshot of the device and app facts that ad requests carry. loadDeviceInfo reads them once
 * (AdRequestParams runs it on the thread pool); until then the getters give empty values.
 * Identifiers that need phone or location permissions (IMEI, IMSI, SIM, ICCID, number, Wi-Fi
 * names, MAC) stay empty; the OAID comes from DevicesUtils, the advertising id from GaidHelper.
 */
public class DeviceInfo2 {
    private static final String PREFS = "ads_device_info";

    /**
     * Built lazily by getInstance with double-checked locking; volatile so a thread that skips the
     * lock still sees a fully built object.
     */
    private static volatile DeviceInfo2 instance;

    /**
     * Each field is rewritten on every loadDeviceInfo call and is volatile, so readers on other
     * threads see the latest value without taking a lock.
     */
    private volatile String appKey = "";
    private volatile String packageName = "";
    private volatile String channel = "";
    private volatile String googleAdsId = "";
    private volatile int versionCode;
    private volatile String androidId = "";
    private volatile String uuid = "";
    private volatile String oaid = "";
    /**
     * The display scale factor, e.g. 2.0 where one dp is two pixels; 0 until loaded.
     */
    private volatile float density;
    private volatile String orientation = "";
    /**
     * The SIM operator digits as a number, e.g. "46001" becomes 46001; 0 when there is no usable
     * operator.
     */
    private volatile int carrierCode;
    /**
     * 1 for a phone, 2 for a tablet, 0 before loading.
     */
    private volatile int deviceType;
    private volatile String userAgent = "";
    private volatile String networkType = "";

    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    public void loadDeviceInfo(Context context) {
        // Every read goes through the application context, not through the caller's context.
        Context app = context.getApplicationContext();
        packageName = app.getPackageName();
        channel = ChannelConfig.getInstance().getChannel();
        // A null channel is stored as "", so getChannel does not return null after loading.
        channel = channel == null ? "" : channel;
        Bundle meta = app.getApplicationInfo().metaData;
        if (meta != null) {
            // A manifest meta-data value can come back as a number rather than text, so
            // String.valueOf turns it into a String; a missing key gives "".
            appKey = String.valueOf(meta.get("app_key") == null ? "" : meta.get("app_key"));
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, 0);
            // If the package lookup throws, versionCode keeps its earlier value, which is 0 on the
            // first load.
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        oaid = DevicesUtils.getOaid();
        String gaid = GaidHelper.getGaid();
        googleAdsId = gaid == null ? "" : gaid;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The uuid is read from preferences and is generated and saved only when missing, so later
        // loads and launches return the same value.
        uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        density = metrics.density;
        // The configuration gives both facts: LARGE or larger screen sizes count as tablets (2),
        // smaller ones as phones (1), and any orientation but landscape is reported as "portrait".
        Configuration config = app.getResources().getConfiguration();
        orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
        // 1 phone, 2 tablet
        deviceType = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getSimOperator gives MCC+MNC digits, e.g. "310260" parses to 310260. An empty or
            // null result, or a missing telephony service, throws here and sets 0.
            carrierCode = Integer.parseInt(telephony.getSimOperator());
        } catch (Exception e) {
            carrierCode = 0;
        }
        // http.agent is the platform's default HTTP user agent property; null becomes "".
        String agent = System.getProperty("http.agent");
        userAgent = agent == null ? "" : agent;
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives "". A connected Wi-Fi network
        // gives "wifi" and every other connected type gives "mobile".
        if (network == null || !network.isConnected()) {
            networkType = "";
        } else {
            networkType = network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public String getGoogleAdsId() {
        return googleAdsId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Read from the given context on each call rather than cached, so it follows rotation; the
     * value is in pixels, not dp.
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String getSim() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getIccid() {
        return "";
    }

    public int getRssi() {
        return 0;
    }

    public float getDensity() {
        return density;
    }

    public String getPhoneNumber() {
        return "";
    }

    public String getOaid() {
        return oaid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMacAddress() {
        return "";
    }

    public String getBssid() {
        return "";
    }

    public String getOrientation() {
        return orientation;
    }

    public String getSsid() {
        return "";
    }

    public int getCarrierCode() {
        return carrierCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getNetworkType() {
        return networkType;
    }
}
