/*
 * Declares leaderboard calls: submitting a user's score and querying a rank, a paged list or
 * chosen users' ranks by identifier and game. All four methods return void and report through an
 * IRanklistCallback.
 */
package com.common.route.ranklist;

import app.core.bridge.BaseProvider;

public interface RankListProvider extends BaseProvider {
    String TAG = "RankListProvider";

    void addRankData(String identifier, String gameName, String reserved,String userId, String nickName, String headImg, int score,IRanklistCallback callback);

    void queryRank(String identifier,String gameName, IRanklistCallback callback);

    void queryRankList(String identifier, String gameName, String userId, int page, int limit, int type, String orderType,String tag,IRanklistCallback callback);

    void queryUserRankList(String identifier, String userIds, String gameName, int limit, String orderType, String tag,IRanklistCallback callback);
}
