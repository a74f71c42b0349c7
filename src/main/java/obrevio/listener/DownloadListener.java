package obrevio.listener;

import obrevio.entity.DownloadTask;

/**
 * 下载任务监听：ListenerDispatcher fans every callback out to its listeners; a listener overrides
 * the ones it cares about.
 */
public interface DownloadListener {
    default void onStart(DownloadTask task) {}
    default void onPrepare(DownloadTask task) {}
    default void onPrepared(DownloadTask task) {}
    default void onProgress(DownloadTask task, long downloaded, long total) {}
    default void onMessage(DownloadTask task, String message) {}
    /** The end of a download run: error is null when the file is complete. */
    default void onResult(DownloadTask task, DownloadError error) {}
    default void onRetry(DownloadTask task) {}
    default void onWaiting(DownloadTask task) {}
    default void onResumed(DownloadTask task) {}
    default void onStopped(DownloadTask task) {}
    default void onPaused(DownloadTask task) {}
    default void onCancelled(DownloadTask task) {}
    default void onFailed(DownloadTask task) {}
    default void onSuccess(DownloadTask task) {}
    default void onFinished(DownloadTask task) {}
    default void onRemoved(DownloadTask task) {}
}
