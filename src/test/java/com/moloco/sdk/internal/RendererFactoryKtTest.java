package com.moloco.sdk.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposeRenderer;

import org.junit.Test;

public class RendererFactoryKtTest {
    // O8: one shared renderer, built lazily; none when the VAST player is disabled
    @Test
    public void o8_sharedRendererAndNoneWhenDisabled() {
        assertNull(RendererFactoryKt.rendererIfAllowed(true));
        assertFalse(RendererFactoryKt.defaultRendererLazy.isInitialized());

        VastComposeRenderer renderer = RendererFactoryKt.getDefaultRenderer();
        assertNotNull(renderer);
        assertSame(renderer, RendererFactoryKt.getDefaultRenderer());
        assertSame(renderer, RendererFactoryKt.rendererIfAllowed(false));
        assertFalse(RendererFactoryKt.rendererLazy.isInitialized());
    }
}
