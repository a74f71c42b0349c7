package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import java.util.ArrayList;

public class JsEvalRunnable implements Runnable {

    public final DWebView webView;
    public final String script;

    public JsEvalRunnable(DWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        if (script != null && script.startsWith("javascript:")) {
            DWebView.loadScriptUrl(webView, script);
        } else {
            DWebView.setCalls(webView, new ArrayList());
            DWebView.loadPageUrl(webView, script);
        }
    }
}
