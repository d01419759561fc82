/*
 * Shows the URL passed in the starting intent in a web view, below an optional title bar, and
 * swaps in a reload screen when loading fails. onCreate builds the window and layout, reads the
 * extras, then goes through startLoad and checkAndLoad to either loadWebView or showErrorView. Web
 * view callbacks such as onError and onSslError go to loadWebViewError, which hides the web
 * container and shows the error screen. retry sets reloadPending and reloads, and onPageFinished
 * later removes the error screen if no new failure set loadFailed. Page script reaches the app
 * through JsCallbackBridge, registered as "FeedBackAct".
 */
package com.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.WebViewCallback;
import app.bridge.JsObjectBridge;
import app.bridge.JsBridgeHost;
import app.bridge.AnalyticsTracker;
import app.bridge.CommonWebView;
import app.bridge.NetworkUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.dl.R;

import java.util.HashMap;
import java.util.Map;

import np.NPSecureUtils;

public class BaseWebViewActivity extends AppCompatActivity implements WebViewCallback {
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    /**
     * A boolean extra; when it is absent the title bar is shown.
     */
    public static final String HIDE_TITLE_KEY = "hideTitle";
    protected CommonWebView webView;
    private RelativeLayout webContainer;

    private LinearLayout rootLayout;

    protected String url;
    protected String title;
    /**
     * Empty unless a subclass adds entries; sent with the initial load and with every link
     * followed through overrideUrlLoading.
     */
    protected Map<String, String> headers = new HashMap<>();
    private RelativeLayout errorLayout;
    /**
     * Set by loadWebViewError and cleared by retry, so a failure during a retry keeps the error
     * screen up in onPageFinished.
     */
    protected boolean loadFailed;
    /**
     * Set only by retry and cleared by onPageFinished once the retried page finishes without a new
     * error.
     */
    protected boolean reloadPending;

    protected boolean showTitle = true;
    /**
     * Measured in initView before the title bar is built; it sizes the title (60%) and the reload
     * button (53%).
     */
    private int screenWidth;

    protected TextView titleView;

    /**
     * Translucent flags are cleared and system bar backgrounds enabled because the window only
     * paints the given status and navigation bar colours under that flag combination.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.rgb(245, 245, 245));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Does nothing when no error screen is attached; nulling the field makes the next
     * showErrorView build a fresh layout.
     */
    private void removeErrorView() {
        if (errorLayout == null || errorLayout.getParent() == null) {
            return;
        }
        ((ViewGroup) errorLayout.getParent()).removeView(errorLayout);
        errorLayout = null;
    }

