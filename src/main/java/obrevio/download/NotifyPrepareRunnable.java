package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onPrepare
 */
public class NotifyPrepareRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    /**
     * The parent is unused. Run calls onPrepare, and ListenerDispatcher
     * posts this for onPrepare.
     */
    public NotifyPrepareRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onPrepare(task);
    }
}
