/*
 * Reports connectivity and network type from Android's ConnectivityManager, and decodes
 * URL-encoded strings, returning the input unchanged when the charset is unsupported.
 * isNetworkConnected defers to NetworkChecker, while getNetworkType and the decode methods keep no
 * state.
 */
package app.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络工具类 提供网络类型获取、URL 解码等功能。
 */
public class NetworkUtils {

    public static boolean enabled = true;
    public static String defaultString = "";
    public static List<String> stringList = new ArrayList<>();

    public static final Object lock = new Object();
    private static List<Object> cachedObjects = new ArrayList<>();
    /**
     * 检测网络是否连接
     */
    @Deprecated
    @TargetApi(23)
    public static boolean isNetworkConnected(Context context) {
        return NetworkChecker.getInstance().isConnected(context);
    }

    /**
     * 获取当前网络类型
     * @param context 应用上下文
     * @return 移动网络时为小写的附加信息，WiFi 时为 "wifi"，如果无网络或无法获取则返回空字符串
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return "";
        }
        // No active network gives an empty string. Any type other than mobile or WiFi also gives
        // one, because netType keeps its initial empty value.
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        if (netInfo == null) {
            return "";
        }

        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For mobile networks the extra info is lowercased; it may be null, which the return
            // line turns into an empty string.
            netType = netInfo.getExtraInfo();
            if (netType != null) netType = netType.toLowerCase();
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        }

        return netType != null ? netType : "";
    }

    /**
     * URL 解码
     * @param in 待解码的 URL
     * @param charset 字符集
     * @return 解码后的 URL，如果解码失败则返回原始 URL
     */
    public static String decodeUrl(String in, String charset) {
        String decode = in;
        try {
            // Only an unsupported charset is caught. A malformed escape such as a lone % makes
            // URLDecoder throw IllegalArgumentException to the caller.
            decode = URLDecoder.decode(in, charset);
        } catch (UnsupportedEncodingException e) {
            // Ignore
        }
        return decode;
    }

    /**
     * 使用 UTF-8 字符集进行 URL 解码
     * @param in 待解码的 URL
     * @return 解码后的 URL
     */
    public static String decodeUrlUtf8(String in) {
        return decodeUrl(in, "UTF-8");
    }
}
