/*
 * Declares the account-login operations that a BaseProvider implementation must supply:
 * initialisation, login with or without UI, account switching and logout, user data upload and
 * fetch, and activity-result forwarding. The interface holds no state or logic, so call order and
 * behaviour come entirely from the implementing class.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.bridge.BaseProvider;

public interface AccountLoginProvider extends BaseProvider {

    /**
     * payParams is a plain string, so any structure inside it is defined by the implementer.
     */
    void loginComStatic(int type, String payParams);

    void forceLogin();
    /**
     * 初始化账号登录
     * @param context
     */
     void init(Application context);

    /**
     * 登陆账号
     */
     void serverLoginApp();
     /**
      * 其他帐号登录
      * @param type 
      */
    public void serverLoginAppOtherType(int type);

    /**
     * 无界面登陆账号
     */
     void serverNoUiLoginApp(String channel, String accessToken, String uid);

     void serverSwitchAccount();

     void initInGameFirstSceneLoadEnd(Context activity);

     void serverLoginGetData1_5(String data);

    /**
     * The GetData calls return void, but this one returns the user info directly as a String, with
     * the fromServer flag choosing the source.
     */
    String serverLoginGetUserInfo(boolean fromServer);

     void serverLoginUploadData1_5(String uploadIserDataStr, String game_extra_info_str);

    /**
     * 用户登录状态
     */
     int serverLoginState();
     /**
      * 是否支持item协议 
      */
      String serverLoginSupportItemInfo();

     void serverLoginThirdSDK();
 
     /**
      * 显示用户中心 
      */
     void serverLoginShowUserCenter();

     /**
      * upload user data
      */
     void serverLoginUploadData(String data, String dataExtra);

     /**
      * Get user account unionCode
      * */
     void serverLoginGetUnionCode(String channel, String accessToken);
	
	/**
	 * onActivityResult
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void serverLoginExit();

    public void serverClearUserData();

    void doAccountLoginOff();

    public void removeInterruptView();
    /**
     * 游戏加载完第一个场景后改变账号
     */
    public void serverChangeLoginAccount();

	public void serverLoginGetData(String data);

	public void serverTouristBindThridLogin();

	public void serverLoginClearInfoStatic();
}
