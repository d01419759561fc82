/*
 * Holds process-wide static settings: a context and cache directory set by init, an initialized
 * flag, a status starting at 1, a public debugMode flag, and an hLn config. getCacheDir falls back
 * to a ttad_dir folder under the context's files directory when no directory was set, so it needs
 * init to have stored a context first. getConfig builds a default config on first use unless
 * setConfig supplied one.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.Yhp.Kjv.hLn;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TtadSdkConfig {
    private static Context appContext;

    public static boolean isInitialized() {
        return TtadSdkConfig.initialized;
    }

    private static boolean initialized;
    private static String  cacheDir;
    private static hLn     config;
    public static  boolean debugMode = false;
    private static int     status    = 1;

    public static void init(Context context, String cacheDirE) {
        TtadSdkConfig.appContext = context;
        cacheDir = cacheDirE;
    }

    public static void setInitialized(boolean initialized) {
        TtadSdkConfig.initialized = initialized;
    }

    public static void setStatus(int status) {
        TtadSdkConfig.status = status;
    }

    public static int getStatus() {
        return status;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getCacheDir() {
        // Null or empty triggers the fallback. Any failure, including a null context before init,
        // is swallowed, and cacheDir is returned unchanged, null or empty.
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                File cacheFile = new File(getAppContext().getFilesDir(),
                                          "ttad_dir");
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                // Stored so later calls return this path without rebuilding it.
                cacheDir = cacheFile.getAbsolutePath();
            }
            catch (Throwable e) {
            }
        }
        return cacheDir;
    }


    public static hLn getConfig() {
        // Built once and then reused; the builder named "v_config" gets its three setters, each
        // with 10000 ms.
        if(config == null) {
            hLn.Kjv builder = new hLn.Kjv("v_config");
            config = builder.Kjv(10000L, TimeUnit.MILLISECONDS)
                    .Yhp(10000L, TimeUnit.MILLISECONDS)
                    .GNk(10000L, TimeUnit.MILLISECONDS)
                    .Kjv();
        }
        return config;
    }

    public static void setConfig(hLn config) {
        // Passing null makes the next getConfig build the default again.
        TtadSdkConfig.config = config;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
