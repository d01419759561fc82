/*
 * Saves, fetches and deletes a game's cloud save records with HTTP requests on the shared Volley
 * queue, and reports every outcome to a callback the caller supplies. Each request puts the data
 * key or keys, the app key and the device id into a map. That map becomes JSON through Gson,
 * passes through the app environment's jniCall and then PriceUtil.encode, and is posted as the
 * ENCODE_DATA field next to a fixed apiVer. Replies are decrypted with CryptoUtil and parsed as
 * JSON, where the code "0000" means success. A fetch takes two steps: the server first returns a
 * download path, then downloadFile reads the content from a separate CDN host and URL-decodes it.
 */
package com.common.game.cloudarchive;

import android.text.TextUtils;

import core.web.kit.CryptoUtil;
import app.bridge.JsonHelper;
import app.bridge.PriceUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏云存档帮助类
 */
public class CloudArchiveHelper {
    private final static String TAG = "CloudArchiveHelper";

    /**
     * Result of a save or delete. errorCode is 1 on success and 0 on any failure, and dataTag
     * repeats the key or keys passed in.
     */
    public interface CloudArchiveOperationCallback{
        void onResult(int errorCode, String message, String dataTag);
    }

    /**
     * 云存档内容获取回调接口
     * 获取成功与否，以errorCode为1时，判定为已成功获取
     * errorCode: 返回码，如上
     * message: 提示消息
     * dataTag: 存档的dataKey
     * dataContent: 云存档内容
     */
    public interface GetCloudArchiveCallback {
        /**
         * Besides 1 and 0, errorCode can be the server's own numeric code, such as -10 for an
         * empty archive. dataContent is "" whenever no file was downloaded.
         */
        void onResult(int errorCode, String message, String dataTag, String dataContent);
    }

    /**
     * All three POST paths below are added to this base. Downloads instead go to the CDN host
     * built in downloadFile.
     */
    private static final String BASE_URL = "https://cloud-archive.example:8637";

    private static final String GET_DATA_PATH = "/CloudArchiveServ/device/getData";

    private static final String REPORT_DATA_PATH = "/CloudArchiveServ/device/reportData";

    private static final String DELETE_DATA_PATH = "/CloudArchiveServ/device/delData";

    /**
     * These messages go to the callbacks as the message argument; the result itself is signalled
     * by errorCode.
     */
    private static final String UPLOAD_CLOUD_ARCHIVE_SUCCESS_MSG = "upload cloud archive success";
    private static final String UPLOAD_CLOUD_ARCHIVE_FAIL_MSG = "upload cloud archive fail";

    private static final String GET_CLOUD_ARCHIVE_SUCCESS_DATA_EMPTY_MSG = "get cloud archive success,data empty";

    private static final String GET_CLOUD_ARCHIVE_FAIL_UNKNOW_MSG = "get cloud archive fail, reason：unknow";

    private static final String GET_CLOUD_ARCHIVE_FAIL_SERVER_INTERFACE_MSG = "get cloud archive fail, reason：server interface fail";

    private static final String GET_CLOUD_ARCHIVE_FAIL_DOWNLOAD_FILE_MSG = "get cloud archive fail, reason：download file fail";

    private static final String GET_CLOUD_ARCHIVE_SUCCESS_MSG = "get cloud archive success";

    private static final String DELETE_CLOUD_ARCHIVE_SUCCESS_MSG = "delete cloud archive success";
    private static final String DELETE_CLOUD_ARCHIVE_FAIL_MSG = "delete cloud archive fail";

    /**
     * Compared as text with TextUtils.equals, so only the exact string "0000" in the code field
     * counts as success.
     */
    private static final String NETWORK_SUCCESS_CODE = "0000";

    /**
     * The fetch endpoint's code for an empty archive. getGameSaveInfo passes it on as -10 with the
     * data-empty message.
     */
    private static final String NETWORK_FILE_EMPTY_CODE = "-10";

