/*
 * Takes a one-time snapshot of app, device, locale and consent values in the constructor and keeps
 * them in fields that the getters return unchanged. netType and userType are the exceptions: they
 * start at -1 and are read on first use, then cached. toString prints every field, using shorter
 * labels than the field names.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.DevicesUtils;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.EncryptSouHelper;

import app.bridge.core.AppInfoHelper;

public class LocalParamCollector {
    /**
     * Holds -1, 0 or 1 as computed by resolveAgePop.
     */
    private int agePopResult;
    private String appVersion = "";
    /**
     * First-install time divided by 1000.
     */
    private long installTime;
    private double sdkVersion;
    private String deviceId = "";
    private String osVersion = "";
    private String brand = "";
    /**
     * -1 means not yet read; getNetType fills it lazily.
     */
    private int netType = -1;
    private String channel = "";
    private String timeZone = "";
    private String countryCode = "";
    /**
     * -1 means not yet read; isNewUser stores 1 or 0 here.
     */
    private int userType = -1;
    private long deviceMemory;
    private String umpResult = "";
    private String gaid = "";
    /**
     * Stays null, not "", when the helper's value is empty.
     */
    private String souValue;
    /**
     * Stays null, not "", when the helper's value is empty.
     */
    private String encryptedPayload;

    public LocalParamCollector(Context context) {
        initialize(context);
    }



    /**
     * A null or empty result becomes the string "-1", so callers never see an empty value.
     */
    private String readUmpResult() {
        String val = AppUtil.getUmpResult();
        if (TextUtils.isEmpty(val)) {
            val = "-1";
        }
        return val;
    }

    /**
     * An empty region gives "OTHER". If the no-CN test flag is set, "CN" in any case becomes "US".
     * Any other region is upper-cased, so "de" gives "DE". With the flag on, "cn" gives "US".
     */
    private String resolveCountryCode(Context context) {
        String cc = DevicesUtils.getRegion(context);
        if (TextUtils.isEmpty(cc)) {
            return "OTHER";
        }
        boolean isTest = AdsTestUtils.getInstance().getAdNoCN(context);
        if (isTest && cc.equalsIgnoreCase("CN")) {
            cc = "US";
        }
        return cc.toUpperCase();
    }

    // Maps the stored age value "1" to 0 and "2" to 1; anything else gives -1.
    private int resolveAgePop() {
        String age = AgeHelper.getAgeValue();
        if (TextUtils.equals("1", age)) {
            return 0;
        } else if (TextUtils.equals("2", age)) {
            return 1;
        }
        return -1;
    }

    /**
     * Reads every snapshot value once. sdkVersion is a fixed 2.78, and a null Build.BRAND is
     * recorded as "unknown"; other brands are lower-cased.
     */
    private void initialize(Context context) {

        appVersion = AppInfoHelper.getInstance().getAppVersion(context);
        installTime = UserAppHelper.getFirstInstallTime() / 1000;
        sdkVersion = 2.78;
        deviceId = DevicesUtils.getDeviceId(false);
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "unknown";
        channel = ChannelConfig.getInstance().getChannel();
        timeZone = DevicesUtils.DTE(context);
        countryCode = resolveCountryCode(context);
        deviceMemory = AppUtil.getDevMemory();
        umpResult = readUmpResult();
        gaid = resolveGaid(context);
        agePopResult = resolveAgePop();
        // Reads getmSou twice, once to test for emptiness and once to store the value; when it is
        // empty, souValue keeps its null default.
        if (!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmSou())) {
            souValue = EncryptSouHelper.getInstance().getmSou();
        }
        if (!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmPl())) {
            encryptedPayload = EncryptSouHelper.getInstance().getmPl();
        }

    }

    /**
     * Turns a null GAID into "" so the gaid field is never null.
     */
    private String resolveGaid(Context context) {
        String gmsId = GaidHelper.getGaid();
        if (!TextUtils.isEmpty(gmsId)) {
            return gmsId;
        }
        return "";
    }

    /**
     * netType and userType print -1 unless getNetType or isNewUser has run first. Null souValue or
     * encryptedPayload prints as 'null'.
     */
    @Override
    public String toString() {
        return "LocalParam{" +
                "agePopResult=" + agePopResult +
                ", appVer='" + appVersion + '\'' +
                ", installTime=" + installTime +
                ", sdkVer=" + sdkVersion +
                ", deviceId='" + deviceId + '\'' +
                ", osVer='" + osVersion + '\'' +
                ", brand='" + brand + '\'' +
                ", netType=" + netType +
                ", chnl='" + channel + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", userType=" + userType +
                ", memory=" + deviceMemory +
                ", ump='" + umpResult + '\'' +
                ", gaid='" + gaid + '\'' +
                ", enm='" + souValue + '\'' +
                ", enc='" + encryptedPayload + '\'' +
                '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Caches the first result, but if AppUtil itself returns -1, the next call queries again.
     */
    public int getNetType() {
        if (netType == -1) {
            netType = AppUtil.getConnectionType();
        }
        return netType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public long getInstallTime() {
        return installTime;
    }

    /**
     * Returns 1 for a new user and 0 otherwise, computed on the first call only.
     */
    public int isNewUser() {
        if (userType == -1) {
            userType = AppUtil.isNewUser() ? 1 : 0;
        }
        return userType;
    }

    public String getUmpResult() {
        return umpResult;
    }


    public String getSouValue() {
        return souValue;
    }

    public String getGaid() {
        return gaid;
    }

    public double getSdkVersion() {
        return sdkVersion;
    }

    public int getAgePopResult() {
        return agePopResult;
    }

    public String getEncryptedPayload() {
        return encryptedPayload;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Narrows the long to int before boxing, so a value above Integer.MAX_VALUE wraps around.
     */
    public Integer getDeviceMemory() {
        return (int) this.deviceMemory;
    }

}
