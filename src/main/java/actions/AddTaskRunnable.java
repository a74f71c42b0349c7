/*
 * Parses the JS request into JSON and, when both appId and appUrl are non-empty, passes them to
 * the shared DownloadController's addTask; any other input is reported through onInvalidArgs.
 */
package actions;

import android.text.TextUtils;

import org.json.JSONObject;

import webview.DownloadController;

public class AddTaskRunnable implements Runnable {
    public final JsApi callback;
    public final Object request;

    public AddTaskRunnable(JsApi callback, Object request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        JSONObject obj = callback.parseArgs(request);
        if (obj != null) {
            String appId = obj.optString("appId", "");
            String appUrl = obj.optString("appUrl", "");
            // The optString defaults turn a missing key into an empty value, so missing and blank
            // fields both fail this check.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appUrl)) {
                DownloadController.ControllerHolder.INSTANCE.addTask(appId, appUrl);
                // Returning here skips onInvalidArgs, which runs for a null parse result or for
                // either field being empty.
                return;
            }
        }
        callback.onInvalidArgs();
    }
}
