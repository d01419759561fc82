/*
 * Sends purchase statistics for given gifts. Each query map yields one "in_app_purchase" event
 * carrying its order number, product id and parsed quantity. reportGivenGiftResult sends a
 * separate event with only the order number.
 */
package app.bridge;

import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftStatistics {
    private static String TAG = "GivenGiftStatisticUtils";

    public static void reportGivenGiftQueries(List<Map<String, String>> queries) {
        Logger.LogD(TAG, "queryGivenGiftStatistic");
        // A null or empty list returns after the debug log, sending no event.
        if (queries == null || queries.size() <= 0) {
            return;
        }
        for (int i = 0; i < queries.size(); i++) {
            reportGivenGiftQuery(queries.get(i));
        }
    }

    /**
     * A null map in the list throws NullPointerException at the first get, stopping the remaining
     * queries.
     */
    private static void reportGivenGiftQuery(Map<String, String> query) {
        Logger.LogD(TAG, "queryGivenGiftEvent");
        // Missing keys yield null, which is put into the event as is.
        String orderNo = query.get("orderNo");
        String prodId = query.get("prodId");
        String quantity = query.get("quantity");
        int amount = 1;
        // Quantity "3" gives 3; null or "" gives 1; "abc" or "2.5" throws NumberFormatException,
        // caught below, giving 1.
        if (TextUtils.isEmpty(quantity)) {
            amount = 1;
        } else {
            try {
                amount = Integer.parseInt(quantity);
            } catch (Exception e) {
                e.printStackTrace();
                amount = 1;
            }
        }

        HashMap<String, Object> statEvent = new HashMap<>();
        statEvent.put("action", "send_given_gift_query");
        statEvent.put("dbt_orderId", orderNo);
        statEvent.put("sku", prodId);
        statEvent.put("quantity", amount);

        StatisticUtils.onNewEvent("in_app_purchase", statEvent, new int[]{1});
    }

    public static void reportGivenGiftResult(String orderNo) {
        Logger.LogD(TAG, "sendGivenGiftResultStatistic---orderNo:" + orderNo);
        HashMap<String, Object> statEvent = new HashMap<>();
        statEvent.put("action", "send_given_gift_result");
        statEvent.put("dbt_orderId", orderNo);
        // Uses the onNewEvent overload without the extra int array passed for queries.
        StatisticUtils.onNewEvent("in_app_purchase", statEvent);
    }
}
