package app.bridge;

import android.os.Bundle;

import com.common.common.UserApp;

/**
 * The store channel the app was built for: the application's meta-data "channel"; "" when none.
 */
public class ChannelHelper {
    private static final ChannelHelper instance = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return instance;
    }

    public String getChannel() {
        UserApp app = UserApp.curApp();
        Bundle meta = app == null ? null : app.getApplicationInfo().metaData;
        Object channel = meta == null ? null : meta.get("channel");
        return channel == null ? "" : String.valueOf(channel);
    }
}
