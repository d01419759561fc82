/*
 * Every getter goes through value, which loads the application meta-data Bundle on first use and
 * keeps it for later calls. Values of any type come back as their String.valueOf text, e.g. an
 * integer 12 in the manifest gives "12". The package-private constructor leaves ChannelInfoManager
 * as the subclass, and getInstance returns that subclass's single object.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.UserAppHelper;

/**
 * The app's channel values (flag, second flag, country, azb, ab, group), read once from the
 * manifest meta-data CHANNEL_FLAG, CHANNEL2_FLAG, CHANNEL_COUNTRY, CHANNEL_AZB, CHANNEL_AB and
 * CHANNEL_GROUP; "" when absent. One object, also reached as ChannelInfoManager.
 */
public class ChannelInfo {
    /**
     * Null until the first successful load; read and set only inside the synchronized value.
     */
    private Bundle metaData;

    ChannelInfo() {
    }

    public static ChannelInfo getInstance() {
        return ChannelInfoManager.getInstance();
    }

    public String getFlag() {
        return value("CHANNEL_FLAG");
    }

    public String getSecondFlag() {
        return value("CHANNEL2_FLAG");
    }

    public String getCountry() {
        return value("CHANNEL_COUNTRY");
    }

    public String getAzb() {
        return value("CHANNEL_AZB");
    }

    public String getAb() {
        return value("CHANNEL_AB");
    }

    public String getGroup() {
        return value("CHANNEL_GROUP");
    }

    private synchronized String value(String key) {
        if (metaData == null) {
            Context context = UserAppHelper.curApp();
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing meta-data section becomes an empty Bundle, so it is not looked up
                // again and every key gives "".
                metaData = info.metaData != null ? info.metaData : new Bundle();
            } catch (Exception e) {
                // On failure metaData stays null, so the next call tries the lookup again.
                return "";
            }
        }
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
