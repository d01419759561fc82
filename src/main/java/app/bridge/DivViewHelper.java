/*
 * Static adapters over DivViewFacade: three no-op callbacks for text, tooltip and view events, two
 * state switches, a tooltip call and a shared empty expression resolver.
 */
package app.bridge;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.div.core.DivViewFacade;
import com.yandex.div.core.state.DivStatePath;
import com.yandex.div.json.expressions.ExpressionResolver;

public final class DivViewHelper {
    public static void onTextNoop(DivViewFacade divViewFacade, @NonNull String str) {
    }

    public static void onTooltipNoop(DivViewFacade divViewFacade, @NonNull String str) {
    }

    public static void onViewNoop(DivViewFacade divViewFacade) {
    }

    public static void switchToStateById(DivViewFacade divViewFacade, @IntRange(from = 0) long stateId) {
        // Always passes true as the second argument of switchToState.
        divViewFacade.switchToState(stateId, true);
    }

    public static void switchToStateFromPath(DivViewFacade divViewFacade, @NonNull DivStatePath divStatePath, boolean z) {
        // Only the path's top-level state id is used; deeper path parts are ignored.
        divViewFacade.switchToState(divStatePath.getTopLevelStateId(), z);
    }

    public static void showTooltip(DivViewFacade divViewFacade, @NonNull String str, boolean z) {
        // The boolean is accepted but never passed on.
        divViewFacade.showTooltip(str);
    }

    @NonNull
    public static ExpressionResolver getEmptyResolver(DivViewFacade divViewFacade) {
        return ExpressionResolver.EMPTY;
    }
}
