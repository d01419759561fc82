/*
 * Provides one static dispatch method per DownloadManager.Listener event, each taking the
 * listener, the manager and that event's values. Every body is empty, so no call reaches the
 * listener or reads its arguments, and callers get no callback and no exception, even when
 * arguments are null.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.scheduler.Requirements;

public final class DownloadListenerDispatcher {
    public static void dispatchInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void dispatchDownloadRemoved(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    /**
     * The Exception argument may be null, but it is ignored like every other argument.
     */
    public static void dispatchDownloadChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Download download, @Nullable Exception e) {
    }

    public static void dispatchRequirementsStateChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int requirementsResult) {
    }

    public static void dispatchIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void dispatchWaitingForRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean waitingForRequirements) {
    }

    public static void dispatchDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {
    }
}
