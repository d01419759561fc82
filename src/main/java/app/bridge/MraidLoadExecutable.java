/*
 * Binds an MraidAdView so that an Executable call passes its argument, cast to String, to
 * MraidAdView.YJn. The safe variant is handed to ExecutableHelper.
 */
package app.bridge;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.Executable;

public final class MraidLoadExecutable implements Executable {
    public final MraidAdView view;


    public MraidLoadExecutable(MraidAdView mraidAdView) {
        this.view = mraidAdView;
    }


    @Override
    public final void execute(Object obj) {
        // A non-String argument throws ClassCastException here, before YJn runs.
        MraidAdView.YJn(this.view, (String) obj);
    }

    @Override
    public boolean executeSafely(Object obj) {
        return ExecutableHelper.executeSafely(this, obj);
    }
}
