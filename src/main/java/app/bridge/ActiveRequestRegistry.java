/*
 * Keeps one shared ActiveRequest for each request key, so that several callbacks registered for
 * the same request attach to a single ActiveRequest. register creates and stores the entry on
 * first use and then adds the callback. removeRequest takes the entry out of the map and cancels
 * it. Both methods are synchronized on the class, so the get-then-put in register cannot
 * interleave with another register or removeRequest.
 */
package app.bridge;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import java.util.concurrent.ConcurrentHashMap;

public class ActiveRequestRegistry {
    /**
     * The key is the value of the request's Yy(). The map is public, so code outside this class
     * can read or change it without taking the class lock.
     */
    public static final ConcurrentHashMap<String, ActiveRequest> activeRequests = new ConcurrentHashMap<>();

    public static synchronized void removeRequest(GNk vadRequest) {
        // If no entry is stored under the key, nothing is cancelled.
        ActiveRequest activeRequest = activeRequests.remove(vadRequest.Yy());
        if (null != activeRequest) {
            activeRequest.cancel(true);
        }
        vadRequest.GNk();
        vadRequest.Yy();
    }

    public static synchronized void register(Context context, GNk vadRequest, RequestCallbacks.Callback callback) {
        // A null request is ignored, so its callback is never added.
        if (vadRequest == null) return;
        ActiveRequest activeRequest = activeRequests.get(vadRequest.Yy());

        // Only the first register for a key builds an ActiveRequest. Later calls reuse it, so a
        // second callback for the same key joins the existing request.
        if (activeRequest == null) {
            activeRequest = new ActiveRequest(context, vadRequest);
            activeRequests.put(vadRequest.Yy(), activeRequest);
            vadRequest.GNk();
            vadRequest.Yy();

        }
        activeRequest.addCallback(callback);
        vadRequest.GNk();
        vadRequest.Yy();

    }


}
