package app.bridge;

import io.bidmachine.rendering.internal.controller.b_2;
import io.bidmachine.rendering.internal.l;
import io.bidmachine.rendering.model.AdPhaseParams;

/**
 * run and onThrows go through RunnableHelper. onRun passes the controller and params, both
 * fixed at construction, to b_2.YJn.
 */
public final class AdPhaseRunnable implements l {
    public final AdPhaseParams phaseParams;
    public final b_2 controller;

    public AdPhaseRunnable(b_2 controller, AdPhaseParams phaseParams) {
        this.controller = controller;
        this.phaseParams = phaseParams;
    }

    @Override // io.bidmachine.rendering.internal.l
    public void onThrows(Throwable th) {
        RunnableHelper.handleThrowable(this, th);
    }

    @Override // java.lang.Runnable
    public void run() {
        RunnableHelper.runSafely(this);
    }

    @Override // io.bidmachine.rendering.internal.l
    public final void onRun() {
        b_2.YJn(this.controller, this.phaseParams);
    }
}
