/*
 * Checks on Robolectric how VideoAdCoverLoader fills its cache from a local file server. It
 * downloads an ad's video, cover and icon, and reads the video's length and last frame. It skips a
 * video already cached, leaves no file when a download fails, and in local mode reads device files
 * without any request. Each test builds the server and an ad that points at it. It registers
 * shadow metadata and frames for the loader's local video path before calling load, which runs the
 * main looper until the callback answers.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoAdCoverLoaderTest {
    /**
     * Both videos serve these bytes. They need not decode, because the metadata and frames come
     * from the shadow retriever registered per path. The first test compares these exact bytes
     * with the cached file.
     */
    private static final byte[] VIDEO = "not really an mp4, but bytes to cache".getBytes();

    /**
     * Encodes a blank 4x4 RGB image as PNG bytes, which the server then serves as both the icon
     * and the cover.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The ad file host with the ads' videos and images. */
    private static ServiceServer server(byte[] image) throws Exception {
        ServiceServer server = new ServiceServer();
        server.files.put("/video/ad1.mp4", VIDEO);
        server.files.put("/video/ad2.mp4", VIDEO);
        server.files.put("/icon.png", image);
        server.files.put("/cover.png", image);
        return server;
    }

    /**
     * Puts the video URL in the tracking id, the icon URL in the button text and the cover URL
     * under the item key cAdRes, which are the fields these tests expect the loader to read.
     */
    private static AdConfigData ad(ServiceServer server, String video) {
        AdConfigData ad = new AdConfigData();
        ad.setTrackingId(server.base() + video);
        ad.setButtonText(server.base() + "/icon.png");
        Map<String, Object> item = new HashMap<>();
        item.put("cAdRes", server.base() + "/cover.png");
        ad.setItems(List.of(item));
        return ad;
    }

    /** Runs the main thread until the loader has answered, 5 s at most. */
    private static Boolean load(VideoAdCoverLoader loader) throws Exception {
        // A one-slot array lets the lambda store the answer; null means the callback has not run
        // yet.
        Boolean[] result = new Boolean[1];
        loader.setCallback(success -> result[0] = success);
        loader.startLoading();
        // 250 rounds of 20 ms give the 5 s bound. Each round runs the queued main-thread tasks, so
        // a callback posted there can arrive; if none arrives, the method returns null.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    // A12: the video and its images come from the server into the cache, the end frame is taken from the video
    @Test
    public void a12_videoAndImagesAreDownloadedAndCached() throws Exception {
        try (ServiceServer server = server(png())) {
            VideoAdCoverLoader loader = new VideoAdCoverLoader(RuntimeEnvironment.getApplication());
            loader.setAdData(ad(server, "/video/ad1.mp4"));
            String videoPath = loader.getLocalVideoPath();
            // The shadow retriever answers only for this exact path, so the metadata must be
            // registered before loading. The expected duration of 15 for 15500 ms shows that the
            // half second is dropped, not rounded up.
            ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "15500");
            ShadowMediaMetadataRetriever.addFrame(videoPath, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Frames are keyed by time in microseconds, so 15_000_000 is 15 s, the video's end.
            // Its 8x8 size tells it apart from the 4x4 first frame.
            ShadowMediaMetadataRetriever.addFrame(videoPath, 15_000_000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

            assertEquals(Boolean.TRUE, load(loader));
            assertArrayEquals(VIDEO, Files.readAllBytes(new File(videoPath).toPath()));
            assertEquals(15, loader.getVideoDurationValue());
            String dir = VideoCacheDir.getPath();
            // The end frame takes the video's cache file name with .mp4 swapped for .jpg.
            String endFrame = new File(videoPath).getName().replace(".mp4", ".jpg");
            // the end image is the video's last frame, not its first
            assertEquals(8, BitmapFactory.decodeFile(new File(dir, endFrame).getPath()).getWidth());

            File cover = new File(dir, MiscUtils.getUrlFileName(server.base() + "/cover.png", ".jpg"));
            File icon = new File(dir, loader.getIconFileName());
            // The images can still be downloading after the callback, so the looper runs again
            // until both files exist or 5 s pass.
            for (int i = 0; i < 250 && !(cover.exists() && icon.exists()); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(cover.exists());
            assertTrue(icon.exists());
            // the downloaded cover wins over the end frame
            assertEquals(cover.getName(), loader.getCoverFilePath());
        }
    }

    @Test
    public void aCachedVideoIsNotFetchedAgainAndAFailedOneLeavesNoFile() throws Exception {
        try (ServiceServer server = server(png())) {
            VideoAdCoverLoader first = new VideoAdCoverLoader(RuntimeEnvironment.getApplication());
            first.setAdData(ad(server, "/video/ad2.mp4"));
            String videoPath = first.getLocalVideoPath();
            ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
            assertEquals(Boolean.TRUE, load(first));
            // A fresh loader for the same URL must find the first loader's cached file, so the
            // server sees exactly one request under /video.
            VideoAdCoverLoader second = new VideoAdCoverLoader(RuntimeEnvironment.getApplication());
            second.setAdData(ad(server, "/video/ad2.mp4"));
            assertEquals(Boolean.TRUE, load(second));
            long videoRequests = server.paths.stream().filter(p -> p.startsWith("/video")).count();
            assertEquals(1, videoRequests);

            VideoAdCoverLoader failing = new VideoAdCoverLoader(RuntimeEnvironment.getApplication());
            // This path is not among the server's files, so the download fails; the callback
            // reports false and no file may remain at the local path.
            failing.setAdData(ad(server, "/missing.mp4"));
            assertEquals(Boolean.FALSE, load(failing));
            assertFalse(new File(failing.getLocalVideoPath()).exists());
        }
    }

    @Test
    public void localModeReadsTheFilesOnTheDeviceAndDownloadsNothing() throws Exception {
        try (ServiceServer server = server(png())) {
            AdConfigData ad = ad(server, "/ads/local.mp4");
            // The dismissed flag switches the loader to local mode, where it reads the icon URL
            // from the deep link.
            ad.setDismissed(true);
            ad.setDeepLink(server.base() + "/ads/icon.png");
            VideoAdCoverLoader loader = new VideoAdCoverLoader(RuntimeEnvironment.getApplication());
            loader.setAdData(ad);
            String dir = StorageUtils.getDirPath(RuntimeEnvironment.getApplication(), false);
            // The local name joins the URL path's parts without the slash: /ads/local.mp4 becomes
            // adslocal.mp4 in the storage dir, and /ads/icon.png becomes adsicon.png.
            File video = new File(dir, "adslocal.mp4");
            Files.write(video.toPath(), VIDEO);
            assertEquals(video.getPath(), loader.getLocalVideoPath());
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");

            assertEquals(Boolean.TRUE, load(loader));
            assertEquals(6, loader.getVideoDurationValue());
            assertEquals("adsicon.png", loader.getIconFileName());
            // the cover is not on the device: the end frame stands in for it
            assertEquals("adslocal.jpg", loader.getCoverFilePath());
            // Gives any stray background download time to reach the server before the test checks
            // that no request was made.
            Thread.sleep(200);
            assertEquals(0, server.paths.size());
        }
    }
}
