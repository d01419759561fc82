/*
 * Sends one Volley request and turns its encrypted reply into a typed callback. sendRequest builds
 * a StringRequest tagged with the PAY business name. Its getParams serializes the parameter map to
 * JSON, transforms it natively and sends it as one encoded form field. Its getHeaders adds app,
 * device, package, channel and version headers. The reply body is read as UTF-8, decrypted with
 * CipherUtil, parsed by Gson into the caller's BaseResponse subtype, and routed to onSuccess or
 * onFailed by its code. Network errors become onFailed with code "-100".
 */
package app.bridge;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.givengift.net.NetCallback;
import com.common.common.helper.PayManagerHelper;
import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EncryptedNetHelper {
    /**
     * Tag used for every debug line from this class, including the header log inside the anonymous
     * request.
     */
    private static String tag = "NetHelper";

    static String getTag() {
        return tag;
    }

    static void logMessage(String msg) {
        logDebug(msg);
    }


    /**
     * httpMethod is a Volley Request.Method value. responseType must describe the concrete T,
     * because Gson uses it to build the object passed to onSuccess. Nothing is returned; the
     * result reaches callback only asynchronously.
     */
    public static <T extends BaseResponse> void sendRequest(Map<String, Object> params, final String url, final int httpMethod, final Type responseType, final NetCallback<T> callback) {
        logDebug("请求地址: " + url + ", 请求参数：" + params);
        // The request is queued on the shared queue tied to the current application, and it runs
        // when Volley dispatches it.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(
                new StringRequest(httpMethod, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logMessage(" 出参response:" + response);
                        // An empty or null body skips all parsing, so neither onSuccess nor
                        // onFailed is called for it.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Decrypts the whole body with CipherUtil, using constant key and
                                // IV arguments. Any failure throws into the catch below.
                                String result = CipherUtil.decrypt(response, "YOUR_16_BYTE_KEY", "0000000000000000");
                                logMessage(" 解密后response:" + result);
                                // Gson returns null when the decrypted text holds no JSON value,
                                // which leads to the "-100" branch below.
                                T t = new Gson().fromJson(result, responseType);
                                // Success needs a code of exactly "0" or "0000". For example, a
                                // code of "00" or a null code goes to onFailed with that code and
                                // the response message.
                                if (t != null && (TextUtils.equals("0", t.getCode()) || TextUtils.equals("0000", t.getCode()))) {
                                    callback.onSuccess(t);
                                } else {
                                    if (t != null) {
                                        callback.onFailed(t.getCode(), t.getMsg());
                                    } else {
                                        // Reached only when parsing produced no object. It reports
                                        // the same "-100" code and text as a transport error.
                                        callback.onFailed("-100", "request net fail!");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        logMessage("request fail...>" + error.getMessage());
                        // Every Volley error, including a timeout or an HTTP error status, is
                        // reduced to this single code and message.
                        callback.onFailed("-100", "request net fail!");
                    }
                }
                ) {
                    @Override
                    public String getBizName() {
                        return HostConstants.PAY.getBizName();
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = super.getHeaders();
                        // Volley's default getHeaders returns an immutable empty map, and put on
                        // it would throw UnsupportedOperationException. Any empty map is therefore
                        // replaced with a fresh HashMap, while a non-empty parent map is written
                        // into directly.
                        if (Collections.EMPTY_MAP.equals(headers) && headers.isEmpty()) {
                            headers = new HashMap<>();
                        }
                        // SDK-type apps send the id from AppIdHelper; all other app types send the
                        // Umeng app key instead.
                        headers.put("x-appId", AppType.SDK.equals(UserAppHelper.getAppType()) ? AppIdHelper.getAppId(UserAppHelper.curApp()) : UserAppHelper.getUmengAppKey());
                        headers.put("x-deviceId", UserAppHelper.getDeviceId(false));
                        headers.put("x-pkg", UserAppHelper.curApp().getPackageName());
                        headers.put("x-payChnl", PayManagerHelper.getInstance().getPayChannel(""));
                        // Missing SDK_VERSION or PAYMENT_VERSION constants fall back to an empty
                        // string rather than omitting the header.
                        headers.put("x-sdkVer", ConstantReader.getAdsContantValueString("SDK_VERSION", ""));
                        headers.put("x-payVer", ConstantReader.getAdsContantValueString("PAYMENT_VERSION", ""));
                        Logger.LogD(EncryptedNetHelper.getTag(), "x-appId:" + headers.get("x-appId") + " x-deviceId: " + headers.get("x-deviceId") + " x-pkg:" + headers.get("x-pkg") + " x-payChnl:" + headers.get("x-payChnl") + " x-sdkVer:" + headers.get("x-sdkVer") + " x-payVer:" + headers.get("x-payVer"));
                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        Gson gson = new Gson();
                        String paramJson = gson.toJson(params);
                        // Volley sends this form field only as a request body, so it is sent for
                        // methods that carry one, such as POST. The JSON is passed with the
                        // argument "3" to jniCall, and the result goes through PriceUtil.encode.
                        map.put("ENCODE_DATA", PriceUtil.encode(UserAppEnv.getAppEnv().jniCall("3", paramJson)));
                        return map;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String result = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch is
                            // not expected to run. If it did, null would be delivered, and
                            // onResponse would skip it through its isEmpty check.
                            result = new String(response.data,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Cache headers come from the raw response, so Volley's cache rules still
                        // apply to this decoded string.
                        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                    }

                    @Override
                    protected boolean useFrameworkEncryption() {
                        return true;
                    }
                }
        );
    }

    private static void logDebug(String msg) {
        Logger.LogD(tag, msg);
    }

}
