package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onRetry
 */
public class NotifyRetryRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    /**
     * The parent is unused. Run calls onRetry, and ListenerDispatcher
     * posts this for onRetry.
     */
    public NotifyRetryRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onRetry(task);
    }
}
