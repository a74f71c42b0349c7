/*
 * Fans each download callback out to every registered listener and moves it onto the main thread.
 * Because the dispatcher itself implements DownloadListener, download code can call it from any
 * thread as if it were one listener. Each call wraps the arguments and one listener in a small
 * Runnable and posts it to a main-looper Handler. Delivery is asynchronous: the caller returns
 * before any listener runs, and posts made from one thread run in the order they were made.
 */
package obrevio.download;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obrevio.listener.DownloadError;
import obrevio.listener.DownloadListener;
import obrevio.entity.DownloadTask;

/**
 * 下载任务监听者
 */
public class ListenerDispatcher implements DownloadListener {
    /**
     * Copy-on-write, so listeners can be added or removed from any thread without locking against
     * the dispatch loops that iterate the list.
     */
    public List<DownloadListener> listeners;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread, whatever
     * thread reported the event.
     */
    public Handler handler;

    public ListenerDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public void addListener(DownloadListener listener) {
        // Null and any listener already in the list (by equals) are ignored, so addListener never
        // registers the same listener twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    public void removeListener(DownloadListener listener) {
        // Removal does not cancel runnables already posted for this listener, so it can still
        // receive events queued before this call.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onStart(DownloadTask task) {
        // The loop walks a snapshot of the copy-on-write list, so a listener added or removed on
        // another thread meanwhile does not disturb it. Each listener gets its own runnable.
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyStartRunnable(this, listener, task));
        }
    }

    @Override
    public void onPrepared(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyPreparedRunnable(this, listener, task));
        }
    }

    @Override
    public void onProgress(DownloadTask task, long downloaded, long total) {
        // downloaded and total are copied into the runnable now, so each listener sees the values
        // of this call even if newer progress arrives before the main thread runs it.
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyProgressRunnable(this, listener, task, downloaded, total));
        }
    }

    @Override
    public void onMessage(DownloadTask task, String message) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyMessageRunnable(this, listener, task, message));
        }
    }

    /**
     * All listeners are handed the same error instance.
     */
    @Override
    public void onResult(DownloadTask task, DownloadError error) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyResultRunnable(this, listener, task, error));
        }
    }

    @Override
    public void onPrepare(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyPrepareRunnable(this, listener, task));
        }
    }

    @Override
    public void onRetry(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            // NotifyRetryRunnable is the class that calls onRetry.
            handler.post(new NotifyRetryRunnable(this, listener, task));
        }
    }

    @Override
    public void onWaiting(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyWaitingRunnable(this, listener, task));
        }
    }

    @Override
    public void onResumed(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            // NotifyResumedRunnable is the class that calls onResumed.
            handler.post(new NotifyResumedRunnable(this, listener, task));
        }
    }

    @Override
    public void onStopped(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            // NotifyStoppedRunnable is the class that calls onStopped.
            handler.post(new NotifyStoppedRunnable(this, listener, task));
        }
    }

    @Override
    public void onPaused(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyPausedRunnable(this, listener, task));
        }
    }

    @Override
    public void onCancelled(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyCancelledRunnable(this, listener, task));
        }
    }

    @Override
    public void onFailed(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyFailedRunnable(this, listener, task));
        }
    }

    @Override
    public void onSuccess(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifySuccessRunnable(this, listener, task));
        }
    }

    @Override
    public void onFinished(DownloadTask task) {
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyFinishedRunnable(this, listener, task));
        }
    }

    @Override
    public void onRemoved(DownloadTask task) {
        // A listener that removes itself inside its callback still receives any events already
        // queued for it.
        for (DownloadListener listener : listeners) {
            handler.post(new NotifyRemovedRunnable(this, listener, task));
        }
    }
}
