package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onResumed
 */
public class NotifyRetryRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    /**
     * The parent is unused. Despite the class name, run calls onResumed, and ListenerDispatcher
     * posts this for onResumed.
     */
    public NotifyRetryRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onResumed(task);
    }
}
