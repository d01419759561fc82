/*
 * One eager instance whose only query reads "Channel" through ConstantReader on every call, with
 * null as the fallback.
 */
package app.bridge;

import com.common.common.ConstantReader;

/**
 * The app's distribution channel, the application's meta-data "Channel" (null when unset).
 */
public class ChannelConfig {
    private static final ChannelConfig instance = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return instance;
    }

    public String getChannel() {
        return ConstantReader.getAdsContantValueString("Channel", null);
    }
}
