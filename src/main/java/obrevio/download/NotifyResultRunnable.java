/*
 * Carries one onResult event: it keeps the listener, task and error object exactly as posted by
 * ListenerDispatcher and hands them to onResult on the main thread.
 */
package obrevio.download;

import obrevio.listener.DownloadError;
import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onResult
 */
public class NotifyResultRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;
    public final DownloadError error;

    public NotifyResultRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task, DownloadError error) {
        this.listener = listener;
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onResult(task, error);
    }
}
