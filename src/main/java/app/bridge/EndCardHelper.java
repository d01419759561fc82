/*
 * Static end-card helpers whose binding methods do nothing and whose view lookup yields no view.
 */
package app.bridge;

import com.zmaticoo.sdk.base.common.view.a_2;
import com.zmaticoo.sdk.base.network.AdResponse;
import com.zmaticoo.sdk.flow.components.endcard.e;
import com.zmaticoo.sdk.flow.components.endcard.g;

/**
 * EndCard 静态工具方法集合（空实现）。
 */
public final class EndCardHelper {

    /**
     * 空实现
     */
    public static void bindAdResponse(g endCard, AdResponse bidResponse) {
    }

    /**
     * 空实现
     */
    public static void bindView(g endCard, a_2 contentView, e listener) {
    }

    /**
     * 始终返回 null
     */
    public static a_2 getView(g endCard) {
        // Callers always receive null here, so they must cope with a missing end-card view.
        return null;
    }
}
