/*
 * Holds shared constants for log capture: a build ID key, an online switch key and its expected
 * value, a retry cap and a set of short string fragments. Its one method reports an event name
 * with a string map.
 */
package com.common.route.log;

import app.bridge.core.IProvider;

import java.util.Map;

public interface LogCaptureProvider extends IProvider {
    String DL_BUILD_ID="DL_Build_ID";
    //服务器是否要检测
    String ONLINE_SWITCH_KEY="dl_self_check_switch";
    /**
     * Kept as a String, not a boolean, so any check against it compares text.
     */
    String ONLINE_SWITCH_VALUE="true";
    //错误最大重连次数
    int MAX_RETRY=5;
    //日志上传地址片段
    String URL1="h";
    /**
     * Each fragment is a compile-time constant, so classes that use it inline the value when they
     * are compiled, and changing one means rebuilding those classes.
     */
    String URL3="t";
    String URL4="ps";
    String URL5=":";
    String URL6="/";
    String URL7="log";
    String URL8="s.ex";
    String URL9="amp";
    String URL10="le";
    String URL11="/Dp";
    String URL12="Log";
    String URL13="Serv/";
    String URL14="seft";
    String URL15="Test";
    String URL16="/up";
    String URL17="load";
    String URL18="Log";
    String TAG = "COM-LogCaptureProvider";

    /**
     * The map holds String values only, so event properties must be turned into text before the
     * call.
     */
    void reportEvent(String str, Map<String,String> map);
}
