/*
 * The single ChannelInfo object, created eagerly. Its extra getters return the same values as the
 * inherited ones, e.g. getChannelFlag equals getFlag, so both names share one cached meta-data
 * read.
 */
package app.bridge;

/**
 * ChannelInfo under the names the ads parameters use.
 */
public class ChannelInfoManager extends ChannelInfo {
    private static final ChannelInfoManager instance = new ChannelInfoManager();

    /**
     * Private, so this static field holds the only instance.
     */
    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return instance;
    }

    public String getChannelFlag() {
        return getFlag();
    }

    public String getChannel2Flag() {
        return getSecondFlag();
    }

    public String getChannelCountry() {
        return getCountry();
    }

    public String getChannelAzb() {
        return getAzb();
    }

    public String getChannelAb() {
        return getAb();
    }
}
