/*
 * A singleton holding switches for test builds, each read from the ads build constants through
 * ConstantReader. getAdNoCN yields the boolean constant "ad_no_cn", with false as the default when
 * the build does not define it.
 */
package com.jh.utils;

import android.content.Context;

import com.common.common.ConstantReader;

/**
 * Switches of test builds of the ads.
 */
public class AdsTestUtils {
    private static volatile AdsTestUtils instance;

    public static AdsTestUtils getInstance() {
        if (instance == null) {
            synchronized (AdsTestUtils.class) {
                if (instance == null) {
                    instance = new AdsTestUtils();
                }
            }
        }
        return instance;
    }

    /** A test build that must not be treated as being in China (build constant "ad_no_cn"). */
    public boolean getAdNoCN(Context context) {
        return ConstantReader.getAdsContantValueBool("ad_no_cn", false);
    }
}
