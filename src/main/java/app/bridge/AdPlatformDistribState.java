/*
 * Holds per-platform distribution settings read from a DAUAdPlatDistribConfig's customParams,
 * along with a mutable state code and a ready flag. The constructor parses each setting with
 * PriceUtil, passing a default as the second argument, and clamps values that fall out of range.
 * The getters then return those values unchanged. copyFrom carries only state and ready over from
 * another instance.
 */
package app.bridge;

import com.jh.config.DAUAdPlatDistribConfig;

public class AdPlatformDistribState {

    private DAUAdPlatDistribConfig config;
    private int state;
    private boolean ready;
    private int platId;
    private int cacheNumber = 1;//缓存数量，仅 isAdCache == 1 时读取配置
    private int reqFailRound = 2;
    private double upExplore = 1.1d;
    private double downExplore = 0.9d;

    public AdPlatformDistribState(DAUAdPlatDistribConfig config, int isAdCache) {
        this.config = config;
        this.platId = config.platId;
        if (isAdCache == 1) {
            // Values below 1 are raised to 1; for example, a configured 0 gives a cache number of
            // 1.
            this.cacheNumber = Math.max(PriceUtil.getInt(config.customParams.get("id_cache_number"), 1), 1);
        }
        // Negative round counts are raised to 0, and 0 itself is kept, so -3 becomes 0.
        this.reqFailRound = Math.max(PriceUtil.getInt(config.customParams.get("reqfail_round"), 2), 0);
        this.upExplore = PriceUtil.getDouble(config.customParams.get("up_explore"), 1.1d);
        // Any factor below 1.0, such as 0.8, is replaced by 1.1. Exactly 1.0 passes through.
        if (this.upExplore < 1.0d) {
            this.upExplore = 1.1;
        }
        this.downExplore = PriceUtil.getDouble(config.customParams.get("down_explore"), 0.9d);
        // The value must lie in [0, 1]; for example, 1.2 or -0.1 becomes 0.9, while 0 and 1.0 are
        // kept.
        if (this.downExplore > 1.0 || downExplore < 0) {
            this.downExplore = 0.9d;
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public double getUpExplore() {
        return upExplore;
    }

    public int getReqFailRound() {
        return reqFailRound;
    }

    public int getState() {
        return state;
    }

    public DAUAdPlatDistribConfig getConfig() {
        return config;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public int getPlatId() {
        return platId;
    }

    /**
     * Copies only the runtime fields. The config, platId, cache number and explore settings of
     * this instance stay as they were built.
     */
    public void copyFrom(AdPlatformDistribState other) {
        this.state = other.getState();
        this.ready = other.isReady();
    }

    public double getDownExplore() {
        return downExplore;
    }

    public void setState(int state) {
        this.state = state;
    }

}
