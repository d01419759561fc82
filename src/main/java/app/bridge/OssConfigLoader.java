/*
 * Downloads the remote config files listed in a server JSON, decrypts the ones marked encrypted,
 * saves each under a file name derived from its URL, and reports every attempt through the
 * reporter. parseOssConfig must run first: only when every listed file succeeds in one attempt
 * does it write the RCFOSSConfigMapper file, a JSON map from config name to local file name.
 * loadOssConfig later reads that map, decodes each file into the shared config map, and hands the
 * event filter entry to EventFilterManager. If the server JSON has no ossUrlParam, the map file is
 * deleted, so loadOssConfig loads nothing.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OSS 配置下载、解密、写入本地、上报事件
 */
class OssConfigLoader {

    private final OssDownloader downloader;
    private final OnlineConfigLoader reporter;

    public OssConfigLoader(OssDownloader downloader, OnlineConfigLoader reporter) {
        this.downloader = downloader;
        this.reporter = reporter;
    }

    /**
     * An empty file counts as missing, so a zero-length save is fetched again next time.
     */
    private boolean isFileDownloaded(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        return file.exists() && file.length() > 0;
    }

    /**
     * Returns true as soon as the file exists, before any download.
     */
    private boolean downloadAndSave(Context context, boolean enc, String secret, String url, String key) throws Exception {
        // Checked before the cache lookup, so an encrypted entry with no secret fails even when
        // its file is already on disk.
        if (enc && TextUtils.isEmpty(secret)) {
            ConfigFileUtils.log("【OSS】文件加密 但密钥为空，失败");
            return false;
        }
        if (isFileDownloaded(context, key)) {
            ConfigFileUtils.log("【OSS】文件已经下载过, fileName:" + key);
            return true;
        }
        String content = downloader.download(url);
        ConfigFileUtils.log("【OSS】下载文件内容 = " + url);
        // Decryption runs only for non-empty, encrypted content. An empty unencrypted download is
        // non-null, so it is still written and reported as success.
        if (!TextUtils.isEmpty(content) && enc)
            content = CryptoUtils.decrypt(content, secret, "0000000000000000");
        if (content != null) {
            ConfigFileUtils.writeFile(context, key, ConfigFileUtils.encode(content));
            return true;
        } else {
            ConfigFileUtils.log("【OSS】下载文件内容出现异常");
            return false;
        }
    }

    /**
     * Does nothing unless the map file exists. An exception anywhere stops the loop, and the
     * entries already put stay in the config map.
     */
    public static void loadOssConfig(ConcurrentHashMap<String, String> config) {
        if (ConfigFileUtils.fileExists(UserAppHelper.curApp(), "RCFOSSConfigMapper")) {
            String content = ConfigFileUtils.readFile(UserAppHelper.curApp(), "RCFOSSConfigMapper");
            try {
                if (!TextUtils.isEmpty(content)) {
                    ConfigFileUtils.log("OSS配置文件内容 = " + content);
                }
                // A mapper that is not a JSON object fails this cast, which lands in the catch
                // below.
                JsonObject object = (JsonObject) new JsonParser().parse(content);
                for (String key : object.keySet()) {
                    String path = object.get(key).getAsString();
                    String tmp = ConfigFileUtils.readFile(UserAppHelper.curApp(), path);
                    String value = ConfigFileUtils.decode(tmp);
                    ConfigFileUtils.log("OSS配置文件内容 key:" + key + " value:" + value);
                    // ConcurrentHashMap rejects null values, so a null decode result throws here
                    // and ends the loop through the catch.
                    config.put(key, value);
                    // 处理事件过滤配置
                    if ("nds_event_filter".equals(key)) {
                        // The decoded text is wrapped as a JSON string primitive, not parsed into
                        // an object, before it reaches the filter.
                        EventFilterManager.getInstance().setFilter(new JsonPrimitive(value));
                    }
                }
            } catch (Exception e) {
                ConfigFileUtils.log("解析OSS配置文件出现异常");
            }
        }
    }

