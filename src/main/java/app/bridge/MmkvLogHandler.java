package app.bridge;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * MmkvLogHandler.
 **/
public interface MmkvLogHandler {
    /**
     * Receives one MMKV log record together with its source file name, line number and function
     * name.
     */
    void log(MMKVLogLevel level, String fileName, int line, String func, String message);

    /**
     * recover strategy mode.
     *
     * @param mmapID mmapID
     * @return MMKVRecoverStrategic
     **/
    MMKVRecoverStrategic getRecoverStrategy(String mmapID);

    /**
     * onErrorStrategic mode.
     *
     * @param mmapID mmapID
     * @return MMKVRecoverStrategic
     **/
    MMKVRecoverStrategic getOnErrorStrategy(String mmapID);

    /**
     * is mmkv log enabled.
     *
     * @return boolean
     **/
    boolean isLogEnabled();
}
