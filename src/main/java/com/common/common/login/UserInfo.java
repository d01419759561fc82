/*
 * Holds the data of a logged-in user as public, mutable fields with non-null defaults, and
 * flattens those fields plus app and device details into one string through toString(Context).
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.common.common.login;

import android.content.Context;

import androidx.annotation.Keep;

import app.bridge.core.AppInfoHelper;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登陆成功的数据
 */
@Keep
public class UserInfo {

    public String userId = "";
    public String userName = "";//账号
    public String password = "";
    public String nickName = "";//名字
    public String icon = "";//头像地址
    public String phone = "";
    public String email = "";
    public int age = 0;
    public int gender = 0;


    /**
     * toString sends the ordinal, so reordering the UserType constants changes the number sent for
     * each type.
     */
    public UserType type = UserType.QQ;
    public String openId = "";
    public String unionId = "";

    public int qq_vipLevel = 0;
    public int qq_yellowVipLevel = 0;

    public String city = "";
    public String province = "";
    public String country = "CN";
    public Double lon = 0.0d;
    public Double lat = 0.0d;

    public String ext = "";

    public String authCredential = "";
    public String loginType = "";

    /**
     * Ordinals run in declaration order: TOURIST is 0, QQ is 1, EMAIL is 12.
     */
    public enum UserType {
        TOURIST,//  游客
        QQ,//  QQ
        WECHAT,// 微信
        SINA,//  新浪
        SDK,
        PHONE,
        APP,
        FACEBOOK,
        GOOGLE,
        LINE,
        ALIPAY,
        GOOGLE_GAME_SERVICE,
        EMAIL,
    }

    public String toString(Context context) {

        // HashMap keeps no key order, so the {key=value, ...} output can list keys in any order,
        // and values are not escaped.
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("userId", userId);
        mapData.put("userName", userName);
        mapData.put("password", password);
        mapData.put("nickName", nickName);
        mapData.put("icon", icon);
        mapData.put("phone", phone);
        mapData.put("age", age);
        mapData.put("gender", gender);
        mapData.put("email", email);
        mapData.put("type", type.ordinal());
        mapData.put("openId", openId);
        mapData.put("unionId", unionId);
        mapData.put("qq_vipLevel", qq_vipLevel);
        mapData.put("qq_yellowVipLevel", qq_yellowVipLevel);
        mapData.put("city", city);
        mapData.put("province", province);
        mapData.put("country", country);
        mapData.put("lon", lon);
        mapData.put("lat", lat);
        mapData.put("app_version", AppInfoHelper.getInstance().getAppVersion(context));
        mapData.put("app_name", "");
        mapData.put("pkg_name", CommonUtil.getAppPkgName(context));
        mapData.put("plat", "A");

        mapData.put("ext", ext);
        mapData.put("loginType", loginType);
        // A null device id becomes an empty string, so the deviceId key always has a value.
        String deviceId = DevicesUtils.getDeviceId(false);
        if (deviceId == null) {
            deviceId = "";
        }
        mapData.put("deviceId", deviceId);
        // The public field can be set to null from outside; an empty string is sent in that case.
        if (authCredential != null) {
            mapData.put("authCredential", authCredential);
        } else {
            mapData.put("authCredential", "");
        }
        return mapData.toString();
    }

}
