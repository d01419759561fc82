/*
 * Runs the shared flow of a feedback screen: a subclass supplies the layout, its own checks and
 * the base submission JSON. onCreate inflates that layout into the common root and wires the back,
 * commit and character-count handlers. When the remote flag allows images, it also builds a
 * horizontal strip for up to five picked pictures. On commit, canSubmit runs, the JSON is built,
 * any pictures upload one after another and their server names are added, then sendFeedback fills
 * common fields and posts the form. picPaths and picStatus are shared by picking, uploading,
 * rendering and removal, and refreshPicViews rebuilds the strip from them after every change.
 */
package com.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.bridge.ChannelConfig;
import app.bridge.FeedbackExtraProvider;
import app.bridge.FeedbackUtils;
import app.bridge.GameLogBridge;
import app.bridge.LauncherTypeHelper;
import app.bridge.MultipartRequest;
import app.bridge.PhotoPickHelper;
import app.bridge.UploadQueueHolder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActivityHelper;
import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.dl.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈页面公共基类。
 *
 * <p>子类只需要：
 * <ol>
 *   <li>实现模板方法（提交字段 JSON、校验、布局资源 id）</li>
 *   <li>可选地通过 {@link #initExtraViews()} 补充初始化独有控件</li>
 * </ol>
 */
public abstract class BaseFeedbackActivity extends AppCompatActivity {

    private static final String TAG = "FeedBackActivity";
    private static final String FEEDBACK_URL = "https://feedback.example:8611/FeedbackServer/feedback/submit";
    private static final String FILE_UPLOAD_URL = "https://feedback.example:8611/FeedbackServer/fileUpload";
    /**
     * Upper bound on pictures: pickPicture and onPhotoPicked both refuse to add beyond it, and
     * refreshPicViews drops the add tile once the count reaches it.
     */
    private static final int MAX_PIC_COUNT = 5;
    /**
     * Tile edge and gap in dp; refreshPicViews converts them with dp2px on every redraw, so
     * density changes are picked up.
     */
    private static final int PIC_TILE_SIZE_DP = 72;
    private static final int PIC_ITEM_SPACING_DP = 10;
    private static final Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
    /**
     * Separate tags let deleteCachePics cancel picture uploads on the upload queue while onDestroy
     * cancels only the submit request on the shared queue.
     */
    private static final Object uploadTag = "feedback_upload_tag";
    private static final Object submitTag = "feedback_submit_tag";
    /**
     * Static, so its value is whatever the most recent onCreate read in loadImageConfig.
     */
    private static boolean imageUploadEnabled = true;

    /**
     * Result of the sequential upload chain: onSuccess receives the server file names in path
     * order, and the chain stops at the first failed picture, calling onFailure.
     */
    private interface UploadCallback {
        void onFailure();
        void onSuccess(List<String> fileNames);
    }

    /**
     * Local paths of picked pictures in display and upload order; an entry is the scaled copy from
     * FeedbackUtils.scalePicture when one was produced, otherwise the picked path.
     */
    private final List<String> picPaths = new ArrayList<>(8);
    /**
     * Defaults that setupPicContainer replaces with color resources when images are enabled;
     * progressColor tints each upload spinner.
     */
    protected int uploadMaskColor = 0x80000000;
    protected int progressColor = 0xFF3875F6;
    protected LinearLayout picContainer;
    /**
     * Upload state per path, read by refreshPicViews: 0 picked, 1 uploading (mask and spinner
     * shown), 2 uploaded, 3 failed; states 0 and 3 show the delete button, and a path with no
     * entry is treated as 0.
     */
    private final Map<String, Integer> picStatus = new HashMap<>(8);
    /**
     * Holds only the most recently shown tip or success dialog; each show replaces it, and the OK
     * button and onConfigurationChanged dismiss it.
     */
    private Dialog dialog;
    /**
     * Set just before the album opens so that, on return, onResume hides the keyboard and moves
     * focus back to the root instead of an input.
     */
    private boolean needFocusOnResume = false;
    /**
     * Stays -1 until onCreate measures it; sendFeedback adds memorySize only when it is zero or
     * more.
     */
    private int memorySizeMb = -1;

    protected EditText contentInput;
    protected EditText emailInput;
    protected EditText facebookInput;
    protected TextView wordCount;
    protected TextView commitButton;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent is handed to LauncherTypeHelper before the layout is set; resetForm
        // later re-applies the intent's LauncherType extra.
        LauncherTypeHelper.init(getIntent());
        setContentView(R.layout.activity_common_feedback);
        // Converts total bytes to whole megabytes by integer division, e.g. 4294967296 / 1048576 =
        // 4096.
        memorySizeMb = (int) (DevicesUtils.getTotalMemory(this) / (1024 * 1024));
        // Must run before initView, because setupPicContainer reads imageUploadEnabled to decide
        // whether to build the picture strip at all.
        loadImageConfig();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCachePics();
        // Picture uploads are cancelled inside deleteCachePics; this line cancels a pending
        // feedback submission so its response is not delivered to a destroyed screen.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().cancelAll(submitTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after one use, so only the first resume after opening the album
        // forces the keyboard hidden.
        if (needFocusOnResume) {
            try {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                BaseActivityHelper.hideKeyboard(rootLayout);
                if (rootLayout != null) rootLayout.requestFocus();
            } catch (Throwable ignore) {}
            needFocusOnResume = false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open tip so it does not stay sized for the old screen width, which
        // showTipDialog and showSuccessDialog use to compute the dialog width.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    // ==================== 公共初始化 ====================

    /** 初始化通用控件：返回按钮、布局加载、findViewById、提交按钮、字数统计、图片容器。 */
    private void initView() {
        rootLayout = findViewById(R.id.rl_feedback);
        // The subclass layout is attached to rl_feedback, so the lookups below find its ids; the
        // content and commit views are used immediately and must exist in that layout.
        LayoutInflater.from(this).inflate(getLayoutResId(), rootLayout, true);

        emailInput = findViewById(R.id.et_email);
        facebookInput = findViewById(R.id.et_facebook);
        contentInput = findViewById(R.id.et_content);
        wordCount = findViewById(R.id.tv_num);
        commitButton = findViewById(R.id.tv_commit);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        commitButton.setOnClickListener(v -> onCommitClick(v));
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, e.g. 12 characters with the default
                // limit reads "12/240"; it updates only after an edit.
                wordCount.setText(contentInput.getText().length() + "/" + getMaxContentLength());
            }
        });

        // 子类钩子：补充自己独有的初始化
        initExtraViews();

        // Built last, so the strip is inserted after the subclass views that initExtraViews may
        // have set up.
        setupPicContainer();
    }

    /** 子类补充初始化代码的钩子。 */
    protected void initExtraViews() {}

    // ==================== 图片相关 ====================

    /** 读取配置决定是否开启图片上传，未开启则关闭图片相关流程 */
    private void loadImageConfig() {
        // Remote flag defaulting to false, so images stay off unless the configuration enables
        // them.
        imageUploadEnabled = ConstantReader.getAdsContantValueBool("isFeedbackSupportImage", false);
    }

    /** 创建图片容器：ScrollView + 横向 LinearLayout，加入 content_container 下方 */
    private void setupPicContainer() {
        // With images off, no strip is built and no photo launcher is registered, which
        // deleteCachePics mirrors by returning early.
        if (!imageUploadEnabled) {
            return;
        }
        View contentContainer = findViewById(R.id.ll_content_container);
        // Without a content container, picContainer stays null and refreshPicViews returns early,
        // though the launcher and colors below are still set.
        if (contentContainer != null) {
            LinearLayout picSection = new LinearLayout(this);
            picSection.setOrientation(LinearLayout.VERTICAL);
            picSection.setBackgroundColor(0xFFFFFFFF);
            int hPadding = FeedbackUtils.dp2px(this, 20);
            int vPadding = FeedbackUtils.dp2px(this, 12);
            picSection.setPadding(hPadding, vPadding, hPadding, vPadding);
            picSection.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            HorizontalScrollView scrollView = new HorizontalScrollView(this);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            picContainer = new LinearLayout(this);
            picContainer.setOrientation(LinearLayout.HORIZONTAL);
            picContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.addView(picContainer);
            picSection.addView(scrollView);

            ViewGroup parent = (ViewGroup) contentContainer.getParent();
            int contentIdx = parent.indexOfChild(contentContainer);
            // Inserts the strip as the sibling right after the content container, e.g. a container
            // at index 2 puts the strip at index 3.
            parent.addView(picSection, contentIdx + 1);
        }
        // The photo launcher is registered here during onCreate; pickFromAlbum later relies on it,
        // and deleteCachePics unregisters it.
        PhotoPickHelper.registerLauncher(this);
        uploadMaskColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_mask);
        progressColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_progress);
        refreshPicViews();
    }

    /**
     * 顺序上传图片列表，全部成功后回调 fileNames，任一失败则回调 onFailure
     */
    private void uploadPics(List<String> paths, UploadCallback callback) {
        List<String> uploadedNames = new ArrayList<>(8);
        RequestQueue queue = UploadQueueHolder.getUploadQueue(this);
        // Starts the chain at index 0; each later picture is queued only from the previous
        // picture's success callback.
        uploadPicAt(0, paths, uploadedNames, queue, callback);
    }

    private void uploadPicAt(int index, List<String> paths, List<String> uploadedNames,
                             RequestQueue queue, UploadCallback callback) {
        // End of the chain: every path uploaded, so the collected names go to onSuccess; an empty
        // list reaches this at once.
        if (index >= paths.size()) {
            callback.onSuccess(uploadedNames);
            return;
        }
        String path = paths.get(index);
        File file = new File(path);
        String mimeType = guessMimeType(file.getName());
        // Each request gets a fresh random uuid query value, so a retried submit never reuses one.
        String url = FILE_UPLOAD_URL + "?uuid=" + UUID.randomUUID().toString();

        // Marks the path as uploading and redraws; runOnUiThread is used because later calls
        // arrive from network callbacks.
        picStatus.put(path, 1);
        runOnUiThread(this::refreshPicViews);

        Map<String, String> params = new HashMap<>();
        params.put("name", file.getName());
        params.put("type", mimeType);
        params.put("size", String.valueOf(file.length()));
        // The id sent is the picture's position in the snapshot list, e.g. the third picture is
        // sent as "2".
        params.put("id", String.valueOf(index));
        params.put("lastModifiedDate", String.valueOf(file.lastModified()));

        MultipartRequest request = new MultipartRequest(
                url,
                params,
                "fileVal",
                file,
                mimeType,
                response -> onPicUploaded(uploadedNames, path, index, paths, queue, callback, response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure marks this picture failed, showing its delete button
                        // again, and ends the chain via onFailure.
                        picStatus.put(path, 3);
                        runOnUiThread(() -> refreshPicViews());
                        callback.onFailure();
                    }
                }
        );
        request.setTag(uploadTag);
        // 20-second timeout with zero retries, so a slow upload fails once rather than repeating a
        // multipart body.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        queue.add(request);
    }

    private void onPicUploaded(List<String> uploadedNames, String path, int index, List<String> paths,
                               RequestQueue queue, UploadCallback callback, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Only the code "0000" counts as success; any other code, or a body that is not JSON,
            // marks the picture failed.
            if ("0000".equals(json.optString("code"))) {
                String fileName = json.optString("fileName");
                // An empty fileName still advances the chain but adds no name, so fileNames can be
                // shorter than the path list.
                if (!TextUtils.isEmpty(fileName)) {
                    uploadedNames.add(fileName);
                }
                picStatus.put(path, 2);
                runOnUiThread(() -> refreshPicViews());
                // Chains to the next picture only after this one succeeded, keeping uploads
                // strictly one at a time and in order.
                uploadPicAt(index + 1, paths, uploadedNames, queue, callback);
            } else {
                picStatus.put(path, 3);
                runOnUiThread(() -> refreshPicViews());
                callback.onFailure();
            }
        } catch (Exception e) {
            picStatus.put(path, 3);
            runOnUiThread(() -> refreshPicViews());
            callback.onFailure();
        }
    }

    private void submitFeedback() {
        if (!canSubmit()) {
            return;
        }
        // Disabled so repeated taps cannot start a second submission; it is re-enabled on any
        // failure path or in resetForm.
        commitButton.setEnabled(false);
        // Built before the uploads start, so the subclass fields reflect the inputs at the moment
        // of the tap.
        JSONObject json = buildFeedbackJson();

        if (imageUploadEnabled && !picPaths.isEmpty()) {
            // A snapshot, so removing a picture during the upload does not change the list the
            // chain walks.
            List<String> paths = new ArrayList<>(picPaths);
            uploadPics(paths, new UploadCallback() {
                @Override
                public void onSuccess(List<String> fileNames) {
                    try {
                        // Joins names with commas, e.g. ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg";
                        // without pictures the key is left out.
                        json.put("fileNames", TextUtils.join(",", fileNames));
                    } catch (JSONException ignored) {}
                    Logger.LogD(TAG, "all pic upload complete:" + TextUtils.join(",", fileNames));
                    sendFeedback(json);
                }

                @Override
                public void onFailure() {
                    commitButton.setEnabled(true);
                    showTipDialog(getResources().getString(R.string.com_feedback_request_fail));
                }
            });
        } else {
            sendFeedback(json);
        }
    }

    // ==================== 共享工具 ====================

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCommitClick(View view) {
        submitFeedback();
    }

    private void onAddPicClick(View v) {
        pickPicture();
    }

    private void deleteCachePics() {
        // Matches setupPicContainer: with images off, no launcher or upload queue was set up here.
        if (!imageUploadEnabled) {
            return;
        }
        PhotoPickHelper.unregisterLauncher(this);
        UploadQueueHolder.cancelAll(uploadTag);
        // Cancels pending picture uploads first, then releases the holder's upload queue.
        UploadQueueHolder.release();
        try {
            // A cache-clearing error is only logged, so the picture list below is still cleared
            // during onDestroy.
            FeedbackUtils.clearFeedbackCache(this);
            Logger.LogD(TAG, "delete cache pic: " + "success");
        } catch (Throwable e) {
            Logger.LogD(TAG, "delete cache pic: " + "failed, Error: " + e.getMessage());
        }
        picPaths.clear();
    }

    private void showSubmitError(VolleyError error) {
        commitButton.setEnabled(true);
        showTipDialog(getResources().getString(R.string.com_feedback_request_fail));
        Map<String, String> failMap = new HashMap<>();
        NetworkResponse networkResponse = error.networkResponse;
        // "9000" stands in when there is no HTTP response at all, such as a timeout; otherwise the
        // status is used, e.g. 500 becomes "500".
        String errorCode = "9000";
        if (networkResponse != null) errorCode = String.valueOf(networkResponse.statusCode);
        failMap.put("code", errorCode);
        failMap.put("msg", "error");
        Logger.LogD(TAG, "feedback statusCode: " + new Gson().toJson(failMap));
    }

    @NonNull
    private StringRequest buildSubmitRequest(JSONObject json, String logFileName) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                FEEDBACK_URL,
                response -> onSubmitResponse(logFileName, response),
                error -> showSubmitError(error)
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields; the JSON is serialized when the body is
                // built, so sendFeedback's additions made before queueing are included.
                return new Gson().fromJson(json.toString(), new TypeToken<Map<String, String>>() {
                }.getType());
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // 30-second timeout with one retry and a backoff multiplier of 1, so the second attempt
        // also waits 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        return stringRequest;
    }

    private void onSubmitResponse(String logFileName, String response) {
        Gson gson = new Gson();
        // The token's type is Map<String, String>; an empty response parses to null.
        Map<String, String> map = gson.fromJson(response, new FeedbackMapTypeToken(this).getType());
        Logger.LogD(TAG, "feedback statusCode: " + gson.toJson(map));
        if (map != null) {
            String statusCode = map.get("code");
            if ("0000".equals(statusCode)) {
                // The log file name comes from sendFeedback; it is null when log collection is off.
                GameLogBridge.feedbackOver(logFileName);
            } else {
                commitButton.setEnabled(true);
                showTipDialog(getResources().getString(R.string.com_feedback_request_fail));
                return;
            }
        }
        // Runs for a response with the success code, or for an empty response.
        resetForm();
    }

    private void pickPicture() {
        // Ignores the tap at five pictures; the add tile is already hidden then, so this guards
        // only a tap that lands during a redraw.
        if (picPaths.size() >= MAX_PIC_COUNT) {
            return;
        }
        needFocusOnResume = true;
        // Hides the keyboard before the album opens; needFocusOnResume repeats this in onResume
        // after returning.
        BaseActivityHelper.hideKeyboard(rootLayout);
        try { if (rootLayout != null) rootLayout.requestFocus(); } catch (Throwable ignore) {}
        PhotoPickHelper.pickFromAlbum(this, this::onPhotoPicked);
    }

    private void onPhotoPicked(String path) {
        // A null or empty path, such as from a cancelled pick, adds nothing.
        if (path == null || TextUtils.isEmpty(path)) return;
        if (picPaths.size() >= MAX_PIC_COUNT) return;
        // Scales using the current count as the index; if scaling returns empty, the original
        // picked path is kept.
        String scaled = FeedbackUtils.scalePicture(path, picPaths.size(), this);
        Logger.LogD(TAG, "photo pick scaled path:" + scaled);
        if (!TextUtils.isEmpty(scaled)) path = scaled;
        picPaths.add(path);
        // A newly added picture starts in state 0, showing its delete button and no upload mask.
        picStatus.put(path, 0);
        runOnUiThread(this::refreshPicViews);
    }

    private String guessMimeType(String fileName) {
        String mime = URLConnection.guessContentTypeFromName(fileName);
        // Falls back to image/jpeg when the name has no recognized extension, e.g. a name without
        // a suffix.
        return TextUtils.isEmpty(mime) ? "image/jpeg" : mime;
    }

    private void removePicture(String path, View thumb) {
        picPaths.remove(path);
        try {
            File picFile = new File(path);
            // Deletes only files whose parent directory is named "feedback", so a picked file that
            // was not copied into that folder stays on disk.
            if (picFile.getParentFile() != null && "feedback".equals(picFile.getParentFile().getName())) {
                picFile.delete();
            }
        } catch (Exception e) {
        }
        picStatus.remove(path);
        // Redraws directly, since removal runs from a tap on the UI thread.
        refreshPicViews();
    }

    protected void refreshPicViews() {
        if (!imageUploadEnabled) return;
        if (picContainer == null) return;
        // Rebuilds the whole strip from picPaths and picStatus each time instead of updating tiles
        // in place.
        picContainer.removeAllViews();
        int tileSize = FeedbackUtils.dp2px(this, PIC_TILE_SIZE_DP);
        int spacing = FeedbackUtils.dp2px(this, PIC_ITEM_SPACING_DP);
        // The delete badge is the larger of 16dp and a quarter of the tile; with a 72dp tile that
        // is 18dp.
        int delSize = Math.max(FeedbackUtils.dp2px(this, 16), (int)(tileSize * 0.25f));

        for (int i = 0; i < picPaths.size(); i++) {
            final String path = picPaths.get(i);
            int status = picStatus.containsKey(path) ? picStatus.get(path) : 0;

            FrameLayout frame = new FrameLayout(this);
            LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(tileSize, tileSize);
            // Only tiles after the first get a left gap, so the strip starts flush with its
            // padding.
            if (i > 0) frameLp.setMargins(spacing, 0, 0, 0);
            frame.setLayoutParams(frameLp);

            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Decodes a thumbnail at tile size for each tile on every redraw.
            img.setImageBitmap(FeedbackUtils.decodeThumbnail(path, tileSize, tileSize));
            img.setBackgroundResource(R.drawable.feedback_img_round_bg);
            img.setClipToOutline(true);
            frame.addView(img);

            View upload = new View(this);
            FrameLayout.LayoutParams uploadLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            upload.setLayoutParams(uploadLp);
            upload.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_bg_pic_mask));
            upload.setClipToOutline(true);
            upload.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            frame.addView(upload);

            ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
            // Spinner size is the smaller of half the tile and 24dp; with a 72dp tile, 36dp versus
            // 24dp gives 24dp.
            int progSize = Math.min(tileSize / 2, FeedbackUtils.dp2px(this, 24));
            FrameLayout.LayoutParams progLp = new FrameLayout.LayoutParams(progSize, progSize, Gravity.CENTER);
            progress.setLayoutParams(progLp);
            progress.setIndeterminate(true);
            int progColor = progressColor;
            Drawable progDrawable = progress.getIndeterminateDrawable();
            if (progDrawable != null) {
                progDrawable.setColorFilter(progColor, PorterDuff.Mode.SRC_IN);
            }
            progress.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            frame.addView(progress);

            ImageView del = new ImageView(this);
            FrameLayout.LayoutParams delLp = new FrameLayout.LayoutParams(delSize, delSize, Gravity.TOP | Gravity.END);
            del.setLayoutParams(delLp);
            del.setBackgroundResource(R.drawable.feedback_bg_del_circle);
            del.setImageResource(R.drawable.feedback_ic_close);
            int delPad = FeedbackUtils.dp2px(this, 3);
            del.setPadding(delPad, delPad, delPad, delPad);
            del.setOnClickListener(v -> removePicture(path, v));
            // The delete badge hides while a picture is uploading or already uploaded, so only
            // picked or failed pictures can be removed.
            del.setVisibility((status == 0 || status == 3) ? View.VISIBLE : View.GONE);
            frame.addView(del);

            picContainer.addView(frame);
        }

        // The add tile appears only below the limit, and it takes a left gap only when pictures
        // precede it.
        if (picPaths.size() < MAX_PIC_COUNT) {
            FrameLayout addItem = new FrameLayout(this);
            LinearLayout.LayoutParams addLp = new LinearLayout.LayoutParams(tileSize, tileSize);
            if (!picPaths.isEmpty()) addLp.setMargins(spacing, 0, 0, 0);
            addItem.setLayoutParams(addLp);
            addItem.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_img_round_bg));

            ImageView addIcon = new ImageView(this);
            FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addIcon.setLayoutParams(iconLp);
            addIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addIcon.setImageResource(R.drawable.feedback_upload_icon);
            addIcon.setBackgroundResource(R.drawable.feedback_img_round_bg);
            addIcon.setClipToOutline(true);
            addItem.addView(addIcon);

            addItem.setOnClickListener(v -> onAddPicClick(v));
            picContainer.addView(addItem);
        }
    }

    // ==================== 内容校验 ====================

    /** 正文非空校验，失败时弹提示框并返回 false。 */
    protected boolean validateContent() {
        String content = contentInput.getText().toString();
        // Only an empty string fails; text made only of spaces passes.
        if (TextUtils.isEmpty(content)) {
            showTipDialog(getResources().getString(R.string.com_feedback_content_null));
            return false;
        }
        return true;
    }

    /** 邮箱校验；当 {@code required=true} 时邮箱不能为空并且必须通过正则校验。 */
    protected boolean validateEmail(boolean required) {
        String email = emailInput.getText().toString();
        // A required email must be non-empty and match emailPattern; each failure shows the same
        // invalid-email tip.
        if (required) {
            if (TextUtils.isEmpty(email)) {
                showTipDialog(getResources().getString(R.string.com_feedback_contact_email_invalid));
                return false;
            }
            if (!emailPattern.matcher(email).matches()) {
                showTipDialog(getResources().getString(R.string.com_feedback_contact_email_invalid));
                return false;
            }
        } else {
            // 邮箱可为空：填了就要校验格式
            if (!TextUtils.isEmpty(email) && !emailPattern.matcher(email).matches()) {
                showTipDialog(getResources().getString(R.string.com_feedback_contact_email_invalid));
                return false;
            }
        }
        return true;
    }

    // ==================== 弹窗 ====================

    /**
     * 显示提示弹窗。
     */
    protected void showTipDialog(String tipText) {
        // Skipped while finishing, so a late network callback does not open a dialog on a closing
        // screen.
        if (isFinishing()) return;
        dialog = new Dialog(this, R.style.dialog_feedback_tip);
        View dialogView = View.inflate(this, R.layout.dialog_common_feedback_tip, null);
        TextView ok = dialogView.findViewById(R.id.tv_ok);
        TextView content = dialogView.findViewById(R.id.tv_content);
        content.setText(tipText);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The tip dialog is 75% of the screen width with its height fitted to content.
        params.width = (int) (CommonUtil.getScreenWidth(this) * 0.75f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        ok.setOnClickListener(v -> dismissDialog(v));
        dialog.show();
    }

    /**
     * 显示提交成功弹窗。
     */
    protected void showSuccessDialog() {
        if (isFinishing()) return;
        dialog = new Dialog(this, R.style.dialog_feedback_tip);
        View dialogView = View.inflate(this, R.layout.dialog_common_feedback_sus, null);
        ImageView tip = dialogView.findViewById(R.id.iv_tip);
        // Success icon embedded as a Base64 image, decoded into a bitmap below.
        String base64String = "iVBORw0KGgoAAAANSUhEUgAAAFwAAABcCAMAAADUMSJqAAAAhFBMVEUAAABB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GB56k1UAAAAK3RSTlMA+w/wxvcMjckEiAjYUqcgL6lG3oMk6k1KM+bi0a2TfGNcQChuacGkmxi3RR87AQAAAqJJREFUaN7Nmoty2jAQRVeWZeO3jYMJkBAgL8j9//9rmclUbZBsyZKmnA84MLBaXe+aTCg2h7yLn3rOGO+f4i4/bAryQXbKY4Yb2CJdFo7mqubQIupqvr/JB0wwpM0sdVszGMC61lq96mBMt7JSJ6mABSJNzN3LHpbsHk1LJMUM9oVRjcSYxcKgbh45ZsLXU+53htmwt3H3C5x4GHPncCTVux8g8f3d3+GBN02dMHiAKWtmxeEF/qq4bZ7gifK20ezhjfNNr4JHfnSxpIdHdsnE6fF3lhoBr7C/K6aGZ56lu2XwzeaPvAMQ6qs3DN5hq8lScS+YbIsAbDO6skYQlnTlE0H4vLozjiCIa5A5IRBL91opqyipSl29xHAhjug3kcq+ICoEHPj4bq4VbmEJtXDg69tNCRS0dHRpIBmNyY8uQai+uvU/C14cWvlZuqNS+eH0gZnsSboX6sROpfs1edFEnp4G58B5KaGGE8ccXqS76aFBEHOMsqsdtMyRs4N0v26hh/hYS4pULYkdpbsdoEfQoHVH6ioTlXRvOEbg+lKs1DUs1tJ94hij1x+iiFR2sZTupcAoC/3xT0hh5yfpXk+4UesbV6U43Xwj3ZWYPgxH/R96Yx9a6T4yTHEcuSzin/btq3QfGCZpqRCm9t1Kut8wDUvkBT1l7xvLEcFCRotJ+8X2MT6VoWjSLsnNQ1HGLe17izhHn7CxZ2ebIEprWNiz2i5CZ1tze/ZsGf4ph6m9+LK+wBtmaE8+7B+4qDPMsrFF0rN4yC3XiUzhJrQhH8+DDhZCjkSCDnNCjqFCDtCCjv5CDi1DjlsDDorfQ464Qw7nQ64VQi5EQq5yQi6hQq7P/v/ib9bK8l6WrXZr4ntbcJut5u/1pYJ/XocoBw5h9TrEL5yP/fpdU6b1AAAAAElFTkSuQmCC";
        byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        tip.setImageBitmap(bitmap);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The success popup clears the dim flag, so the screen behind stays undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (CommonUtil.getScreenWidth(this) * 0.5f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
        // Dismissed automatically after 1.5 seconds; it can also be dismissed earlier by a touch
        // outside.
        tip.postDelayed(dialog::dismiss, 1500);
    }

    /** 清空输入框，重置表单时使用。 */
    protected void clearText(EditText editText) {
        if (editText != null) editText.setText("");
    }

    protected boolean isForeignChannel() {
        String channel = ChannelConfig.getInstance().getChannel();
        // False for a null channel; true for three fixed names compared without case, or for any
        // channel containing a hyphen.
        return channel != null && ("google".equalsIgnoreCase(channel) || "amazon".equalsIgnoreCase(channel)
                || "foreign".equalsIgnoreCase(channel) || channel.contains("-"));
    }

    protected boolean isChineseLanguage() {
        // True only when FeedbackUtils reports the language code exactly "zh".
        return "zh".equals(FeedbackUtils.getLanguage());
    }

    protected int getMaxContentLength() {
        // Default limit shown in the character counter; subclasses may override it.
        return 240;
    }

    // ==================== 抽象钩子 ====================

    /** 子类返回加载到 rl_feedback 中的布局资源 id */
    protected abstract int getLayoutResId();

    /**
     * 子类执行自己的校验，返回 false 时中止提交。
     */
    protected abstract boolean canSubmit();

    /** 子类构造反馈提交的 JSON。公共逻辑会在此基础上追加 fileNames / logfile 等字段。 */
    protected abstract JSONObject buildFeedbackJson();

    // ==================== 发送（内部共用） ====================

    protected void sendFeedback(JSONObject feedBackJson) {
        // Common parameters are filled in first; the optional fields below are added afterward.
        FeedbackUtils.fillCommonParams(feedBackJson, this);
        boolean isOpenGameLogCollect = ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false);
        String fileName = null;
        // With log collection on, the log file is recorded as "gameLog/<name>.zip" and the bare
        // name is reported after a successful submit.
        if (isOpenGameLogCollect) {
            try {
                fileName = DevicesUtils.getGameLogFileName();
                feedBackJson.put("logfile", "gameLog/" + fileName + ".zip");
            } catch (JSONException e) {
                Logger.LogD(TAG, "feedbackCommit json exception!");
            }
        }
        // extra is sent only when the provider returns non-empty text.
        if (!TextUtils.isEmpty(FeedbackExtraProvider.getExtra())) {
            try {
                feedBackJson.put("extra", FeedbackExtraProvider.getExtra());
            } catch (JSONException e) {
                Logger.LogD(TAG, "feedbackCommit json exception!");
            }
        }
        if (memorySizeMb >= 0) {
            try {
                feedBackJson.put("memorySize", memorySizeMb);
            } catch (JSONException e) {
                Logger.LogD(TAG, "feedbackCommit json deviceTotalMemory exception!");
            }
        }
        Logger.LogD(TAG, "json: " + feedBackJson.toString());
        // The bare log file name rides along so onSubmitResponse can pass it to
        // GameLogBridge.feedbackOver.
        StringRequest stringRequest = buildSubmitRequest(feedBackJson, fileName);
        stringRequest.setTag(submitTag);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(stringRequest);
    }

    protected void resetForm() {
        // Skipped when the screen is closing, so no success dialog appears and no views are
        // touched during teardown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        commitButton.setEnabled(true);
        showSuccessDialog();
        clearText(contentInput);
        clearText(emailInput);
        clearText(facebookInput);
        // The picture list is cleared while the cached files stay on disk until deleteCachePics
        // runs in onDestroy.
        picPaths.clear();
        refreshPicViews();
        // Re-applies the launch intent's LauncherType extra, as at startup, after the form is
        // cleared.
        handleLauncherType(getIntent());
        BaseActivityHelper.hideKeyboard(rootLayout);
    }

    private void handleLauncherType(Intent intent) {
        if (intent == null) return;
        String type = intent.getStringExtra("LauncherType");
        // Passes the current intent together with the extracted type to LauncherTypeHelper.apply.
        LauncherTypeHelper.apply(getIntent(), type);
    }
}
