/*
 * Contract for a host giving a Context, integer state and readiness callback.
 */
package app.bridge;

import android.content.Context;

public interface LifecycleHost {
    Context getContext();

    int getState();

    void onReady();

    void setState(int state);
}
