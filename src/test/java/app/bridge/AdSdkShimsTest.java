package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.internal.i;
import com.yandex.mobile.ads.impl.v90;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.controller.b_2;
import io.bidmachine.rendering.internal.view.f;
import io.bidmachine.rendering.model.AdPhaseParams;
import io.bidmachine.utils.SimpleSafeRunnable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkShimsTest {
    @After
    public void clearRequests() {
        ActiveRequestRegistry.activeRequests.clear();
    }

    // O6
    @Test
    public void o6_runnablesRunTheirSdkStep() {
        io.bidmachine.rendering.internal.adform.video.a_2 video = new io.bidmachine.rendering.internal.adform.video.a_2();
        new AdformVideoTask(video).run();
        assertEquals(1, video.started);

        b_2 controller = new b_2();
        AdPhaseParams phase = new AdPhaseParams();
        new AdPhaseRunnable(controller, phase).run();
        assertSame(phase, controller.phase);

        f holder = new f();
        new ViewRunnable(holder).run();
        assertEquals(1, holder.shown);
        AdView adView = new AdView();
        new AdViewRunnable(adView, holder).run();
        new AdViewRunnable2(adView, holder).run();
        assertSame(holder, adView.attached);
        assertSame(holder, adView.rendered);

        io.bidmachine.rendering.internal.adform.html.a_2 html = new io.bidmachine.rendering.internal.adform.html.a_2();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        new RunnableHtmlTask(html, container).run();
        assertSame(container, html.container);

        ZmaticooExtractorsFactory factory = new ZmaticooExtractorsFactory();
        assertEquals(0, factory.a(Uri.parse("https://example.test/v.mp4"), Collections.emptyMap()).length);
    }

    @Test
    public void aFailingStepIsHandedToOnThrows() {
        new AdformVideoTask(null).run();
        List<Throwable> thrown = new ArrayList<>();
        SafeRunnables.runSafely(new SimpleSafeRunnable() {
            @Override
            public void onRun() throws Throwable {
                throw new java.io.IOException("no network");
            }

            @Override
            public void onThrows(Throwable th) {
                thrown.add(th);
            }

            @Override
            public void run() {
            }
        });
        assertEquals("no network", thrown.get(0).getMessage());
    }

    @Test
    public void executeSafelyTellsWhetherTheStepRan() {
        MraidAdView view = new MraidAdView();
        MraidLoadExecutable load = new MraidLoadExecutable(view);
        assertTrue(load.executeSafely("<html/>"));
        assertEquals("<html/>", view.loaded);
        assertFalse(load.executeSafely(5));

        int[] finished = {0};
        ExecutableWrapper wrapper = new ExecutableWrapper();
        assertTrue(wrapper.executeSafely((io.bidmachine.rendering.internal.s) () -> finished[0]++));
        assertEquals(1, finished[0]);
        assertFalse(wrapper.executeSafely("not a task"));
    }

    @Test
    public void fiveErrorCodesMapToMediationCodes() {
        assertEquals(1, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.BAD_APP_ID));
        assertEquals(1, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.BAD_SLOT_ID));
        assertEquals(2, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.NETWORK_ERROR));
        assertEquals(3, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.NO_AD));
        assertEquals(3, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.SUPPRESSED));
        assertEquals(0, FiveAdErrorMapper.mapErrorCode(FiveAdErrorCode.INTERNAL_ERROR));
        assertEquals("1.6.0", FiveAdConstants.sdkVersion);
    }

    @Test
    public void fiveRemoverCallsOnRemoveEachTimeItRuns() {
        List<FiveAdNative> removed = new ArrayList<>();
        FiveAdNative ad = new FiveAdNative();
        i remover = FiveAdListenerFactory.createNativeRemover(removed::add, ad);
        assertTrue(removed.isEmpty());
        remover.a();
        remover.a();
        assertEquals(List.of(ad, ad), removed);
    }

    @Test
    public void oneActiveRequestPerKeyCollectsCallbacksUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        RequestCallbacks.Callback first = new RequestCallbacks.Callback() { };
        RequestCallbacks.Callback second = new RequestCallbacks.Callback() { };
        ActiveRequestRegistry.register(context, new GNk("video-1"), first);
        ActiveRequestRegistry.register(context, new GNk("video-1"), second);
        ActiveRequestRegistry.register(context, null, first);
        assertEquals(1, ActiveRequestRegistry.activeRequests.size());
        ActiveRequest request = ActiveRequestRegistry.activeRequests.get("video-1");
        assertEquals(2, request.getCallbackCount());

        ActiveRequestRegistry.removeRequest(new GNk("video-1"));
        assertTrue(ActiveRequestRegistry.activeRequests.isEmpty());
        assertTrue(request.isCancelled());
        ActiveRequestRegistry.removeRequest(new GNk("unknown"));
    }

    @Test
    public void cachedLengthIsABigEndianLong() {
        byte[] stored = ByteBuffer.allocate(8).putLong(123456789L).array();
        assertEquals(123456789L, CacheLengthReader.getContentLength(new v90(Map.of("exo_len", stored))));
        assertEquals(-1L, CacheLengthReader.getContentLength(new v90(Map.of())));
        assertThrows(BufferUnderflowException.class,
                () -> CacheLengthReader.getContentLength(new v90(Map.of("exo_len", new byte[4]))));
    }
}
