/*
 * Routes a JS response to the ResultCallback registered under its id in the host web view's
 * callbacks, and removes that entry once the response is marked complete.
 */
package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.BuiltInJsObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRunnable implements Runnable {

    public final BuiltInJsObject host;
    public final Object response;

    public ResponseRunnable(BuiltInJsObject host, Object response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public void run() {
        // response must be a JSONObject; the cast sits outside the JSONException catch.
        final JSONObject jsonObject = (JSONObject) response;
        try {
            // Both id and complete are required; if either is missing, getInt or getBoolean
            // throws, and the response is only logged and never delivered.
            int id = jsonObject.getInt("id");
            boolean isComplete = jsonObject.getBoolean("complete");
            ResultCallback handler = host.webView.callbacks.get(id);
            Object data = null;
            // data is optional and stays null when absent, so handlers receive null in that case.
            if (jsonObject.has("data")) {
                data = jsonObject.get("data");
            }
            if (handler != null) {
                handler.onResult(data);
                // An incomplete response keeps the handler registered, so one id can receive
                // several results before the final one.
                if (isComplete) {
                    host.webView.callbacks.remove(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
