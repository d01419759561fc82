package com.jh.utils;

import com.common.common.BaseActivityHelper;

/**
 * App-level lookups of the ads core.
 */
public class AppUtil {

    /** An online parameter as it was read at launch. */
    public static String getOnlineParamsFormLaunch(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }

    /**
     * The platform of a plat id: ids of a platform's sub plats carry two more digits (76001 is a
     * sub plat of 760), plain ids stay as they are.
     */
    public static int getRealPlatId(int platId) {
        return platId >= 10000 ? platId / 100 : platId;
    }
}
