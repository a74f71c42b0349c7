/*
 * Turns a JS download request into a DownloadTaskInfo, validates it, and makes it the current task
 * of the shared DownloadController singleton. On the way it pauses an earlier task that has a
 * different URL. When DownloadUtil reports ready, it also registers the controller's listener and
 * enqueues a DownloadTask with AppDownloader. It then refreshes and reads the task's state. For a
 * task in state NONE or PAUSED, it posts a start runnable on mobile data or a resume runnable
 * otherwise, 200 ms later, only when the matching auto-download value is 1. A request that fails
 * validation goes to onInvalidArgs before any controller field is touched.
 */
package actions;

import android.text.TextUtils;

import com.xyxcpl.sdk.view.WebViewWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrevio.base.Strings;
import obrevio.download.AppDownloader;
import obrevio.helper.DownloadUtil;
import obrevio.model.DownloadTaskInfo;
import obrevio.entity.DownloadTask;
import obrevio.util.FileExistenceChecker;
import webview.DownloadController;
import webview.ResumeTaskRunnable;
import webview.StartTaskRunnable;

public class DownloadTaskRunnable implements Runnable {

    public final JsApi callback;
    public final Object request;

    public DownloadTaskRunnable(JsApi callback, Object request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        JSONObject obj = callback.parseArgs(request);
        // parse
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        if (obj != null) {
            try {
                taskInfo.appId = obj.optString("appId", "");
                taskInfo.appName = obj.optString("appName", "");
                taskInfo.appPkg = obj.optString("appPkg", "");
                taskInfo.appUrl = obj.optString("appUrl", "");
                // Only the integer 1 enables unique-file matching; a missing key defaults to 0, so
                // matching stays off.
                taskInfo.fileUniqueOpen = (obj.optInt("fileUniqueOpen", 0) == 1);
                // The list is always created fresh, so it exists even when the JSON array is
                // absent or empty.
                taskInfo.fileUniqueVal = new ArrayList<>();
                JSONArray json = obj.optJSONArray("fileUniqueVal");
                if (json != null && json.length() > 0) {
                    for (int i = 0; i < json.length(); i++) {
                        // Entries are stored lower-cased after toString, so "ABC" is kept as "abc"
                        // and a number 12 as "12".
                        taskInfo.fileUniqueVal.add(json.get(i).toString().toLowerCase());
                    }
                }
                // The six network-policy values default to 0; only wifiAutoDown and
                // nonWifiAutoDown are read below, and only the value 1 enables them.
                taskInfo.wifiAutoDown = obj.optInt("wifiAutoDown", 0);
                taskInfo.nonWifiAutoDown = obj.optInt("nonWifiAutoDown", 0);
                taskInfo.wifiPause = obj.optInt("wifiPause", 0);
                taskInfo.nonWifiPause = obj.optInt("nonWifiPause", 0);
                taskInfo.wifiAutoOpen = obj.optInt("wifiAutoOpen", 0);
                taskInfo.nonWifiAutoOpen = obj.optInt("nonWifiAutoOpen", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // appId, appUrl and appPkg are all required; every other field may stay at its default.
        boolean parsed = (obj != null)
            && !TextUtils.isEmpty(taskInfo.appId)
            && !TextUtils.isEmpty(taskInfo.appUrl)
            && !TextUtils.isEmpty(taskInfo.appPkg);
        if (!parsed) {
            callback.onInvalidArgs();
            return;
        }
        DownloadController downloadController = DownloadController.ControllerHolder.INSTANCE;
        WebViewWrapper wrapper = callback.webViewWrapper;
        // The paused flag and actPage are updated before any readiness check, so the controller
        // points at this page even when the downloader is not ready.
        downloadController.paused = false;
        downloadController.actPage = wrapper;
        DownloadController.DownloadListener listener = downloadController.downloadListener;
        // The listener is added only when the downloader is ready; otherwise this request
        // registers none.
        if (DownloadUtil.isReady()) {
            AppDownloader.getInstance().manager.dispatcher.addListener(listener);
        }
        // pause the previous task when another app is requested
        if (downloadController.taskInfo != null && !downloadController.taskInfo.appUrl.equals(taskInfo.appUrl)) {
            DownloadUtil.pause(downloadController.taskInfo.appUrl);
        }
        downloadController.taskInfo = taskInfo;
        // The task is keyed by URL and tagged with appId, read from the controller's taskInfo,
        // which is now the same object as the local taskInfo.
        DownloadTask task = new DownloadTask(downloadController.taskInfo.appUrl).withId(downloadController.taskInfo.appId);
        task.packageName = downloadController.taskInfo.appPkg;
        // Unique values are applied only when the flag is on and the list has at least one entry.
        if (taskInfo.fileUniqueOpen
            && taskInfo.fileUniqueVal != null && taskInfo.fileUniqueVal.size() > 0) {
            task.setUniqueValues(taskInfo.fileUniqueVal);
        }
        // fileExists is set only when the checker finds the task URL in the wrapper's context; a
        // miss leaves the field unchanged.
        if (FileExistenceChecker.getInstance().check(wrapper.getContext(), Strings.builder("").append(task.url).toString(), false)) {
            task.fileExists = true;
        }
        // addTask
        if (DownloadUtil.isReady()) {
            // Enqueueing is skipped when the downloader is not ready, but the state is still
            // refreshed and read below.
            AppDownloader.getInstance().manager.enqueue(task);
        }
        // The state is refreshed before it is read, so the start or resume choice uses the value
        // from after enqueueing.
        DownloadUtil.refreshState(downloadController.taskInfo.appUrl);
        int curState = DownloadUtil.getState(downloadController.taskInfo.appUrl);
        // Any other state, such as DOWNLOADING, gets no automatic action.
        if (curState == DownloadTask.NONE
            || curState == DownloadTask.PAUSED) {
            // autoStart
            if (DownloadUtil.isMobileNetwork()) {
                // On mobile data only nonWifiAutoDown == 1 allows an automatic start; any other
                // value returns without starting.
                if (downloadController.taskInfo.nonWifiAutoDown != 1) {
                    return;
                }
                // The start runs 200 ms later on the controller's handler, after this method has
                // already returned.
                downloadController.handler.postDelayed(new StartTaskRunnable(downloadController), 200);
            } else {
                if (downloadController.taskInfo.wifiAutoDown != 1) {
                    return;
                }
                // Other networks post the resume runnable, also after 200 ms, gated by
                // wifiAutoDown instead.
                downloadController.handler.postDelayed(new ResumeTaskRunnable(downloadController), 200);
            }
        }
    }
}
