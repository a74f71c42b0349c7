/*
 * Bridges a web page to native code. Every method exposed to JavaScript is called on the bridge
 * thread and hands its work to a main-looper handler, so the work runs on the UI thread in the
 * order the calls arrived. The runnables receive this object and reach the shared webViewWrapper
 * through it. Object arguments go through parseArgs. getState is the one call that returns a
 * value: it answers through its responder after refreshing the download state.
 */
package actions;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.xyxcpl.sdk.view.WebViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsResponder;
import obrevio.helper.DownloadUtil;
import obrevio.util.Toaster;

/**
 * The task-wall page's native methods (namespace ""): each posts its runnable to the main thread.
 * Object arguments come as the page's JSON; getState answers asynchronously.
 */
public class JsApi {
    public final WebViewWrapper webViewWrapper;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread one after another, in
     * posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsApi(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    /**
     * A JSONObject argument is returned unchanged; anything else goes through String.valueOf and
     * is parsed. Text that does not parse as a JSON object yields null instead of an exception,
     * and so does a null argument, because it becomes the text "null".
     */
    public JSONObject parseArgs(Object request) {
        if (request instanceof JSONObject) return (JSONObject) request;
        try {
            return new JSONObject(String.valueOf(request));
        } catch (JSONException e) {
            return null;
        }
    }

    public void onInvalidArgs() {
        Toaster.getInstance().show("参数错误", Toast.LENGTH_SHORT);
    }

    @JavascriptInterface
    public void addTask(Object args) {
        handler.post(new AddTaskRunnable(this, args));
    }

    @JavascriptInterface
    public void download(Object args) {
        handler.post(new DownloadTaskRunnable(this, args));
    }

    @JavascriptInterface
    public void pause(Object args) {
        handler.post(new PauseDownloadRunnable(this, args));
    }

    @JavascriptInterface
    public void launchApp(Object packageName) {
        // String.valueOf turns a null argument into the text "null", so the runnable never
        // receives a Java null; openUrl below does the same.
        handler.post(new LaunchAppRunnable(this, String.valueOf(packageName)));
    }

    @JavascriptInterface
    public void openUrl(Object url) {
        handler.post(new OpenUrlRunnable(this, String.valueOf(url)));
    }

    @JavascriptInterface
    public void toast(Object args) {
        JSONObject obj = parseArgs(args);
        // Parsing happens here on the bridge thread, before posting. A missing msg reads as an
        // empty string and a missing duration as 0.
        handler.post(obj == null ? new BlankToastRunnable(this) : new ToastRunnable(this, obj.optString("msg"), obj.optInt("duration")));
    }

    @JavascriptInterface
    public void setColor(Object args) {
        handler.post(new SetColorRunnable(this, args));
    }

    @JavascriptInterface
    public void keepScreenOn(Object args) {
        // The argument is never read, here or in close.
        handler.post(new ActivityFlagRunnable(this));
    }

    @JavascriptInterface
    public void close(Object args) {
        handler.post(new CloseRunnable(this));
    }

    /** Answers the state (as DownloadTask's) of the app at {appUrl}. */
    @JavascriptInterface
    public void getState(Object args, JsResponder responder) {
        JSONObject obj = parseArgs(args);
        // An argument that does not parse queries the empty URL instead of failing.
        String url = obj == null ? "" : obj.optString("appUrl");
        handler.post(() -> {
            // The refresh runs first, on the main thread, so the state sent back next already
            // reflects it.
            DownloadUtil.refreshState(url);
            responder.respond(DownloadUtil.getState(url));
        });
    }
}
