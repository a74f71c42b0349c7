/*
 * Carries one onMessage event: it fixes the listener, task and message text at post time and
 * passes them to onMessage when the main-thread Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onMessage
 */
public class NotifyMessageRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;
    public final String message;

    public NotifyMessageRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task, String message) {
        this.listener = listener;
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onMessage(task, message);
    }
}
