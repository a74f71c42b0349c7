package webview;

import android.os.Handler;
import android.os.Looper;

import com.xyxcpl.sdk.view.WebViewWrapper;

import obrevio.download.AppDownloader;
import obrevio.entity.DownloadTask;
import obrevio.helper.DownloadUtil;
import obrevio.listener.DownloadError;
import obrevio.model.DownloadTaskInfo;

/**
 * The task wall's download state: the app the page asked for, the page to tell, and the listener
 * that tells it. The page hears `onDownload(appId, state, downloaded, total)` (states as in
 * DownloadTask) through its registered handler.
 */
public class DownloadController {
    public boolean paused;
    public WebViewWrapper actPage;
    public DownloadListener downloadListener = new DownloadListener();
    public DownloadTaskInfo taskInfo;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static class ControllerHolder {
        public static final DownloadController INSTANCE = new DownloadController();
    }

    /** Makes the page's app known to the downloader, with the state its files and database give. */
    public void addTask(String appId, String appUrl) {
        if (DownloadUtil.isReady()) {
            AppDownloader.getInstance().manager.enqueue(new DownloadTask(appUrl).withId(appId));
        }
        DownloadUtil.refreshState(appUrl);
    }

    void report(DownloadTask task, long downloaded, long total) {
        if (actPage != null) {
            actPage.webView.callHandler("onDownload", new Object[]{task.id, task.state, downloaded, total}, null);
        }
    }

    public class DownloadListener implements obrevio.listener.DownloadListener {
        @Override
        public void onStart(DownloadTask task) {
            report(task, task.downloaded, task.total);
        }

        @Override
        public void onProgress(DownloadTask task, long downloaded, long total) {
            report(task, downloaded, total);
        }

        @Override
        public void onResult(DownloadTask task, DownloadError error) {
            report(task, task.downloaded, task.total);
            int autoOpen = taskInfo == null ? 0 : DownloadUtil.isMobileNetwork() ? taskInfo.nonWifiAutoOpen : taskInfo.wifiAutoOpen;
            if (error == null && autoOpen == 1) {
                DownloadUtil.install(AppDownloader.getInstance().context, task.url);
            }
        }
    }
}
