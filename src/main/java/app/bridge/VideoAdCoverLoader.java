/*
 * Prepares a video ad's local files and exposes its settings to a player screen. setAdData chooses
 * between local mode and cache mode and sets the file names. startLoading then runs on a thread
 * pool: in cache mode it downloads the video into VideoCacheDir, and in local mode it reads a file
 * already in the StorageUtils directory. In both modes it saves a last frame as the end image,
 * fixes the duration, builds the percent table, posts success to the main thread and then requests
 * the cover and icon images. Failures report false through Callback. The getters read adData or
 * values filled during loading, so setAdData must come first.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.self.api.video.SerializableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class VideoAdCoverLoader {
    /**
     * Gets one Boolean per load outcome; true is posted to the main thread, while false arrives on
     * the worker thread that failed.
     */
    private Callback callback;
    /**
     * Set by setAdData; almost every getter and load step reads it, so calling them earlier throws
     * NullPointerException.
     */
    private AdConfigData adData;
    /**
     * setAdData replaces this with the click params map; until then getExtraParams wraps this
     * empty map.
     */
    private Map<String, Object> extraParams = new HashMap<>();
    /**
     * Holds a bare name with no directory; the loaders and getLocalVideoPath add the directory for
     * the current mode.
     */
    private String videoFileName;
    private String adImageFileName;
    private String coverFileName;
    /**
     * Built from the video name with its extension replaced by .jpg, so abc.mp4 gives abc.jpg; it
     * stays null until loadVideoEndImage reaches that step.
     */
    private String videoEndFileName;
    private String iconFileName;
    /**
     * Holds seconds, taken from the ad data when that is at least 1 and from the video file
     * otherwise.
     */
    private int videoDuration;
    private String logTag = "video";
    protected VolleySingleton mVolleySingleton;
    /**
     * Keyed by remaining seconds as strings and filled by computePercentPositions; it is never
     * cleared, so entries from an earlier load remain.
     */
    private Map<String, Object> endImageMap = new HashMap<>();
    /**
     * Switches every file location between the StorageUtils directory (true) and VideoCacheDir
     * (false).
     */
    private boolean isLocal = false;
    /**
     * Bound to the main looper, so the success callback runs on the UI thread.
     */
    private Handler mainHandler;

    public VideoAdCoverLoader(Context context) {
        this.mVolleySingleton = VolleySingleton.getInstance(context.getApplicationContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each request gets its own instance, so every response knows which file name to save under.
     */
    private class CoverImageListener implements Response.Listener<Bitmap> {
        private String fileName;

        private CoverImageListener(){}

        private void setFileName(String name) {
            this.fileName = name;
        }

        @Override
        public void onResponse(Bitmap bitmap) {
            AdsLogger.log(VideoAdCoverLoader.this.logTag, "网络请求视频覆盖页成功 filename : " + this.fileName);
            // The PNG write is handed to the thread pool instead of running on the thread that
            // delivered the response.
            AdsThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    VideoAdCoverLoader.this.saveCoverBitmapToLocal(bitmap,fileName);
                }
            });
        }
    }

    /**
     * Only the first item's cAdRes entry is used as the cover. In local mode the cover and icon
     * names come from getApiFileName and nothing is fetched. In cache mode the names come from
     * MiscUtils.getUrlFileName with a .jpg default, and downloadCoverImage fetches each missing
     * file. The icon source is getDeepLink in local mode and getButtonText otherwise.
     */
    private void loadCoverImages(){
        List<Map<String, Object>> itemList = adData.getItems();
        // A null or empty item list returns here, so the icon is skipped as well.
        if (itemList == null || itemList.size() < 1) {
            return;
        }
        Map<String, Object> item = itemList.get(0);
        String adImageCover = (String) item.get("cAdRes");
        AdsLogger.log(logTag, "loadImage cadRes : " + adImageCover);
        if (!TextUtils.isEmpty(adImageCover)) {
            if (this.isLocal) {
                this.adImageFileName = getApiFileName(adImageCover);
            } else {
                this.adImageFileName = MiscUtils.getUrlFileName(adImageCover, ".jpg");
                this.downloadCoverImage(adImageCover,this.adImageFileName);
            }
        }
        if (this.isLocal) {
            String deepLink = this.adData.getDeepLink();
            if (!TextUtils.isEmpty(deepLink)) {
                this.iconFileName = this.getApiFileName(deepLink);
            }
        } else {
            String adIconUrl = this.adData.getButtonText();
            AdsLogger.log(this.logTag, "loadImage iconRes : " + adIconUrl);
            if (!TextUtils.isEmpty(adIconUrl)) {
                this.iconFileName = MiscUtils.getUrlFileName(adIconUrl, ".jpg");
                this.downloadCoverImage(adIconUrl,this.iconFileName);
            }
        }
    }

    /**
     * Reads the video from the current mode's directory, sets videoDuration, and writes the last
     * frame as videoEndFileName unless that file exists. It then fills endImageMap and posts true.
     * Every exception, including those from computePercentPositions, ends in the catch below.
     */
    private void loadVideoEndImage() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            if (this.isLocal) {
                String videoPath = StorageUtils.getDirPath(AppContextHolder.context, false) + File.separator + this.videoFileName;
                File videoFilePath = new File(videoPath);
                AdsLogger.log(this.logTag, "loadVideoEndImage filePath :" + videoPath);
                AdsLogger.log(this.logTag, "loadVideoEndImage exists :" + videoFilePath.exists());
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(VideoCacheDir.getPath() + File.separator + this.videoFileName);
            }
            // The duration metadata is in milliseconds and is truncated to whole seconds, so 30500
            // gives 30; a null value makes Integer.valueOf throw NumberFormatException.
            int time = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            AdsLogger.log(this.logTag, "loadVideoEndImage time :" + time);
            // Must precede the frame and computePercentPositions, which both use videoDuration.
            this.setVideoDuration(time);
            // The frame time is videoDuration in microseconds, e.g. 15 s gives 15,000,000. The
            // product is an int, so it holds up to 2147 s. Option 2 is OPTION_CLOSEST_SYNC.
            Bitmap bitmap = retriever.getFrameAtTime((long) (this.videoDuration * 1000 * 1000), 2);
            // If the name has no dot, index is -1 and substring throws, which sends control to the
            // catch.
            int index = this.videoFileName.lastIndexOf(".");
            videoEndFileName = this.videoFileName.substring(0, index) + ".jpg";
            AdsLogger.log(this.logTag, "loadVideoEndImage mVideoEndFileName :" + this.videoEndFileName);
            File videoEndFileNamePath;
            if(this.isLocal){
                videoEndFileNamePath = new File(StorageUtils.getDirPath(AppContextHolder.context, false) + File.separator + this.videoEndFileName);
            }else{
                videoEndFileNamePath = new File(VideoCacheDir.getPath() + File.separator + this.videoEndFileName);
            }
            AdsLogger.log(this.logTag, "loadVideoEndImage mVideoEndFileNamePath :" + videoEndFileNamePath.getAbsolutePath());
            // An end image saved by an earlier run is kept and not rewritten.
            if (!videoEndFileNamePath.exists()) {
                if (this.isLocal) {
                    this.saveCoverBitmapToSdcard(bitmap, this.videoEndFileName);
                }else{
                    this.saveCoverBitmapToLocal(bitmap, this.videoEndFileName);
                }
            }
            this.computePercentPositions();
            if(this.mainHandler != null) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoAdCoverLoader.this.callback != null) {
                            VideoAdCoverLoader.this.callback.onResult(Boolean.valueOf(true));
                        }
                    }
                });
            }
        }catch (Exception e){
            AdsLogger.log(this.logTag, "loadVideoEndImage e :" + e.toString());
            // The deletion always targets the cache-directory copy, in either mode, so in cache
            // mode the next startLoading downloads the video again instead of reusing it.
            File videoFilePath = new File(VideoCacheDir.getPath() + File.separator + this.videoFileName);
            if (videoFilePath.exists()) {
                videoFilePath.delete();
            }
            // Unlike the success path, this is not posted to the main handler; it runs on the
            // current worker thread.
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(false));
            }
        }
    }

    /**
     * time is used only when the ad's own duration is below 1; for example, an ad value of 0 and a
     * file value of 30 give 30.
     */
    private void setVideoDuration(int time) {
        this.videoDuration = this.adData.getVideoDuration();
        AdsLogger.log(this.logTag, "setVideoDura mVideoDura :" + this.videoDuration);
        if (this.videoDuration < 1) {
            this.videoDuration = time;
        }
    }

    /**
     * Recurses through subdirectories and deletes each plain file, but leaves the directories
     * themselves in place; a missing path does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] dirFiles = file.listFiles();
            if (dirFiles != null && dirFiles.length >= 1) {
                for (int i = 0; i < dirFiles.length; ++i) {
                    deleteRecursively(dirFiles[i]);
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes into VideoCacheDir. A null bitmap or a null directory writes nothing, and write
     * failures are ignored, so callers get no signal of them. PNG is lossless, so the quality
     * value of 90 has no effect.
     */
    private void saveCoverBitmapToLocal(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            AdsLogger.log(this.logTag, "获取视频覆盖页为空");
        } else {
            AdsLogger.log(this.logTag, "获取视频覆盖页成功");
            String videoDirPath = VideoCacheDir.getPath();
            if (videoDirPath != null) {
                File videoFile = new File(videoDirPath + File.separator + filename);

                try {
                    FileOutputStream fos = new FileOutputStream(videoFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    // Maps each percent key to the seconds remaining in the video at that point
    private void computePercentPositions(){
        // Runs only when the subtitle is exactly percent. Example: videoDuration 15 and key 25
        // give 15*25/100 = 3 with integer division, so 12 seconds remain and endImageMap gets the
        // key 12. Keys that land on the same second overwrite each other. A non-numeric key or a
        // null map throws into the catch of loadVideoEndImage, which deletes the cached video.
        if(TextUtils.equals("percent", this.adData.getSubtitle())) {
            Map impressionTrackingMap = this.adData.getImpressionParams();
            Iterator iterator = impressionTrackingMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry trackerEntry = (Map.Entry)iterator.next();
                int percent = Integer.parseInt((String)trackerEntry.getKey());
                int position = this.videoDuration * percent / 100;
                int remainingSeconds = this.videoDuration - position;
                this.endImageMap.put(String.valueOf(remainingSeconds), trackerEntry.getValue());
            }
        }

    }

    /**
     * Same write as saveCoverBitmapToLocal, but into the StorageUtils directory used in local
     * mode; it still needs VideoCacheDir.getPath() to be non-null before writing.
     */
    private void saveCoverBitmapToSdcard(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            AdsLogger.log(this.logTag, "获取视频覆盖页为空");
        } else {
            AdsLogger.log(this.logTag, "获取视频覆盖页成功");
            if (VideoCacheDir.getPath() != null) {
                String videoDirPath = StorageUtils.getDirPath(AppContextHolder.context, false);
                String videoFileName = videoDirPath + File.separator + filename;
                File videoFile = new File(videoFileName);

                try {
                    FileOutputStream fos = new FileOutputStream(videoFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void loadExtraParams() {
        this.extraParams = this.adData.getClickParams();
    }

    /**
     * Produces the Serializable form that getExtraParams, getEndImageParams and getAnalyticsParams
     * all return.
     */
    public static Serializable toSerializableMap(Map<String, Object> map) {
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        return serializableMap;
    }

    /**
     * The tracking id serves as the video URL. Local mode turns its path into a name with
     * getApiFileName, while cache mode uses MiscUtils.getUrlFileName with a .mp4 default.
     */
    private void buildVideoFileName() {
        if (this.isLocal) {
            this.videoFileName = this.getApiFileName(this.adData.getTrackingId());
        } else {
            this.videoFileName = MiscUtils.getUrlFileName(this.adData.getTrackingId(), ".mp4");
        }

    }


    /**
     * Failures are only logged; a missing cover or icon does not change the Callback result.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AdsLogger.log(VideoAdCoverLoader.this.logTag, "网络请求视频覆盖页失败");
        }
    };

    /**
     * Sends no request when the file is already in VideoCacheDir, so every cover or icon is
     * fetched at most once per cached name.
     */
    private void downloadCoverImage(String url, String filename){
        File imageFile = new File(VideoCacheDir.getPath() + File.separator + filename);
        if (!imageFile.exists()) {
            VideoAdCoverLoader.CoverImageListener listener = new VideoAdCoverLoader.CoverImageListener();
            listener.setFileName(filename);
            // A maximum width and height of 0 let Volley decode at full size, and RGB_565 stores
            // two bytes per pixel.
            ImageRequest imageRequest = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, errorListener) {
                @Override
                public String getBizName() {
                    return "";
                }
            };
            VideoAdCoverLoader.this.mVolleySingleton.addToRequestQueue(imageRequest);
        }
    }

    /**
     * Copies the response in 1024-byte chunks into the cache file and then continues with
     * loadVideoEndImage. A file that already exists is reused without checking its contents.
     */
    private void downloadVideo() {
        AdsLogger.log(this.logTag, "开始处理视频广告 file : " + this.videoFileName);
        String videoDirPath = VideoCacheDir.getPath();
        String videoFileNamePath = videoDirPath + File.separator + this.videoFileName;
        File videoFilePath = new File(videoFileNamePath);

        try {
            if (!videoFilePath.exists()) {
                videoFilePath.createNewFile();
                String videoUrl = this.adData.getTrackingId();
                URL url = new URL(videoUrl);
                InputStream videoStream = url.openConnection().getInputStream();
                byte[] videoBytes = new byte[1024];

                int len;
                OutputStream videoFileStream = new FileOutputStream(videoFilePath);
                while ((len = videoStream.read(videoBytes)) != -1) {
                    videoFileStream.write(videoBytes, 0, len);
                }
                videoFileStream.close();
                videoStream.close();
                AdsLogger.log(this.logTag, "开始处理视频广告end : ");
                this.loadVideoEndImage();
            } else {
                AdsLogger.log(this.logTag, "file.exists() true ");
                this.loadVideoEndImage();
            }
        } catch (Exception e) {
            // createNewFile has already run, so a failed download would leave an empty or partial
            // file; deleting it lets the next call download again.
            if (videoFilePath.exists()) {
                videoFilePath.delete();
            }
            AdsLogger.log(this.logTag, "开始处理视频广告 e : " + e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(false));
            }
        }

    }

    public String getIconFileName() {
        return this.iconFileName;
    }

    public boolean isEndCardEnabled(){
        return this.adData.getSelected();
    }

    public boolean isLocalMode() {
        return this.isLocal;
    }

    public String getTitle() {
        return this.adData.getTitleText();
    }

    public interface Callback {
        void onResult(Boolean success);
    }

    /**
     * Returns null for empty or malformed input. The query string is not part of getPath, so it
     * never reaches the name.
     */
    public String getApiFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String path;
            try {
                path = new URL(url).getPath();
            } catch (MalformedURLException e) {
                return null;
            }
            // Removes each slash, question mark and colon; for example, the path /a/b/v.mp4 gives
            // abv.mp4.
            path = Pattern.compile("[/?:]").matcher(path).replaceAll("").trim();
            AdsLogger.log(this.logTag, "getApiFileName " + path);
            return path;
        }
    }

    /**
     * Must run before startLoading and before any getter. It sets the mode before
     * buildVideoFileName runs, because the naming rule depends on isLocal.
     */
    public void setAdData(AdConfigData adData){
        this.adData = adData;
        // This only ever switches isLocal on; a later call with an ad that is not dismissed leaves
        // it true.
        if(this.adData.isDismissed()){
            this.isLocal = true;
        }
        this.logTag = String.valueOf(this.adData.getActive());
        this.buildVideoFileName();
        this.loadExtraParams();
    }

    public Serializable getExtraParams() {
        return toSerializableMap(this.extraParams);
    }

    /**
     * Removes all spaces from each URL and keeps null entries as null. A null or empty source
     * gives an empty list, and the outer loop ends on its first pass.
     */
    public Serializable getTrackingUrls() {
        ArrayList trackings = new ArrayList();
        List<String> trackingUrls = this.adData.getKeywords();
        if(trackingUrls != null && trackingUrls.size() > 0) {
            Iterator iterator = trackingUrls.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    String trackingUrl = (String)iterator.next();
                    if(trackingUrl != null) {
                        trackingUrl = trackingUrl.replaceAll(" ", "");
                    }
                    trackings.add(trackingUrl);
                }
                return trackings;
            }
        }
        return trackings;
    }

    public String getAdId() {
        return this.adData.getExtraInfo();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Parses the duration text on every call; null or non-numeric text throws
     * NumberFormatException.
     */
    public int getDuration() {
        return Integer.parseInt(this.adData.getDurationText());
    }

    public String getClickUrl() {
        return this.adData.getPackageName();
    }

    public int getCountdown() {
        return this.adData.getPageIndex();
    }

    public Serializable getEndImageParams() {
        return toSerializableMap(this.endImageMap);
    }

    /**
     * Returns at once and does the work on the thread pool. The cover and icon requests start only
     * after the video step, so their files may arrive after the Callback. Any exception thrown
     * outside the inner handlers, for example from loadCoverImages, reports false here even if
     * true was already posted.
     */
    public void startLoading() {
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try{
                    // Local mode skips the download and reads the file already in the StorageUtils
                    // directory.
                    if (!isLocal) {
                        downloadVideo();
                    } else {
                        loadVideoEndImage();
                    }
                    // Runs whatever the video step's result was, because that step catches its own
                    // exceptions.
                    loadCoverImages();
                }catch (Exception e){
                    AdsLogger.log(logTag, "加载视频或图片时发生异常: " + e.getMessage());
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    public Serializable getAnalyticsParams() {
        return toSerializableMap(this.adData.getDescription());
    }

    /**
     * Removes every space; a null value is returned as null.
     */
    public String getLandingUrl() {
        String landingUrl = this.adData.getErrorMessage();
        if (landingUrl != null) {
            landingUrl = landingUrl.replaceAll(" ", "");
        }
        return landingUrl;
    }

    /**
     * Uses the same directory choice as the loaders, so it points at the file that was read or
     * downloaded.
     */
    public String getLocalVideoPath() {
        if (this.isLocal) {
            return StorageUtils.getDirPath(AppContextHolder.context, false) + File.separator + this.videoFileName;
        } else {
            return VideoCacheDir.getPath() + File.separator + this.videoFileName;
        }
    }

    public String getLabel() {
        return this.adData.getSummary();
    }

    public String getCoverFileName() {
        return this.coverFileName;
    }

    public String getPackageName() {
        return this.adData.getToken();
    }

    /**
     * Reads the atu server parameter with a null default and then removes its spaces.
     */
    public String getAtu() {
        String atu = PriceUtil.toStringOrDefault(this.adData.getServerParams().get("atu"), null);
        if (atu != null) {
            atu = atu.replaceAll(" ", "");
        }
        return atu;
    }

    /**
     * Returns a bare file name, not a full path. The ad image wins only when its file exists in
     * the current mode's directory; otherwise the end-frame name is returned, which is null before
     * loadVideoEndImage sets it.
     */
    public String getCoverFilePath() {
        if (TextUtils.isEmpty(this.adImageFileName)) {
            return this.videoEndFileName;
        } else {
            if (this.isLocal) {
                File coverFile = new File(StorageUtils.getDirPath(AppContextHolder.context, false) + File.separator + this.adImageFileName);
                return coverFile.exists() ? this.adImageFileName : this.videoEndFileName;
            } else {
                File coverFile = new File(VideoCacheDir.getPath() + File.separator + this.adImageFileName);
                return coverFile.exists() ? this.adImageFileName : this.videoEndFileName;
            }
        }
    }

    /**
     * Stays 0 until loadVideoEndImage has run.
     */
    public int getVideoDurationValue() {
        return this.videoDuration;
    }

    public int getAdType() {
        return this.adData.getTimeoutMs();
    }


}
