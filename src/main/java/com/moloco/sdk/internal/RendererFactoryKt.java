/*
 * Supplies VastComposeRenderer instances through two Kotlin Lazy fields, each of which builds its
 * renderer on the first getValue call and returns that same object afterwards. The default
 * renderer gets one no-op callback, and the other renderer gets three no-op callbacks.
 * rendererIfAllowed hands out either the shared default renderer or null.
 */
package com.moloco.sdk.internal;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposeRenderer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lazily created shared renderer instances.
 */
public final class RendererFactoryKt {
    @NotNull
    public static final Lazy defaultRendererLazy = LazyKt.lazy(RendererFactoryKt::createDefaultRenderer);
    @NotNull
    public static final Lazy rendererLazy = LazyKt.lazy(RendererFactoryKt::createRenderer);
    
    /**
     * The first call constructs the renderer, and every later call returns the same object.
     */
    public static final VastComposeRenderer getDefaultRenderer() {
        return (VastComposeRenderer) defaultRendererLazy.getValue();
    }
    
    /**
     * Callers must handle null: passing true yields null, and passing false yields the shared
     * default renderer.
     */
    @Nullable
    public static final VastComposeRenderer rendererIfAllowed(boolean isVastPlayerDisabled) {
        return isVastPlayerDisabled ? null : getDefaultRenderer();
    }
    
    /**
     * Calling this directly makes a new renderer each time, so it bypasses the shared instance
     * held by defaultRendererLazy.
     */
    public static final VastComposeRenderer createDefaultRenderer() {
        // Only the first callback is passed; the others use their defaults.
        return new VastComposeRenderer(RendererFactoryKt::emptyDefaultAction, null, null, 6, null);
    }
    
    public static final VastComposeRenderer createRenderer() {
        return new VastComposeRenderer(RendererFactoryKt::emptyLeadingAction, RendererFactoryKt::emptyMiddleAction, RendererFactoryKt::emptyTrailingAction);
    }
    
    /**
     * This no-op callback returns Unit, so it fits a Kotlin function type whose result is Unit.
     */
    public static final Unit emptyTrailingAction() {
        return Unit.INSTANCE;
    }
    
    public static final Unit emptyLeadingAction() {
        return Unit.INSTANCE;
    }
    
    public static final Unit emptyMiddleAction() {
        return Unit.INSTANCE;
    }
    
    public static final Unit emptyDefaultAction() {
        return Unit.INSTANCE;
    }
}
