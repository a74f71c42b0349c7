/*
 * Sends data back to the JS function named by callbackId by wrapping it in a code-0 JSON object
 * and evaluating a script on the bridge's web view.
 */
package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import org.json.JSONObject;

public class JsResponder implements Callback {

    public final DWebView.InnerJavascriptInterface bridge;
    public final String callbackId;

    public JsResponder(DWebView.InnerJavascriptInterface bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    public void respond(Object data) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("data", data);
            // A null callbackId sends nothing.
            if (callbackId != null) {
                // For callbackId "cb1" and data 5, the script is
                // cb1({"code":0,"data":5}.data);delete window.cb1, so the function runs once and
                // the global is then removed.
                String script = String.format("%s(%s.data);", callbackId, result.toString());
                script += "delete window." + callbackId;
                bridge.webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
