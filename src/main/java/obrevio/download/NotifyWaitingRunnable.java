/*
 * Carries one onWaiting event: it holds the listener and task from ListenerDispatcher and calls
 * onWaiting when the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onWaiting
 */
public class NotifyWaitingRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    public NotifyWaitingRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onWaiting(task);
    }
}
