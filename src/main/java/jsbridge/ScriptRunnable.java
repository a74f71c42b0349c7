/*
 * When run, evaluates the stored script in the given DWebView through DWebView's static evaluate
 * helper.
 */
package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

public class ScriptRunnable implements Runnable {

    public final DWebView webView;
    public final String script;

    public ScriptRunnable(DWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        DWebView.evaluate(webView, script);
    }
}
