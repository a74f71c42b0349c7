/*
 * Carries one onPrepared event: it keeps the listener and task given by ListenerDispatcher and
 * calls onPrepared when the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onPrepared
 */
public class NotifyPreparedRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    public NotifyPreparedRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onPrepared(task);
    }
}
