package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stand-in for the ad SDK's VAST renderer (not served by any registry): it only keeps the
 * three callbacks it is built with. The second constructor is the default-argument form
 * that RendererFactoryKt calls; bit 2 (1 << 1) of the mask defaults the second callback,
 * bit 3 (1 << 2) the third, each to a no-op.
 */
public final class VastComposeRenderer {
    private final Function0<Unit> first;
    private final Function0<Unit> second;
    private final Function0<Unit> third;

    public VastComposeRenderer(Function0<Unit> first, Function0<Unit> second, Function0<Unit> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public VastComposeRenderer(Function0<Unit> first, Function0<Unit> second, Function0<Unit> third,
                               int mask, DefaultConstructorMarker marker) {
        this(first, (mask & 2) != 0 ? VastComposeRenderer::noOp : second,
                (mask & 4) != 0 ? VastComposeRenderer::noOp : third);
    }

    private static Unit noOp() {
        return Unit.INSTANCE;
    }
}