    /**
     * Form field that carries the encoded JSON parameters; it is the only field besides apiVer.
     */
    private static final String ENCODE_DATA = "ENCODE_DATA";

    /**
     * Sent as a plain form field beside ENCODE_DATA in all three POST requests.
     */
    private static final String API_VER_KEY = "apiVer";

    private static final String API_VER_VALUE = "1.1";

    /**
     * Key passed to CryptoUtil.decrypt for every server reply in this class.
     */
    private static final String PASSWORD = "REPLACE_WITH_KEY";

    private static void log(String message) {
        Logger.LogD(TAG, message);
    }

    /**
     * Uploads dataValue under dataKey. The callback gets 1 when the decrypted reply has code
     * "0000". It gets 0 for any other code, an empty or unparseable reply, or a network error.
     */
    public static void saveGameInfo(final String dataKey, String dataValue, final CloudArchiveOperationCallback callback) {
        final Map<String, String> params = new HashMap<>();
        try {
            // The value is URL-encoded before it goes into the JSON, so "a b&c" becomes "a+b%26c".
            // If encoding throws, the raw value is sent unchanged.
            dataValue = URLEncoder.encode(dataValue, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("dataKey", dataKey);
        params.put("kvmap", dataValue);
        // The app key and device id go with every request, next to the data key.
        params.put("aid", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());

        // The request is queued on the singleton bound to the current application and runs
        // asynchronously, so this method returns at once and results arrive only through the
        // callback.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(
                new StringRequest(Request.Method.POST, BASE_URL + REPORT_DATA_PATH, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body, or the null that parseNetworkResponse leaves when
                        // decoding fails, skips parsing and reaches the failure call at the end.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // A decrypt failure and malformed JSON both fall into the catch
                                // and end as a failure result.
                                String responseDec = CryptoUtil.decrypt(response, PASSWORD, "0000000000000000");

                                log("upload cloud archive result ：" + responseDec);

                                JSONObject jsonObject = new JSONObject(responseDec);
                                if (jsonObject.has("code") && TextUtils.equals(NETWORK_SUCCESS_CODE, jsonObject.optString("code"))) {
                                    callback.onResult(1, UPLOAD_CLOUD_ARCHIVE_SUCCESS_MSG, dataKey);
                                } else {
                                    callback.onResult(0, UPLOAD_CLOUD_ARCHIVE_FAIL_MSG, dataKey);
                                }
                                // Returning here stops the trailing failure call from also firing
                                // once a parsed reply has been reported.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onResult(0, UPLOAD_CLOUD_ARCHIVE_FAIL_MSG, dataKey);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log("upload cloud archive fail...>" + error.getMessage());
                        callback.onResult(0, UPLOAD_CLOUD_ARCHIVE_FAIL_MSG, dataKey);
                    }
                }) {

                    @Override
                    public String getBizName() {
                        return HostConstants.CLOUDARCHIVE.getBizName();
                    }

                    // Volley calls this when it builds the body. The JSON of params passes through
                    // jniCall with "3" and then PriceUtil.encode, and only that encoded form is
                    // sent. The log line shows the JSON before encoding.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> mParams = new HashMap<>();
                        String fixParams = JsonHelper.gson.toJson(params);
                        mParams.put(API_VER_KEY, API_VER_VALUE);
                        mParams.put(ENCODE_DATA, PriceUtil.encode(UserAppEnv.getAppEnv().jniCall("3",fixParams)));
                        CloudArchiveHelper.log("upload cloud archive params = ：" + fixParams);
                        return mParams;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        // The body is read as UTF-8 whatever the headers say. If decoding fails,
                        // parsed stays null and is still delivered as a success.
                        String parsed = null;
                        try {
                            parsed = new String(response.data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                    }

                    @Override
                    protected boolean useFrameworkEncryption() {
                        return true;
                    }
                }
        );
    }

