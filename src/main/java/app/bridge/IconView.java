/*
 * Shows a full-screen overlay of icon ads. receiveIconAdsData stores and sorts the icons and
 * reports the first delivery to the listener. showIconAds then builds a dimmed container and lays
 * out a top bar, a close button and a RecyclerView grid, sized by IconViewConfig for the device
 * type and orientation, and adds it over the Activity content. Icons must arrive before
 * showIconAds, because the layout iterates the stored list. Closing removes the overlay, notifies
 * the listener once and cancels pending Volley requests tagged "iconView".
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.self.api.base.BaseView;
import com.self.api.icon.IconsAdapter;

import java.util.List;

public class IconView extends BaseView {

    private List<IconItem> items;
    private IconsAdapter adapter;
    /**
     * Set by the first close click; later clicks return early, so onClosedAd fires at most once.
     */
    private volatile boolean closed = false;
    /**
     * Ensures onReceiveIconsSuccess is reported only for the first data delivery; later deliveries
     * only refresh the grid.
     */
    private volatile boolean iconsReceived = false;
    private volatile IconAdListener listener;

    /**
     * 创建图标广告视图
     */
    public IconView(Context ctx, int pid, String aid, String secret, IconAdListener listener) {
        super(ctx, "icon", pid, aid, secret, listener);
        this.listener = listener;
    }

    private void logDebug(String msg) {
        DAULogger.LogDByDebug("iconView " + msg);
    }

    /**
     * Builds the panel in this order: a top bar, a close button at its top-right and a content
     * area below the bar that holds the grid. The panel is centred in the container at the config
     * width and height, and onShowIconView is reported once for each non-null icon.
     */
    private void buildLayout(final RelativeLayout container) {
        RelativeLayout layout = new RelativeLayout(ctx);
        IconViewConfig config = IconViewConfig.forContext(ctx);

        logDebug("icon container: isPad: " + config.pad + ", landscape: " + config.landscape);

        int height;
        final RelativeLayout topBar = new RelativeLayout(ctx);
        topBar.setId(View.generateViewId());
        int defaultBarHeight = CommonUtil.dip2px(ctx, 62);
        try {
            // Any failure to resolve or load the named drawable falls through to the catch and the
            // fallback bar.
            Drawable backDrawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", config.backBarImage));
            topBar.setBackground(backDrawable);
            //根据资源图片尺寸和指定宽高度计算图片最终显示尺寸
            int backDrawableW = backDrawable.getIntrinsicWidth();
            int backDrawableH = backDrawable.getIntrinsicHeight();
            // Keeps the image aspect ratio at the panel width: a 720x124 image in a 918 px panel
            // gives 124*918/720 = 158 px. Multiplying before dividing keeps integer precision, and
            // a zero intrinsic width throws ArithmeticException, which the catch handles.
            height = backDrawableH * config.width / backDrawableW;
            logDebug("topBar w: " + config.width + ", h: " + height);
        } catch (Exception e) {
            // The fallback bar is 62 dp high with a solid colour background.
            height = defaultBarHeight;
            logDebug("icon top background get fail: " + e);
            topBar.setBackgroundColor(-16776961);
        }

        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(topBar, lparam);

        View closeBtn;
        try {
            Drawable closeDrawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", config.closeImage));
            closeBtn = new View(ctx);
            closeBtn.setBackground(closeDrawable);
        } catch (Exception e1) {
            TextView textView = new TextView(ctx);
            closeBtn = textView;
            closeBtn.setId(View.generateViewId());
            textView.setGravity(Gravity.CENTER);
            closeBtn.setBackgroundColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText("X");
            textView.setTextColor(-16776961);
        }
        
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed) {
                    return;
                }

                closed = true;
                logDebug("点击关闭");
                // The overlay is detached from whatever parent currently holds it, so the close
                // works wherever the container was added.
                if (container != null) {
                    container.removeAllViews();
                    ViewGroup parent = (ViewGroup) container.getParent();
                    if (parent != null) {
                        parent.removeView(container);
                    }
                }

                listener.onClosedAd(null);
                releaseAdapter();
            }
        });

        // The close button is a 20 dp square, inset 8 dp from the top and right edges of the
        // panel.
        lparam = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 20));
        lparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lparam.setMargins(0, CommonUtil.dip2px(ctx, 8), CommonUtil.dip2px(ctx, 8), 0);
        layout.addView(closeBtn, lparam);

        RelativeLayout contentLayout = new RelativeLayout(ctx);
        contentLayout.setBackgroundColor(config.backgroundColor);
        lparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // BELOW needs the id generated for topBar earlier; without it the content area would have
        // no anchor and would overlap the bar.
        lparam.addRule(RelativeLayout.BELOW, topBar.getId());
        layout.addView(contentLayout, lparam);

        // The configured column count becomes the grid span count: 4 in landscape, 2 in portrait.
        int rows = config.columns;
        RecyclerView recyclerView = new RecyclerView(ctx);
        adapter = new IconsAdapter(ctx, listener, volleySingleton);
        GridLayoutManager manager = new GridLayoutManager(ctx, rows);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setVerticalScrollBarEnabled(true);
        contentLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter.setIconViewInfo(config);
        // items is the list stored by receiveIconAdsData; if none has arrived yet it is null and
        // the loop below throws NullPointerException.
        adapter.setIconItems(items);

        for (IconItem item : items) {
            if (item != null) {
                // The install flag is true only when the icon allows online install and AppUtil
                // confirms it for the package; otherwise it is false without any check.
                boolean inst = item.isOnlineInstall() ? AppUtil.canOnlineInstall(ctx, item.getPackageName()) : false;
                listener.onShowIconView(item.getAdId(), inst);
            }

        }

        lparam = new RelativeLayout.LayoutParams(config.width, config.height);
        lparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(layout, lparam);
    }

    /**
     * Bubble sort by ascending getSortOrder, done in place, so the caller's list is reordered too.
     * Only strictly greater neighbours swap, so equal orders keep their arrival order. For
     * example, [3,1,2] becomes [1,3,2] and then [1,2,3] in the first pass; empty or single-item
     * lists are left untouched.
     */
    private void sortItems(List<IconItem> items) {
        int len = items.size();
        int i = 0;
        for (int j = 0; j < len - 1; j++) {
            for (i = 0; i < len - j - 1; i++) {
                if (items.get(i).getSortOrder() > items.get(i + 1).getSortOrder()) {
                    IconItem tmp = items.get(i);
                    items.set(i, items.get(i + 1));
                    items.set(i + 1, tmp);
                }
            }
        }
    }

    /**
     * Cancels queued Volley requests tagged "iconView" and drops the adapter, so later
     * receiveIconAdsData calls no longer push items to it.
     */
    private void releaseAdapter() {
        volleySingleton.getRequestQueue().cancelAll("iconView");
        if (adapter != null) {
            adapter = null;
        }
    }
 
    public void showIconAds() {
        logDebug("showIconAds");
        RelativeLayout container = new RelativeLayout(ctx);
        // The empty click listener makes the dimmed container clickable, so taps outside the panel
        // are consumed instead of reaching the views beneath.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A dark grey at alpha 180 of 255 dims the screen while leaving it partly visible.
        container.setBackgroundColor(Color.argb(180, 30, 30, 30));
        buildLayout(container);
        // ctx must be an Activity, or this cast throws ClassCastException; the overlay is added
        // full size on top of the activity's content.
        Activity act = (Activity) ctx;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        act.addContentView(container, lp);
    }

    @Override
    public void receiveIconAdsData(List<IconItem> icons) {
        logDebug("receiveIconAdsData: " + icons);
        // The incoming list is kept by reference and sorted in place.
        this.items = icons;
        sortItems(icons);
        // The adapter is non-null only after showIconAds has built the layout, so a delivery after
        // showing refreshes the visible grid.
        if (adapter != null) {
            adapter.setIconItems(items);
        }
        if (!iconsReceived) {
            listener.onReceiveIconsSuccess(null, items);
            iconsReceived = true;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            this.setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Panel layout parameters: pixel size taken from screen fractions, grid column count and
     * drawable names resolved through CtUrlHelper. The defaults match the phone portrait values
     * except for the size, which each factory sets.
     */
    public static class IconViewConfig {
        public int width;
        public int height;
        public int columns = 2;
        public boolean landscape = false;
        public boolean pad = false;
        public String backBarImage = "icon_back_bar";
        public String closeImage = "icon_close";
        public int backgroundColor = Color.rgb(203, 220, 252);

        public static IconViewConfig landscapeTablet(Context ctx) {
            IconViewConfig config = new IconViewConfig();
            config.pad = true;
            config.landscape = true;
            config.columns = 4;
            config.backBarImage = "icon_back_bar_land_tab";
            // 横屏平板使用4列
            config.width = (int) (CommonUtil.getScreenWidth(ctx) * 0.7);
            config.height = (int) (CommonUtil.getScreenHeight(ctx) * 0.85);
            return config;
        }

        public static IconViewConfig phonePortrait(Context ctx) {
            IconViewConfig config = new IconViewConfig();
            config.pad = false;
            config.landscape = false;
            config.columns = 2;
            config.backBarImage = "icon_back_bar";
            // The int cast truncates; a 1080x2340 screen gives 918x1989.
            config.width = (int) (CommonUtil.getScreenWidth(ctx) * 0.85);
            config.height = (int) (CommonUtil.getScreenHeight(ctx) * 0.85);
            return config;
        }

        public static IconViewConfig forContext(Context ctx) {
            // Reads orientation from the current resource configuration, so the layout matches the
            // state at call time; each showIconAds builds a fresh config.
            boolean landscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean pad = DevicesUtils.isTablet(ctx);
            if (pad) {
                // 平板
                return landscape ? landscapeTablet(ctx) : tabletPortrait(ctx);
            } else {
                // 手机
                return landscape ? phoneLandscape(ctx) : phonePortrait(ctx);
            }
        }

        public static IconViewConfig tabletPortrait(Context ctx) {
            IconViewConfig config = new IconViewConfig();
            config.pad = true;
            config.landscape = false;
            config.columns = 2;
            config.backBarImage = "icon_back_bar_tab";
            // 竖屏平板使用2列
            config.width = (int) (CommonUtil.getScreenWidth(ctx) * 0.78);
            config.height = (int) (CommonUtil.getScreenHeight(ctx) * 0.8);
            return config;
        }

        public static IconViewConfig phoneLandscape(Context ctx) {
            IconViewConfig config = new IconViewConfig();
            config.pad = false;
            config.landscape = true;
            config.columns = 4;
            config.backBarImage = "icon_back_bar_land";
            // 横屏手机使用4列
            config.width = (int) (CommonUtil.getScreenWidth(ctx) * 0.68);
            config.height = (int) (CommonUtil.getScreenHeight(ctx) * 0.82);
            return config;
        }
    }
}
