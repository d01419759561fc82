/*
 * Contract with a setter for the game log app name and URL, plus two callback entry points, one of
 * which takes a key.
 */
package com.common.route.log;

import app.bridge.core.IProvider;

public interface GameLogCollectProvider extends IProvider {
    /**
     * 上传SDK日志之前，用户上传反馈数据成功的回调
     */
    void feedbackOverCallback(String key);
    /**
     * 设置 game_log 日志上传的地址
     */
    void gameLogPathStatic(String appName,String url);
    /**
     * 游戏日志上传成功后的回调
     */
    void gameLogUploadSusCallback();
}
