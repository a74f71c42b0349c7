/*
 * Pauses the download for a JS-supplied appUrl. After checking that appId and appUrl are
 * non-empty, it detaches the shared controller's listener, resets the download queue, pauses that
 * URL and marks the controller paused. Missing or empty arguments go to onInvalidArgs instead.
 */
package actions;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import obrevio.entity.DownloadTask;
import obrevio.helper.DownloadUtil;
import obrevio.util.Toaster;
import webview.DownloadController;

public class PauseDownloadRunnable implements Runnable {
    public final JsApi callback;
    public final Object request;

    public PauseDownloadRunnable(JsApi callback, Object request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        JSONObject obj = callback.parseArgs(request);
        if (obj != null) {
            String appId = obj.optString("appId", "");
            String appUrl = obj.optString("appUrl", "");
            // appId must be present, but only appUrl is used in the steps below.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appUrl)) {
                DownloadController controller = DownloadController.ControllerHolder.INSTANCE;
                DownloadUtil.removeListener(controller.downloadListener);
                DownloadUtil.resetQueue();
                // The state is read before pausing, so the pause toast appears only when the task
                // was downloading at that moment.
                if (DownloadUtil.getState(appUrl) == DownloadTask.DOWNLOADING) {
                    Toaster.getInstance().show("已暂停任务下载", Toast.LENGTH_SHORT);
                }
                DownloadUtil.pause(appUrl);
                // DownloadTaskRunnable sets this flag back to false when the next download request
                // arrives.
                controller.paused = true;
                return;
            }
        }
        callback.onInvalidArgs();
    }
}
