/*
 * Abstract activity base with empty bodies for save, reset and restore-state hooks, so subclasses
 * override only the hooks they need.
 */
package app.bridge;

import android.os.Bundle;

public abstract class BaseSessionActivity extends BaseHostActivity implements SessionCallback {
    public void onSaveState(Bundle outState) {}
    public void onSessionReset() {}
    public void onRestoreState2(Bundle savedState) {}
}
