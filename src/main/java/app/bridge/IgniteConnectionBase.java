/*
 * Declares the whole life of a connection for subclasses to fill in: binding and unbinding, the
 * service connected, disconnected and binding-changed callbacks, and the credential and token
 * steps. The base keeps only the environment and the listener h. Both are fixed at construction
 * and visible to subclasses, and every state query is left to the subclass.
 */
package app.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;
import com.fyber.inneractive.sdk.ignite.h;

/**
 * A connection to the Ignite service: its state, its service binding and its credential callbacks.
 */
public abstract class IgniteConnectionBase {
    protected final IgniteEnvironment environment;
    protected final h listener;

    public IgniteConnectionBase(IgniteEnvironment environment, h listener) {
        this.environment = environment;
        this.listener = listener;
    }

    public abstract boolean isConnecting();

    public abstract void unbindService();

    public abstract void setSessionId(String sessionId);

    public abstract boolean isInitialized();

    public abstract Context getContext();

    public abstract boolean isServiceAvailable();

    public abstract IIgniteServiceAPI getService();

    public abstract void connectService();

    /**
     * A credential request ends in one of two callbacks: a failure with its error text, or a
     * success with a client id and secret.
     */
    public abstract void onCredentialsRequestFailed(String error);

    public abstract void onCredentialsRequestSuccess(String clientId, String clientSecret);

    public abstract void onServiceConnected(ComponentName componentName, IBinder binder);

    public abstract void onServiceDisconnected(ComponentName componentName);

    public abstract void onBindingChanged(ComponentName componentName, IBinder binder);

    public abstract void onCredentialsRequested(String sessionId);

    public abstract void onTokenReceived(String token);

    public abstract boolean isAuthenticated();
}
