/*
 * Wraps an a_2 instance as a task: run goes through RunnableHelper.runSafely, onRun passes the
 * held instance to the static a_2.ijhQ, and onThrows hands any failure to
 * RunnableHelper.handleThrowable.
 */
package app.bridge;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.l;

public final class AdformVideoTask implements l {
    public final a_2 adformVideo;

    public AdformVideoTask(a_2 adformVideo) {
        this.adformVideo = adformVideo;
    }

    @Override // io.bidmachine.rendering.internal.l
    public final void onRun() {
        a_2.ijhQ(adformVideo);
    }

    @Override // java.lang.Runnable
    public void run() {
        RunnableHelper.runSafely(this);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void onThrows(Throwable th) {
        RunnableHelper.handleThrowable(this, th);
    }
}
