/*
 * Carries one onStart event: it holds the listener and task from ListenerDispatcher and calls
 * onStart when the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onStart
 */
public class NotifyStartRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    public NotifyStartRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onStart(task);
    }
}
