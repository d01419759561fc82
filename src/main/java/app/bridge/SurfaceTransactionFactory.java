/*
 * Creates a new SurfaceControl.Transaction on each call to newTransaction.
 */
package app.bridge;

import android.view.SurfaceControl;

public final class SurfaceTransactionFactory {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
