package app.bridge;

import android.content.Context;

import java.util.Objects;

public class AppContextHolder {
    static Context appContext;

    public static void setAppContext(Context mAppContext) {
        Objects.requireNonNull(mAppContext);
        AppContextHolder.appContext = mAppContext;
    }
}
