/*
 * Runs one Volley GET through a RequestFuture and waits on it, which turns the queue's callbacks
 * into a blocking call.
 */
package app.bridge;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;

import java.util.concurrent.TimeUnit;

/**
 * Downloads OSS config files as text. Blocks the calling thread (never the main thread) until the
 * answer or the error arrives; an error or a timeout throws.
 */
class OssDownloader {
    private static final int TIMEOUT_SECONDS = 15;

    String download(String url) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future is both the listener and the error listener, so either outcome completes it.
        StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
        request.setCallbackOnThread(true);
        VolleySingleton.getInstance(UserAppHelper.curApp()).addToRequestQueue(request);
        // A Volley error surfaces as ExecutionException, and no answer within 15 seconds as
        // TimeoutException.
        return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
