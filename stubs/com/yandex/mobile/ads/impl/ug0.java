package com.yandex.mobile.ads.impl;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves: only the members this project calls. */
public class ug0 {
    public static final ug0 a = new ug0();
}
