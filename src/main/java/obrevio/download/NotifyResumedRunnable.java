package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onResumed
 */
public class NotifyResumedRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    /**
     * The parent is unused. Run calls onResumed, and ListenerDispatcher
     * posts this for onResumed.
     */
    public NotifyResumedRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onResumed(task);
    }
}
