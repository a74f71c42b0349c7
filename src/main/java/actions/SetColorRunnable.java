/*
 * Sets the status bar color of the wrapper's activity from a JS color string, and reports invalid
 * arguments when that fails.
 */
package actions;

import android.graphics.Color;

import org.json.JSONObject;

import obrevio.helper.DownloadUtil;

public class SetColorRunnable implements Runnable {
    public final JsApi callback;
    public final Object request;

    public SetColorRunnable(JsApi callback, Object request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        JSONObject obj = callback.parseArgs(request);
        if (obj != null) {
            String params = obj.optString("color");
            try {
                int color = Color.parseColor(params);
                DownloadUtil.setStatusBarColor(callback.webViewWrapper.getAty(), color);
                return;
            } catch (Exception e) {
            }
        }
        callback.onInvalidArgs();
    }
}
