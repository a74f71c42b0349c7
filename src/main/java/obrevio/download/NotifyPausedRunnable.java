/*
 * Carries one onPaused event: it holds the listener and task from ListenerDispatcher and calls
 * onPaused when the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onPaused
 */
public class NotifyPausedRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;

    public NotifyPausedRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onPaused(task);
    }
}
