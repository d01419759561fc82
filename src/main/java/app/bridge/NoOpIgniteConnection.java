/*
 * An IgniteConnectionBase in which every overridden method does nothing. State queries report
 * false, getters return null, and the connect, unbind, session, service-binding, credential and
 * token callbacks are ignored. Code that goes through these methods sees a connection that is
 * never connecting, initialized, available or authenticated.
 */
package app.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;
import com.fyber.inneractive.sdk.ignite.h;

public final class NoOpIgniteConnection extends IgniteConnectionBase {

    /**
     * The environment and listener are only passed on to the base constructor.
     */
    public NoOpIgniteConnection(IgniteEnvironment env, h listener) {
        super(env, listener);
    }

    @Override
    public final boolean isConnecting() {
        return false;
    }

    @Override
    public final void unbindService() {
    }

    @Override
    public final void setSessionId(String sessionId) {
    }

    @Override
    public final boolean isInitialized() {
        return false;
    }

    @Override
    public final Context getContext() {
        // Returns null rather than any context, so callers must handle a missing context.
        return null;
    }

    @Override
    public final boolean isServiceAvailable() {
        return false;
    }

    @Override
    public final IIgniteServiceAPI getService() {
        // Always null, because connectService below does nothing.
        return null;
    }

    @Override
    public final void connectService() {
    }

    @Override
    public final void onCredentialsRequestFailed(final String s) {
    }

    @Override
    public final void onCredentialsRequestSuccess(final String s, final String s2) {
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }

    @Override
    public final void onBindingChanged(final ComponentName componentName, final IBinder binder) {
    }

    @Override
    public final void onCredentialsRequested(final String s) {
    }

    @Override
    public final void onTokenReceived(final String s) {
    }

    @Override
    public final boolean isAuthenticated() {
        return false;
    }
}
