/*
 * Carries one onFailed event: it keeps the listener and task from ListenerDispatcher and calls
 * onFailed once the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onFailed
 */
public class NotifyFailedRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    public NotifyFailedRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onFailed(task);
    }
}
