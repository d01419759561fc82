package com.yandex.mobile.ads.impl;

import java.util.Map;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves: only the members this project calls. Cached content metadata: values by key. */
public class v90 {
    public final Map<String, byte[]> b;

    public v90(Map<String, byte[]> values) {
        this.b = values;
    }
}
