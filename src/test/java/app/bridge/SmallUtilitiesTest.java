/*
 * Tests small helpers. TtadSdkConfig's cache directory is created under the files dir when none is
 * given and taken as given otherwise. Its network config is built once with three 10000 ms
 * timeouts and then reused. The app info and process name both name the app's package. ErrorLogger
 * prints to System.err only while DebugConfig.debugEnabled is true.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.Yhp.Kjv.hLn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilitiesTest {
    // O7
    @Test
    public void o7_ttadCacheDirDefaultsUnderTheFilesDir() {
        Context context = RuntimeEnvironment.getApplication();
        // With a null dir, init creates ttad_dir under getFilesDir; the later call with a path
        // replaces the result.
        TtadSdkConfig.init(context, null);
        File expected = new File(context.getFilesDir(), "ttad_dir");
        assertEquals(expected.getAbsolutePath(), TtadSdkConfig.getCacheDir());
        assertTrue(expected.isDirectory());
        TtadSdkConfig.init(context, "/given/dir");
        assertEquals("/given/dir", TtadSdkConfig.getCacheDir());
    }

    @Test
    public void ttadNetworkConfigIsBuiltOnceWithTenSecondTimeouts() {
        // Setting the config to null first makes getConfig build a new one; the second call
        // returns that same object.
        TtadSdkConfig.setConfig(null);
        hLn config = TtadSdkConfig.getConfig();
        assertEquals(10000L, config.first);
        assertEquals(10000L, config.second);
        assertEquals(10000L, config.third);
        assertSame(config, TtadSdkConfig.getConfig());
    }

    @Test
    public void appInfoAndProcessNameAreTheApps() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.common.dl", AppInfoHolder.getAppInfo(context).packageName);
        assertEquals("com.common.dl", ProcessNameHelper.getProcessName(context));
    }

    @Test
    public void errorLoggerPrintsOnlyInDebug() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is swapped for a buffer. The finally block restores it and resets the debug
        // flag even when an assertion fails, so later tests see the usual state.
        System.setErr(new PrintStream(out, true));
        try {
            DebugConfig.debugEnabled = false;
            ErrorLogger.logException(new Exception("quiet"));
            assertEquals("", out.toString());
            DebugConfig.debugEnabled = true;
            ErrorLogger.logException(new Exception("loud"));
            assertTrue(out.toString().contains("loud"));
        } finally {
            DebugConfig.debugEnabled = false;
            System.setErr(err);
        }
    }
}
