/*
 * Executable that casts its argument to s and calls f on it; executeSafely goes through
 * ExecutableHelper with this wrapper.
 */
package app.bridge;

import io.bidmachine.rendering.internal.s;
import io.bidmachine.util.Executable;

public final class ExecutableWrapper implements Executable {

    @Override // io.bidmachine.util.Executable
    public final void execute(Object obj) {
        ((s) obj).f();
    }

    @Override // io.bidmachine.util.Executable
    public boolean executeSafely(Object obj) {
        return ExecutableHelper.executeSafely(this, obj);
    }
}
