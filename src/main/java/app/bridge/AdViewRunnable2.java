/*
 * Wraps an AdView and a renderListener value as an l task: run hands the task to
 * RunnableHelper.runSafely, onThrows passes any throwable to RunnableHelper.handleThrowable, and
 * onRun calls AdView.c with both stored fields.
 */
package app.bridge;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewRunnable2 implements io.bidmachine.rendering.internal.l {

    public final AdView adView;
    public final io.bidmachine.rendering.internal.view.f renderListener;

    public AdViewRunnable2(AdView adView, io.bidmachine.rendering.internal.view.f renderListener) {
        this.adView = adView;
        this.renderListener = renderListener;
    }

    @Override
    public void onThrows(Throwable t) {
        RunnableHelper.handleThrowable(this, t);
    }

    @Override
    public void run() {
        RunnableHelper.runSafely(this);
    }

    @Override
    public final void onRun() {
        AdView.c(adView, renderListener);
    }
}