    /**
     * The back button sits on the left and the title is centred at 60% of screen width, so on a
     * 1080 px screen the title gets 648 px and longer text ends in an ellipsis.
     */
    private void addTitleBar() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout toolBarLayout = new RelativeLayout(this);
        toolBarLayout.setBackgroundColor(Color.WHITE);
        rootLayout.addView(toolBarLayout, layoutParams);

        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ImageView backBtn = new ImageView(this);
        backBtn.setBackgroundResource(R.drawable.btn_back);
        toolBarLayout.addView(backBtn, backLp);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the hardware back key's logic, so both stop loading, step back in history
                // or close the screen the same way.
                goBack();
            }
        });

        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams((int) (screenWidth * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        titleView = new TextView(this);
        titleView.setText(title);
        // 设置文本区域仅能在单行显示且文本尾部显示省略号...
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);// 设置文本居中显示
        titleView.setTextSize(16f);
        titleView.setTextColor(Color.BLACK);
        titleView.getPaint().setFakeBoldText(true);
        toolBarLayout.addView(titleView, centerLp);
    }

    private void setupRootLayout() {
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Apps targeting this level are drawn edge to edge, so the root is padded for the system
        // bars to keep the title bar out from under the status bar.
        if (getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            rootLayout.setFitsSystemWindows(true);
        }


    }

    /**
     * Order matters: the root must exist before any child is added, the extras set showTitle
     * before it is checked, and screenWidth must be known before addTitleBar sizes the title.
     */
    private void initView() {
        setupWindow();
        setupRootLayout();
        readIntentExtras();
        screenWidth = BaseActivityHelper.getScreenWidth(this);
        if (showTitle) {
            addTitleBar();
        }
    }

    /**
     * While a page is still loading, a back press only stops it; after that it steps back through
     * page history, and it closes the screen when there is no history or no web view.
     */
    private void goBack() {

        if (null != webView) {
            if (webView.getProgress() < 100) {
                webView.stopLoading();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Overridable; the default wraps a JsCallbackBridge bound to this activity, which loadWebView
     * exposes to the page as "FeedBackAct".
     */
    protected JsObjectBridge createJsInterface() {
        return new JsObjectBridge(new JsCallbackBridge(this));
    }

    /**
     * Adds a full-size layout to the root after any existing children, built around a zero-size
     * view in the centre: the reload button goes below it and the image above the button.
     */
    protected void showErrorView() {
        Logger.LogD("BaseWebViewActivity", "展示失败界面....>" + url);
        errorLayout = new RelativeLayout(this);
        errorLayout.setBackgroundColor(Color.rgb(245, 245, 245));
        rootLayout.addView(errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //居中的点
        View centerView = new View(this);
        // These ids exist only so the BELOW and ABOVE rules inside errorLayout can refer to
        // sibling views.
        centerView.setId(7);
        RelativeLayout.LayoutParams centerViewLP = new RelativeLayout.LayoutParams(0, 0);
        centerViewLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        errorLayout.addView(centerView, centerViewLP);

        //重新加载按钮
        TextView reload = new TextView(this);
        String reloadStr = this.getResources().getString(R.string.try_again);
        reload.setText(reloadStr);
        reload.setBackgroundResource(R.drawable.bg_button_reload);
        reload.setTextSize(16f);
        reload.setGravity(Gravity.CENTER);
        reload.setTextColor(Color.parseColor("#3875F6"));
        reload.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        reload.setId(8);
        // The button height is its width divided by 4.2, so a 1080 px screen gives a 572 by 136 px
        // button.
        int buttonSize = (int) (screenWidth * 0.53f);
        RelativeLayout.LayoutParams reloadLP = new RelativeLayout.LayoutParams(
                buttonSize,
                (int) (buttonSize / 4.2f)
        );
        reloadLP.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        reloadLP.addRule(RelativeLayout.BELOW, centerView.getId());
        reloadLP.setMargins(0, CommonUtil.dip2px(this, 60f), 0, 0);
        errorLayout.addView(reload, reloadLP);

        //图片
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.common_ic_net_error2));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lp.addRule(RelativeLayout.ABOVE, reload.getId());
        // The negative bottom margin pulls the image 40 px down toward the button.
        lp.setMargins(0, 0, 0, -40);
        imageView.setId(6);
        errorLayout.addView(imageView, lp);


        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
    }

    /**
     * An empty URL fails at once; having no network only blocks URLs that start with "http", so
     * other schemes still try to load.
     */
    protected void checkAndLoad() {
        // 无网络则直接提示网络错误
        if (TextUtils.isEmpty(url)) {
            showErrorView();
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this) && url.startsWith("http")) {
            showErrorView();
            return;
        }
        if (!loadWebView(url)) {
            showErrorView();
        }
    }

    /**
     * Pins the font scale to 1 so text sizes ignore the system font size setting; when the scale
     * is already 1 the normal resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res = createConfigurationContext(config).getResources();
            // With the scale forced to 1, scaled density equals density, for example 2.75 stays
            // 2.75.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    /**
     * Each call adds a new container and web view after the root's existing children. An
     * AndroidRuntimeException while building them is logged and reported as false, which makes the
     * caller show the error screen.
     */
    protected boolean loadWebView(String url) {
        try {
            Logger.LogD("BaseWebViewActivity", "开始展示界面....>" + url);
            removeErrorView();
            webContainer = new RelativeLayout(this);
            rootLayout.addView(webContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            webView = new CommonWebView(this);
            webView.loadUrl(url, headers);
            webView.addJavascriptInterface(createJsInterface(), "FeedBackAct");
            webView.setWebViewCallback(this);
            webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.img_top);
            // Added after the web view, this image is drawn over the top 80 px of the page,
            // stretched to full width.
            webContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));

            return true;
        } catch (AndroidRuntimeException are) {
            Logger.LogD("BaseWebViewActivity", "网页创建失败");
            are.printStackTrace();
            return false;
        }
    }

    protected void startLoad() {
        checkAndLoad();
    }

    /**
     * Relies on webContainer having been created by loadWebView, which has to happen before the
     * web view can report an error.
     */
    public void loadWebViewError() {
        UserAppHelper.LogD("BaseWebViewActivity", "展示网页请求失败");
        loadFailed = true;
        webContainer.setVisibility(View.GONE);
        showErrorView();
    }

    /**
     * Protected so subclasses can read more extras; showTitle is true unless hideTitle is
     * explicitly true.
     */
    protected void readIntentExtras() {
        url = getIntent().getStringExtra(URL_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        showTitle = !getIntent().getBooleanExtra(HIDE_TITLE_KEY, false);
        Logger.LogD("BaseWebViewActivity", "mUrl:" + url + ", mTitle:" + title + ", showTitle:" + showTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView because loading needs rootLayout and screenWidth to be set.
        startLoad();
    }

    @Override
    public void onError() {
        loadWebViewError();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, while onKeyDown passes every key through
        // unchanged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPageFinished(String url) {
        // Acts only after a retry; a normal page load, or a retry that failed again, leaves the
        // views as they are.
        if (reloadPending && !loadFailed) {
            removeErrorView();
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
            reloadPending = false;
        }
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onSslError(SslErrorHandler handler) {
        // Never accept an invalid certificate
        handler.cancel();
        // The page is shown as failed after the request is cancelled, just as for other load
        // errors.
        loadWebViewError();
    }

    @Override
    public void overrideUrlLoading(WebView view, String url) {
        // Every navigation inside the page is reloaded here so that the same headers go with it.
        view.loadUrl(url, headers);
    }

    @Override
    public void showAlert(String message) {
        UserAppHelper.showToast(this, message);
    }

    @Override
    public void showFileChooserCallback(ValueCallback<Uri[]> value) {

    }

    /**
     * Reloads the existing web view; if none was created, it builds one only when online and a URL
     * is present, otherwise only the flags and the title change.
     */
    protected void retry() {
        Logger.LogD("BaseWebViewActivity", "点击刷新....>");
        reloadPending = true;
        loadFailed = false;
        if (titleView != null) {
            titleView.setText(title);
        }
        if (webView != null) {
            webView.reload();
        } else {
            if (NetworkUtils.isNetworkConnected(this) && !TextUtils.isEmpty(url)) {
                loadWebView(url);
            }
        }
    }

    @Override
    public void updateTitle(String title) {
        // Titles that are null or end in ".html" or ".htm" count as empty; an empty page title
        // falls back to the intent title, so "index.html" with intent title "Help" shows "Help".
        if (title == null || title.endsWith(".html") || title.endsWith(".htm")) {
            title = "";
        }

        if (!TextUtils.isEmpty(this.title) && title.isEmpty()) {
            if (titleView != null) {
                titleView.setText(this.title);
            }
        } else {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Script calls reach these methods through JsObjectBridge; work that touches the UI is posted
     * with runOnUiThread because JavaScript interface calls do not arrive on the main thread.
     */
    public static class JsCallbackBridge implements JsBridgeHost {

        private Activity activity;

        public JsCallbackBridge(Activity activity) {
            this.activity = activity;
        }

        /**
         * 网页调用时候可以传入一个字符串
         */
        @Override
        public void showToast(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(),
                            message,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void finishActivity() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }

        @Override
        public String getAppName() {
            String name = CommonUtil.getAppName(activity.getApplicationContext());
            Logger.LogD("BaseWebViewActivity", "jsCallMobileGetAppName == " + name);
            return name;
        }

        @Override
        public void reportEvent(String eventName, String eventMap) {
            // A null or empty event map is sent as the empty JSON object "{}".
            if (TextUtils.isEmpty(eventMap)) {
                eventMap = "{}";
            }
            AnalyticsTracker.reportEvent(eventName, eventMap, 1);
        }
    }


}
