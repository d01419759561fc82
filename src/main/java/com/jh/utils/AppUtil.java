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
}
