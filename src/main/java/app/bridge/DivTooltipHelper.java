/*
 * Tooltip-restriction helpers that allow every tooltip whatever its view, anchor or removal state,
 * and that supply no shown-callback. Callers must therefore handle a null callback.
 */
package app.bridge;

import android.view.View;

import androidx.annotation.Nullable;

import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div2.DivTooltip;

public final class DivTooltipHelper {

    static {
        DivTooltipRestrictor restrictor = DivTooltipRestrictor.STUB;
    }

    public static boolean canShowTooltip(final Div2View div2View, final View anchorView, final DivTooltip tooltip,
    boolean willBeRemoved) {
        return true;
    }

    @Nullable
    public static DivTooltipRestrictor.DivTooltipShownCallback getShownCallback(final DivTooltipRestrictor divTooltipRestrictor) {
        return null;
    }
}