    /**
     * Returns false only when the ossUrlParam branch throws; a missing field still returns true.
     */
    boolean parseOssConfig(Context ctx, JsonObject json) {
        if (json.has("ossUrlParam")) {
            int att = 0;
            boolean ok = false;
            String curUrl = "";
            try {
                JsonArray arr = json.getAsJsonArray("ossUrlParam");
                JsonObject enc = json.getAsJsonObject("ossUrlEncryption");
                JsonElement se = json.get("remoteOssSecretKey");
                String secret = (se == null) ? null : se.getAsString();
                Map<String, String> map = new HashMap<>();
                // A missing paramValueMap throws a NullPointerException on first use, and the
                // method returns false. Listed names with no entry in it are skipped without
                // error.
                JsonObject val = json.getAsJsonObject("paramValueMap");
                for (JsonElement cs : arr) {
                    String k = cs.getAsString();
                    if (val.has(k)) map.put(k, val.get(k).getAsString());
                }
                ConfigFileUtils.log("【OSS】ossUrlParamMap = " + map.toString());
                JsonObject result = new JsonObject();
                // The whole batch is retried, but files saved in an earlier attempt are found on
                // disk and not fetched again. Example: a failure on the second of three files
                // reports attempt 1, and a clean second pass reports att + 1 = 2.
                while (att < 5) {
                    String reqId = UUID.randomUUID().toString();
                    long start = System.currentTimeMillis();
                    try {
                        for (String k : map.keySet()) {
                            JsonElement e = enc == null ? null : enc.get(k);
                            // Unencrypted unless ossUrlEncryption exists and has a true entry for
                            // this name.
                            boolean encFlag = e != null && e.getAsBoolean();
                            String url = "https://oss.example" + map.get(k);
                            // This encoded URL is both the local file name and the value the map
                            // file records for the name.
                            String key = ParamEncoder.encode(url);
                            // Reports only the last URL tried. With an empty map it stays "", the
                            // loop succeeds at once, and "{}" is written as the map file.
                            curUrl = url;
                            if (!downloadAndSave(ctx, encFlag, secret, curUrl, key)) {
                                ConfigFileUtils.log("【OSS】OSS文件下载失败" + curUrl);
                                throw new RuntimeException("文件下载失败");
                            }
                            result.add(k, new JsonPrimitive(key));
                        }
                        int cost = (int) (System.currentTimeMillis() - start);
                        ok = true;
                        reporter.reportOssEvent(true, curUrl, reqId, att + 1, cost);
                        break;
                    } catch (Exception e) {
                        ConfigFileUtils.log("【OSS】下载文件内容出现异常" + curUrl);
                        int cost = (int) (System.currentTimeMillis() - start);
                        att++;
                        reporter.reportOssEvent(false, curUrl, reqId, att, cost);
                    }
                }
                // After five failed attempts this throw reaches the outer catch. The map file is
                // not rewritten, so any earlier one stays in place.
                if (!ok) {
                    ConfigFileUtils.log("【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                }
                ConfigFileUtils.writeFile(ctx, "RCFOSSConfigMapper", result.toString());
                ConfigFileUtils.log("【OSS】OSS文件 全部下载成功！");
            } catch (Exception re) {
                ConfigFileUtils.log("【OSS】解析OSS配置出现异常");
                return false;
            }
        } else {
            // Only the map file is deleted; previously downloaded files stay on disk but are no
            // longer reachable through loadOssConfig.
            if (ConfigFileUtils.fileExists(ctx, "RCFOSSConfigMapper")) {
                boolean ok = ConfigFileUtils.deleteFile(ctx, "RCFOSSConfigMapper");
                ConfigFileUtils.log("【OSS】OSS_LOCAL_FILE_NAME delete success:" + ok);
            }
            ConfigFileUtils.log("【OSS】没有找到ossUrlParam字段");
        }
        return true;
    }
}
