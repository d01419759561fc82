package com.yandex.mobile.ads.impl;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves: only the members this project calls. */
public class al0 {
}
