/*
 * Runnable that applies the static a_2.YJn call to a stored HTML object and container, routing
 * execution and errors through RunnableHelper.
 */
package app.bridge;

import android.view.ViewGroup;

public final class RunnableHtmlTask implements io.bidmachine.rendering.internal.l {

    public final io.bidmachine.rendering.internal.adform.html.a_2 adformHtml;
    public final ViewGroup container;

    public RunnableHtmlTask(io.bidmachine.rendering.internal.adform.html.a_2 adformHtml, ViewGroup container) {
        this.adformHtml = adformHtml;
        this.container = container;
    }

    @Override
    public final void onRun() {
        // Both stored fields are passed as they are; they are final and set once in the
        // constructor.
        io.bidmachine.rendering.internal.adform.html.a_2.YJn(adformHtml, container);
    }

    @Override
    public void onThrows(Throwable th) {
        RunnableHelper.handleThrowable(this, th);
    }

    @Override
    public void run() {
        // run does not call onRun directly; it passes this task to RunnableHelper.runSafely.
        RunnableHelper.runSafely(this);
    }

}
