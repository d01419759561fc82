/*
 * A star-rating dialog whose layout, drawables and view ids are all resolved by resource name
 * through CtUrlHelper. onCreate sizes the window by orientation, then calls initViews to bind the
 * views and clicks. Each show resets the selection to zero stars. A star tap marks that many stars
 * and swaps the "next time" button for the confirm/cancel row. Confirming with 5 stars leads to a
 * store review; any other score opens feedback. Both paths store 3 under ALLOW_SHOW_RATE_INT and
 * dismiss. "Next time" only records the current time under LAST_TIME_SHOW_FEED before dismissing.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.common.game.UserGameHelper;

public class RateDialog extends Dialog {

    /**
     * Must be an Activity: onCreate casts it to read the window manager.
     */
    Context context;

    LinearLayout scoringLayout, cancelLayout;
    ImageView star1, star2, star3, star4, star5;
    TextView cancelButton, confirmButton, nextTimeButton;

    /**
     * 0 means no star chosen; the star listeners set it to 1 through 5.
     */
    int selectedScore = 0;
    /**
     * Both drawable ids are filled in initViews; they are 0 until then.
     */
    int emptyStarRes;
    int fullStarRes;

    /**
     * Preference keys written through SharedPreferencesUtil; the dialog stores values under them
     * but never reads them back.
     */
    private static String KEY_ALLOW_SHOW_RATE = "ALLOW_SHOW_RATE_INT";
    private static String KEY_LAST_SHOW_FEED_TIME = "LAST_TIME_SHOW_FEED";
    private static String TAG = "RateDialog";

    public RateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name rather than a compiled R id, so renaming the resource breaks
        // this call at runtime.
        setContentView(CtUrlHelper.getIdByName("layout", "dialog_feedback"));

        // Outside taps are ignored, but the back key can still cancel the dialog because
        // cancelable is left unchanged.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own shapes are drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Full-screen size here is provisional; the width and height set from params below
            // replace it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(1024, 1024);
        }

        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        // getRealSize includes system bars, so the ratios below use the whole physical screen.
        m.getDefaultDisplay().getRealSize(size);
        DisplayMetrics dm2 = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm2);

        double x;
        double y;

        // Held as doubles so the aspect ratios below avoid integer division.
        y = size.y;
        x = size.x;
        Log.e(TAG, "onCreate: height=" + y);
        Log.e(TAG, "onCreate: width=" + x);

        Configuration configuration = context.getResources().getConfiguration();
        Log.e(TAG, "onCreate: " + (configuration.orientation == Configuration.ORIENTATION_PORTRAIT));
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = Math.min((int) (size.x * 0.8), CommonUtil.dip2px(getContext(), 300)); //宽度为屏幕的80%
            // 0.45·y·2·x/y reduces to 0.9·x. A 1080×2340 screen at density 3 gets width min(864,
            // 900) = 864 and height min(972, 1200) = 972.
            params.height = Math.min((int) ((size.y * 0.45) * (2 / (y / x))), CommonUtil.dip2px(getContext(), 400));
            Log.e(TAG, "onCreate: height" + params.height);
        } else {
            params.width = Math.min((int) (size.x * 0.5), CommonUtil.dip2px(getContext(), 300)); //宽度为屏幕的50%
            // 0.85·y·2·y/x reduces to 1.7·y²/x. A 2340×1080 screen at density 3 gets width
            // min(1170, 900) = 900 and height min(847, 1200) = 847.
            params.height = Math.min((int) ((size.y * 0.85) * (2 / (x / y))), CommonUtil.dip2px(getContext(), 400));
        }

        // Must come after the width and height are set, or the computed size is not applied.
        getWindow().setAttributes(params);

        initViews();
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, so the views are bound by the time the reset
        // below runs.
        super.show();

        // Resets every showing to zero stars with the "next time" button visible.
        if (scoringLayout != null) {
            selectedScore = 0;
            scoringLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            nextTimeButton.setVisibility(View.VISIBLE);
            updateStars();
        }
    }

    /**
     * Clears all stars first, then fills from num downward. For num = 3, cases 3, 2 and 1 fill
     * stars 1–3. A value outside 1–5 leaves every star empty, yet still shows the confirm/cancel
     * row.
     */
    public void selectStars(int num) {
        selectedScore = num;
        updateStars();
        cancelLayout.setVisibility(View.VISIBLE);
        nextTimeButton.setVisibility(View.GONE);
        // Fill the first num stars by falling through the lower cases
        switch (num) {
            case 5:
                star5.setImageResource(fullStarRes);
            case 4:
                star4.setImageResource(fullStarRes);
            case 3:
                star3.setImageResource(fullStarRes);
            case 2:
                star2.setImageResource(fullStarRes);
            case 1:
                star1.setImageResource(fullStarRes);
        }
    }

    /**
     * Must run after setContentView; findViewById returns null before then, and the
     * setOnClickListener calls below would throw.
     */
    public void initViews() {
        emptyStarRes = CtUrlHelper.getIdByName("drawable", "feed_star_empty");
        fullStarRes = CtUrlHelper.getIdByName("drawable", "feed_star_full");
        cancelButton = findViewById(CtUrlHelper.getIdByName("id", "feed_score_cancel"));
        confirmButton = findViewById(CtUrlHelper.getIdByName("id", "feed_score_confirm"));
        nextTimeButton = findViewById(CtUrlHelper.getIdByName("id", "feed_score_next_time"));

        //主界面星星
        star1 = findViewById(CtUrlHelper.getIdByName("id", "feed_star_1"));
        star2 = findViewById(CtUrlHelper.getIdByName("id", "feed_star_2"));
        star3 = findViewById(CtUrlHelper.getIdByName("id", "feed_star_3"));
        star4 = findViewById(CtUrlHelper.getIdByName("id", "feed_star_4"));
        star5 = findViewById(CtUrlHelper.getIdByName("id", "feed_star_5"));

        scoringLayout = findViewById(CtUrlHelper.getIdByName("id", "feed_ll_scoring"));
        cancelLayout = findViewById(CtUrlHelper.getIdByName("id", "feed_ll_cancel"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nextTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the time and dismisses; it leaves ALLOW_SHOW_RATE_INT unchanged.
                recordShowTime();
            }
        });

        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStars(1);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStars(2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStars(3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStars(4);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStars(5);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面星数==5调google评论页
                if (selectedScore == 5) {
                    rateOnStore();
                } else {
                    submitFeedback();
                }
            }
        });
    }

    public void updateStars() {
        star1.setImageResource(emptyStarRes);
        star2.setImageResource(emptyStarRes);
        star3.setImageResource(emptyStarRes);
        star4.setImageResource(emptyStarRes);
        star5.setImageResource(emptyStarRes);
    }

    public void recordShowTime() {
        //记录显示时间
        SharedPreferencesUtil.getInstance().setLong(KEY_LAST_SHOW_FEED_TIME, System.currentTimeMillis());
        dismiss();
    }

    /**
     * cp打开应用市场
     */
    private void rateOnStore() {
        Logger.LogD(TAG, "CP打开应用市场"
        );
        // Set to 3 before any store action, so the value is stored even if no store page opens.
        SharedPreferencesUtil.getInstance().setInt(KEY_ALLOW_SHOW_RATE, 3);
        // The defaults apply when a constant is absent: GooglePlayCommentType 2, AppLocation 0,
        // CommentType 0.
        int googlePlayCommentType = ConstantReader.getAdsContantValueInt("GooglePlayCommentType", 2);
        int AppLocation = ConstantReader.getAdsContantValueInt("AppLocation", 0);
        int normalCommentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        // The online CommentType value is converted with 1 passed as the fallback.
        int commentType = PriceUtil.toInt(
                BaseActivityHelper.getOnlineConfigParams("CommentType"),
                1
        );
        UserApp.LogD(TAG, "GooglePlayCommentType:" + googlePlayCommentType
                + ",AppLocation:" + AppLocation
                + ",CommentType:" + normalCommentType
                + ",CommentTypeOnline:" + commentType);
        // In-app review runs only when all four values match. With the defaults, AppLocation is 0,
        // so the store-page branch is taken.
        if (
                AppLocation == 1
                        && googlePlayCommentType == 2
                        && normalCommentType == 1
                        && commentType == 1
        ) {
            GameActHelper.inAppReviewStatic();
            UserGameHelper.afterComment();
        } else if (com.common.common.utils.StoreUtil.openAppPage(getContext())) {
            // afterComment runs only when the store page actually opened.
            UserGameHelper.afterComment();
        }

        // The dialog closes whichever branch ran.
        dismiss();
    }

    private void submitFeedback() {
        // Scores below 5 still set the same flag value as the store path.
        SharedPreferencesUtil.getInstance().setInt(KEY_ALLOW_SHOW_RATE, 3);
        GameActHelper.showFeedback();
        dismiss();
    }
}
