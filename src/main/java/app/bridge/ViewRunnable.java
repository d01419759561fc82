package app.bridge;

import io.bidmachine.rendering.internal.l;
import io.bidmachine.rendering.internal.view.f;

/**
 * run and onThrows go through RunnableHelper. onRun passes the view, fixed at construction,
 * to f.YJn.
 */
public final class ViewRunnable implements l {
    public final f view;

    public ViewRunnable(f view) {
        this.view = view;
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
        f.YJn(this.view);
    }
}
