package app.bridge;

import io.bidmachine.rendering.ad.view.AdView;

/**
 * onRun passes the captured view and holder to AdView.NT. run and onThrows are handed to
 * RunnableHelper.
 */
public final class AdViewRunnable implements io.bidmachine.rendering.internal.l {


    public final AdView adView;


    public final io.bidmachine.rendering.internal.view.f viewHolder;


    public AdViewRunnable(AdView adView, io.bidmachine.rendering.internal.view.f viewHolder) {
        this.adView = adView;
        this.viewHolder = viewHolder;
    }


    @Override
    public final void onRun() {
        AdView.NT(this.adView, this.viewHolder);
    }

    @Override
    public void onThrows(Throwable th) {
        RunnableHelper.handleThrowable(this, th);
    }

    @Override
    public void run() {
        RunnableHelper.runSafely(this);
    }
}
