/*
 * Holds static app-store settings: a mutable app type and debug flag, plus four final string
 * arrays of store package names and keyword groups.
 */
package app.bridge;

import com.common.common.AppType;

public class AppStoreConfig {
    /**
     * Public and non-final, so any code can replace the app type at run time; it starts as
     * C_GAME_APP.
     */
    public static AppType appType = AppType.C_GAME_APP;
    public static boolean debugMode = false;
    /**
     * Holds 32 store package names; final fixes only the array reference, so any caller can still
     * overwrite its elements.
     */
    public static final String[] marketPackages = {"app.aligame.cn", "cn.goapk.market", "com.baidu.appsearch",
            "com.aspire.mm", "com.egame", "com.infinit.wostore.ui", "com.gionee.aora.market", "com.android.vending",
            "com.hiapk.marketpho", "com.huawei.appmarket", "com.qiyi.video", "com.lenovo.leos.appstore",
            "com.letv.app.appstore", "com.market2345", "com.qihoo.appstore", "com.m4399.gamecenter",
            "com.meizu.store", "com.mumayi.market.ui", "cn.ninegame.gamemanager.yz", "com.oppo.market",
            "com.sec.android.app.samsungapps", "com.sogou.androidtool", "com.tencent.android.qqdownloader",
            "com.bbk.appstore", "com.wandoujia.phoenix2", "com.xiaomi.market", "com.yingyonghui.market",
            "com.joinme.maindaemon", "com.amazon.venezia", "com.xmcy.hykb", "com.taptap", "com.hihonor.appmarket"
    };

    /**
     * Has 32 entries, the same count as marketPackages.
     */
    public static final String[] marketKeywords = {"ali", "anzhi", "baidu", "yidong", "tianyi", "liantong", "jinli",
        "google", "anzhuo", "huawei", "iqiyi", "lianxiang", "letv", "2345", "360",
        "4399", "meizu", "mumayi", "jiuyou", "oppo", "samsung", "sougou",
        "tencent", "vivo", "wandoujia", "xiaomi", "yingyonghui", "zte",
        "amazon", "hykb", "tap", "honor"};

    /**
     * Has 17 entries, with tencent and tencent_pay kept as separate keywords.
     */
    public static final String[] platformKeywords = {"oppo", "vivo", "xiaomi", "360", "ali", "9you", "uc",
            "wandoujia", "youku", "meizu", "4399", "amazon", "bilibili", "honor", "tencent", "gdt", "tencent_pay"
    };
    /**
     * Has 8 entries, each starting with huawei or hw.
     */
    public static final String[] huaweiKeywords = {"huawei", "huaweicar", "huaweicarbm", "huaweicy", "hwt", "hwdt",
            "hwpps", "huawei_foreign"
    };
}