    /**
     * Looks up the archive for dataKey. A "0000" reply with an empty downloadUrl gives 1 and empty
     * content, and one with a downloadUrl hands over to downloadFile. Any other code is passed on
     * as a number. A missing code, a parse error or an empty body gives 0, and an empty body or
     * network error uses the server-interface message.
     */
    public static void getGameSaveInfo(final String dataKey, final GetCloudArchiveCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("dataKey", dataKey);
        params.put("aid", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());

        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(
                new StringRequest(Request.Method.POST, BASE_URL + GET_DATA_PATH, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                String responseDec = CryptoUtil.decrypt(response, PASSWORD, "0000000000000000");
                                CloudArchiveHelper.log("get cloud archive：" + responseDec);
                                JSONObject jsonObject = new JSONObject(responseDec);
                                if (jsonObject.has("code")) {
                                    if (TextUtils.equals(NETWORK_SUCCESS_CODE, jsonObject.optString("code"))) {
                                        // If the reply has no data object, optJSONObject returns
                                        // null and this line throws. The catch then reports 0 with
                                        // the unknown-failure message.
                                        String realUrl = jsonObject.optJSONObject("data").optString("downloadUrl");
                                        if (TextUtils.isEmpty(realUrl)) {
                                            //数据内容为空
                                            callback.onResult(1, GET_CLOUD_ARCHIVE_SUCCESS_DATA_EMPTY_MSG, dataKey, "");
                                        } else {
                                            //需要通过真实数据Url进行下载
                                            downloadFile(dataKey, realUrl, callback);
                                        }
                                    } else {
                                        // Example: code "-10" gives onResult(-10, data-empty
                                        // message, key, ""), and code "2001" gives onResult(2001,
                                        // unknown-failure message, key, ""). A code that is not
                                        // numeric makes parseInt throw, and the catch reports 0.
                                        if (TextUtils.equals(NETWORK_FILE_EMPTY_CODE, jsonObject.optString("code"))) {
                                            //数据内容为空
                                            callback.onResult(Integer.parseInt(jsonObject.optString("code")), GET_CLOUD_ARCHIVE_SUCCESS_DATA_EMPTY_MSG, dataKey, "");
                                        } else {
                                            //返回错误，未能得到真实url
                                            callback.onResult(Integer.parseInt(jsonObject.optString("code")), GET_CLOUD_ARCHIVE_FAIL_UNKNOW_MSG, dataKey, "");
                                        }
                                    }
                                } else {
                                    callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_UNKNOW_MSG, dataKey, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_UNKNOW_MSG, dataKey, "");
                            }
                        } else {
                            callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_SERVER_INTERFACE_MSG, dataKey, "");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error always gives 0 with the server-interface message. The
                        // callback runs before the error is logged.
                        callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_SERVER_INTERFACE_MSG, dataKey, "");
                        log("get cloud archive fail ：" + error.getMessage());
                    }
                }) {
                    @Override
                    public String getBizName() {
                        return HostConstants.CLOUDARCHIVE.getBizName();
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> mParams = new HashMap<>();
                        String fixParams = JsonHelper.gson.toJson(params);
                        mParams.put(API_VER_KEY, API_VER_VALUE);
                        mParams.put(ENCODE_DATA, PriceUtil.encode(UserAppEnv.getAppEnv().jniCall("3",fixParams)));
                        CloudArchiveHelper.log("get cloud archive params = ：" + fixParams);
                        return mParams;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String parsed = null;
                        try {
                            parsed = new String(response.data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                    }

                    @Override
                    protected boolean useFrameworkEncryption() {
                        return true;
                    }
                }
        );
    }

    /**
     * GETs the returned path from the CDN host. The base Request takes only an error listener, so
     * deliverResponse is overridden to turn the raw bytes kept by parseNetworkResponse into text
     * for the callback.
     */
    private static void downloadFile(final String dataKey, String downloadUrl, final GetCloudArchiveCallback callback) {
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(new Request<byte[]>(
                Request.Method.GET, "https://cdn.cloud-archive.example/" + downloadUrl,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The status code stays 0 when the error carries no network response. It
                        // is only logged; the callback always gets 0 and the download-failure
                        // message.
                        int statusCode = 0;
                        if (error != null && error.networkResponse != null) {
                            statusCode = error.networkResponse.statusCode;
                        }
                        callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_DOWNLOAD_FILE_MSG, dataKey, "");
                        CloudArchiveHelper.log("download file fail ：status code ：" + statusCode);
                    }
                }) {
            @Override
            public String getBizName() {
                return HostConstants.CDN_ARCHIVE.getBizName();
            }

            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
                return Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                try {
                    // The bytes are read as UTF-8, then URL-decoded with the same charset that
                    // saveGameInfo used to encode them, so "a+b%26c" comes back as "a b&c". If
                    // decoding throws, for example on a malformed % sequence, the undecoded text
                    // is delivered instead.
                    String jsonStr = new String(response, "utf-8");

                    try {
                        jsonStr = URLDecoder.decode(jsonStr, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CloudArchiveHelper.log("download file content：" + jsonStr);
                    callback.onResult(1, GET_CLOUD_ARCHIVE_SUCCESS_MSG, dataKey, jsonStr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callback.onResult(0, GET_CLOUD_ARCHIVE_FAIL_DOWNLOAD_FILE_MSG, dataKey, "");
                }
            }
        });
    }

    /**
     * Deletes the records named by dataKeys. The dataKeys field is left out of the request when
     * the string is null or empty. The same string comes back as dataTag, with 1 for a "0000"
     * reply and 0 otherwise.
     */
    public static void deleteGameInfo(final String dataKeys, final CloudArchiveOperationCallback callback) {
        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(dataKeys)) {
            params.put("dataKeys", dataKeys);
        }
        params.put("aid", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());

        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(
                new StringRequest(Request.Method.POST, BASE_URL + DELETE_DATA_PATH, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same order as in saveGameInfo: an empty body, a decrypt failure or bad
                        // JSON all end at the single failure call after the if.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                String responseDec = CryptoUtil.decrypt(response, PASSWORD, "0000000000000000");

                                log("delete cloud archive result ：" + responseDec);

                                JSONObject jsonObject = new JSONObject(responseDec);
                                if (jsonObject.has("code") && TextUtils.equals(NETWORK_SUCCESS_CODE, jsonObject.optString("code"))) {
                                    callback.onResult(1, DELETE_CLOUD_ARCHIVE_SUCCESS_MSG, dataKeys);
                                } else {
                                    callback.onResult(0, DELETE_CLOUD_ARCHIVE_FAIL_MSG, dataKeys);
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onResult(0, DELETE_CLOUD_ARCHIVE_FAIL_MSG, dataKeys);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log("delete cloud archive fail...>" + error.getMessage());
                        callback.onResult(0, DELETE_CLOUD_ARCHIVE_FAIL_MSG, dataKeys);
                    }
                }) {

                    @Override
                    public String getBizName() {
                        return HostConstants.CLOUDARCHIVE.getBizName();
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> mParams = new HashMap<>();
                        String fixParams = JsonHelper.gson.toJson(params);
                        mParams.put(API_VER_KEY, API_VER_VALUE);
                        // Encoded the same way as in the save and fetch requests, so all three
                        // endpoints receive apiVer plus one ENCODE_DATA field.
                        mParams.put(ENCODE_DATA, PriceUtil.encode(UserAppEnv.getAppEnv().jniCall("3",fixParams)));
                        CloudArchiveHelper.log("delete cloud archive params = ：" + fixParams);
                        return mParams;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String parsed = null;
                        try {
                            parsed = new String(response.data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                    }

                    @Override
                    protected boolean useFrameworkEncryption() {
                        return true;
                    }
                }
        );
    }

}
