/*
 * Declares two no-argument void callbacks; nothing in this interface invokes them.
 */
package app.bridge;

public interface AppLifecycleListener {

    void onAppEnterBackground();

    void onAppEnterForeground();

}
