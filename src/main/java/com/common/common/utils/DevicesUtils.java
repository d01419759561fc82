/*
 * Collects device and app facts for the framework on demand, keeping no state of its own, so every
 * answer reflects the moment of the call. Most getters read UserApp.curApp() or the Context passed
 * in. Values that current Android keeps from apps come back as a fixed empty string.
 * getGameLogFileName and getAndroidId build on getDeviceId, and the player getters read the same
 * preferences file through SharedPreferencesUtil.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import app.bridge.OaidHelper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.common.common.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts.
 */
public class DevicesUtils {

    /**
     * The device's Android id; null when it cannot be read. The flag asks for a fresh read; the id
     * does not change, so both answers are the same.
     */
    public static String getDeviceId(boolean refresh) {
        UserApp app = UserApp.curApp();
        // Without a current app there is no ContentResolver to query, so the answer is null rather
        // than an exception.
        if (app == null) {
            return null;
        }
        // Settings.Secure.getString returns null when the setting is absent, so callers must
        // expect null even when an app exists.
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The same id, in the form the cloud save calls. */
    public static String getDeviceId() {
        // getDeviceId(boolean) never reads its flag, so this is the same read.
        return getDeviceId(false);
    }

    /** Total memory of the device in bytes; -1 when unknown. */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can answer null; the -1 sentinel covers that case instead of a
        // NullPointerException.
        if (am == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, so totalMem is only valid after this
        // call.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Name of the game-log upload of this device now: "<device id>_<yyyyMMddHHmmss>". */
    public static String getGameLogFileName() {
        // Locale.US keeps the 14 timestamp characters as ASCII digits whatever the device locale;
        // a null device id makes the name start with "null_" because string concatenation turns
        // null into "null".
        return getDeviceId(false) + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The OAID from the OAID module; "" without one. */
    public static String getOaid() {
        String oaid = OaidHelper.getOaid();
        // Mapping null to the empty string means this method never returns null.
        return oaid == null ? "" : oaid;
    }

    /** Phone ids are not readable by apps on current Android: always "". */
    public static String getImei() {
        return "";
    }

    /**
     * A fixed empty string, like getImei.
     */
    public static String getImsi() {
        return "";
    }

    public static String getAndroidId() {
        // Reads the id again on each call, so it always matches getDeviceId().
        return getDeviceId(false);
    }

    /** The mobile network operator's name; "" without one. */
    public static String getCarrier() {
        // Needs UserApp.curApp() to be non-null; a missing telephony service and a missing
        // operator name both end as the empty string.
        TelephonyManager tm = (TelephonyManager) UserApp.curApp().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI; the length check
        // covers an empty array.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static int getCpuCount() {
        // Counts the processors the JVM can use right now; the value can change while the process
        // runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /** True when an su binary is found in one of the usual places. */
    public static boolean isRooted() {
        // Only checks whether a file exists at each path, not whether it can run; the first hit
        // ends the search.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Encoding as UTF-8 fixes the input bytes whatever the platform default charset; MD5
            // always yields 16 bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns each signed byte into 0..255 so it prints as exactly two hex
                // digits, e.g. 0x0a as "0a"; 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any digest failure answers the same empty string as a null input, so callers cannot
            // tell the two apart.
            return "";
        }
    }

    /** The app's signing certificates as Base64 text; "" when they cannot be read. */
    public static String getPackageData(Context context) {
        try {
            // A lookup of an unknown package throws NameNotFoundException, which the catch turns
            // into the empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            StringBuilder data = new StringBuilder();
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    // Each certificate is encoded without line breaks and appended with no
                    // separator, so two certificates form one joined string.
                    data.append(Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP));
                }
            }
            return data.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Values the game sets for its player (preferences account_id, server_id, server_group_id, resource_version); "" until set. */
    public static String getAccountId() {
        // Reads the framework's common preferences file, not a tagged one, so a value stored with
        // setStringWithTag under this key is not seen here.
        return SharedPreferencesUtil.getInstance().getString("account_id", "");
    }

    public static String getServerId() {
        return SharedPreferencesUtil.getInstance().getString("server_id", "");
    }

    public static String getServerGroupId() {
        return SharedPreferencesUtil.getInstance().getString("server_group_id", "");
    }

    public static String getResourceVersion() {
        return SharedPreferencesUtil.getInstance().getString("resource_version", "");
    }

    /** Apps cannot read the MAC address on current Android: always "". */
    public static String getMacAddress(Context context) {
        return "";
    }

    /** The serial number needs a privileged permission: always "". */
    public static String getSerialNumber() {
        return "";
    }

    public static String getLanguage(Context context) {
        // Delegates so the language format matches LocaleUtils, where only Chinese keeps its
        // country.
        return LocaleUtils.getInstance().getLanguage(context);
    }

    public static boolean isTablet(Context context) {
        // screenLayout packs several fields; the mask keeps only the size bits, and the size
        // constants rise from small to xlarge, so both large and xlarge count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getRegion(Context context) {
        // Takes the first locale of the resources' configuration; the country is the empty string
        // when that locale names none.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** The id of the device's time zone, e.g. "Europe/Berlin". */
    public static String DTE(Context context) {
        // The context is not read; the answer is the JVM's default time zone, which follows the
        // device setting unless the process has changed it.
        return java.util.TimeZone.getDefault().getID();
    }
}
