/*
 * Handles feedback pictures in three steps. First only the bounds are decoded, then the picture is
 * decoded with a power-of-two sample size so memory stays near the target, and finally it is
 * scaled exactly and written as a JPEG into the cache's "feedback" folder. Thumbnails use only the
 * first two steps. clearFeedbackCache deletes the copies, and fillCommonParams adds device fields
 * to an outgoing JSON object.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Helpers of the feedback screen: sizes, picked pictures (scaled copies in the cache folder
 * "feedback") and the fields every feedback carries.
 */
public class FeedbackUtils {
    private static final int MAX_PIC_SIDE = 1280;

    public static int dp2px(Context context, int dp) {
        // The +0.5f rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, plus 0.5 gives
        // 8.375, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "feedback");
    }

    /**
     * Writes a JPEG copy of the picture, at most MAX_PIC_SIDE px on its longer side, into the
     * cache folder and returns its path; "" when the picture cannot be read or written.
     */
    public static String scalePicture(String path, int index, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Bounds of zero or less mean the file is missing or cannot be decoded as a picture.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // E.g. 4000x3000: halving gives 2000 and 1500, both at least 1280, so the sample becomes
        // 2; 4000/4 = 1000 stops it, and the picture decodes at 2000x1500.
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, MAX_PIC_SIDE, MAX_PIC_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_PIC_SIDE) {
            // Continuing the example, 2000x1500 gives a scale of 1280/2000 = 0.64 and a size of
            // 1280x960. Math.max(1, ...) keeps a very thin picture from rounding a side to 0.
            float scale = (float) MAX_PIC_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The original is recycled only when a new bitmap came back, since createScaledBitmap
            // may return its source.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = cacheDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The index and the timestamp in the name keep copies of several pictures, and of repeated
        // picks, apart.
        File out = new File(dir, "feedback_" + index + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // JPEG at quality 80. An IOException from opening or closing the file gives "".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return "";
        }
        return out.getAbsolutePath();
    }

    /** The picture decoded at about the given size (whole sampling steps), or null. */
    public static Bitmap decodeThumbnail(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // E.g. 1000x800 for a 200x200 target: the sample grows to 2 and then 4, stops because
        // 1000/8 = 125 < 200, and the picture decodes at 250x200.
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int w, int h, int maxW, int maxH) {
        int sample = 1;
        // Doubling stops before either side would fall below its limit, so the decoded size stays
        // at or above the target on at least one side.
        while (w / (sample * 2) >= maxW && h / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }

    public static void clearFeedbackCache(Context context) {
        // listFiles is null when the folder does not exist; the results of delete are ignored.
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Adds the app and device fields: package, app version, OS version, model, language. */
    public static void fillCommonParams(JSONObject json, Context context) {
        try {
            json.put("pkg", context.getPackageName());
            // A failed version lookup leaves "appVersion" out, but the other fields are still
            // added.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("appVersion", info.versionName);
            } catch (Exception ignored) {
            }
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("language", getLanguage());
        } catch (JSONException ignored) {
        }
    }
}
