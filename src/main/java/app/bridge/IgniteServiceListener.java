/*
 * Callback interface for a service link: connection with the component and binder, authentication
 * success, connection or authentication failure with a message, and an unsupported case.
 */
package app.bridge;

import android.content.ComponentName;
import android.os.IBinder;

public interface IgniteServiceListener
{
  public abstract void onIgniteServiceConnected(ComponentName paramComponentName, IBinder paramIBinder);
  
  public abstract void onIgniteServiceAuthenticated(String paramString);
  
  public abstract void onIgniteServiceConnectionFailed(String paramString);
  
  public abstract void onIgniteServiceAuthenticationFailed(String paramString);
  
  public abstract void onOdtUnsupported();
}
