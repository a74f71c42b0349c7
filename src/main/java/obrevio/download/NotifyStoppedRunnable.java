package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onStopped
 */
public class NotifyStoppedRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    /**
     * The parent is unused. Run calls onStopped, and ListenerDispatcher
     * posts this for onStopped.
     */
    public NotifyStoppedRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onStopped(task);
    }
}
