/*
 * Wraps Div2Logger with static methods that each take the logger first and then the event's own
 * arguments. Five of them, for clicks, double clicks, long clicks, shown views and disappeared
 * views, forward div, resolver, view and action to the logger method of the same kind and drop
 * their trailing result string. Every other method has an empty body and never touches the logger,
 * so those events are discarded. No state is kept; each call stands alone.
 */
package app.bridge;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.ScrollDirection;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.logging.patch.PatchResult;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivAction;
import com.yandex.div2.DivData;
import com.yandex.div2.DivDisappearAction;
import com.yandex.div2.DivGallery;
import com.yandex.div2.DivPager;
import com.yandex.div2.DivPatch;
import com.yandex.div2.DivVisibilityAction;

public final class DivLogHelper {

    /**
     * Empty body: focus actions are not logged, and a null logger causes no failure because it is
     * never dereferenced.
     */
    public static void logFocusAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action) {
    }

    public static void logViewBound(Div2Logger logger, Div2View div) {
    }

    /**
     * Empty body, so the patch, its outcome string and the nullable oldIds are all ignored.
     */
    public static void logPatchApplied(Div2Logger logger, @NonNull Div2View div, @NonNull DivPatch patch, @PatchResult @NonNull String result, @Nullable String oldIds) {
    }

    /**
     * Forwards to logger.logViewDisappeared with the first four event arguments; result is not
     * passed on, and a null logger throws NullPointerException.
     */
    public static void logViewDisappeared(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivDisappearAction action, @NonNull String result) {
        logger.logViewDisappeared(div, resolver, view, action);
    }

    public static void logUnknownEvent(Div2Logger logger, @NonNull Div2View div, @NonNull String event) {
    }

    public static void logIndexedTap(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, int viewId, @NonNull DivAction action) {
    }

    public static void logIndexedAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, int viewId, @Nullable String actionType, @NonNull DivAction action) {
    }

    /**
     * Forwards to logger.logClick; the result string is read nowhere, so two clicks differing only
     * in result log identically.
     */
    public static void logClick(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, @NonNull String result) {
        logger.logClick(div, resolver, view, action);
    }

    /**
     * Empty body; a null alpha causes no error since v is never unboxed.
     */
    public static void logViewAlpha(Div2Logger logger, Div2View div, View view, @Nullable Float v) {
    }

    public static void logActionFlagged(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, boolean flag) {
    }

    public static void logViewAttached(Div2Logger logger, Div2View div) {
    }

    public static void logSelectAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, boolean flag) {
    }

    public static void logViewState(Div2Logger logger, Div2View div, int state) {
    }

    public static void logVisibilityAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivVisibilityAction action) {
    }

    public static void logViewError(Div2Logger logger, @NonNull Div2View div, @NonNull String error) {
    }

    public static void logCustomAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action) {
    }

    /**
     * Empty body; gallery position, dx and direction are not recorded anywhere.
     */
    public static void logGalleryScroll(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull DivGallery gallery, int position, int dx, @NonNull @ScrollDirection String direction) {
    }

    /**
     * Forwards to logger.logViewShown with the visibility action; result is dropped, as in the
     * other forwarding methods.
     */
    public static void logViewShown(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivVisibilityAction action, @NonNull String result) {
        logger.logViewShown(div, resolver, view, action);
    }

    /**
     * Empty body; both DivData arguments may be null and neither is read.
     */
    public static void logDataUpdated(Div2Logger logger, @NonNull Div2View div, @Nullable DivData data, @Nullable DivData data1, @NonNull String sourceTag, @Nullable String targetTag) {
    }

    /**
     * Forwards to logger.logDoubleClick; result is dropped.
     */
    public static void logDoubleClick(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, @NonNull String result) {
        logger.logDoubleClick(div, resolver, view, action);
    }

    /**
     * Forwards to logger.logLongClick; result is dropped.
     */
    public static void logLongClick(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, @NonNull String result) {
        logger.logLongClick(div, resolver, view, action);
    }

    public static void logDisappearAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivDisappearAction action) {
    }

    public static void logTapAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action) {
    }

    public static void logSwipeAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action) {
    }

    public static void logHoverAction(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action) {
    }

    public static void logActionToggle(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull View view, @NonNull DivAction action, boolean flag) {
    }

    /**
     * Empty body; pager position and direction are not recorded.
     */
    public static void logPagerScroll(Div2Logger logger, @NonNull Div2View div, @NonNull ExpressionResolver resolver, @NonNull DivPager pager, int position, @NonNull @ScrollDirection String direction) {
    }

    public static void logActionSimple(Div2Logger logger, Div2View v, DivAction action) {
    }
}
