/*
 * Carries one onProgress event from ListenerDispatcher to a single listener, and calls onProgress
 * on the main thread when the Handler runs it.
 */
package obrevio.download;

import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 通知线程：onProgress
 */
public class NotifyProgressRunnable implements Runnable {
    public final DownloadListener listener;
    public final DownloadTask task;
    /**
     * Both counts are final copies of the values reported when the event was posted, and run
     * passes them unchanged.
     */
    public final long downloaded;
    public final long total;

    public NotifyProgressRunnable(ListenerDispatcher parent, DownloadListener listener, DownloadTask task, long downloaded, long total) {
        this.listener = listener;
        this.task = task;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        listener.onProgress(task, downloaded, total);
    }
}
