package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import java.util.ArrayList;
import java.util.Map;

public class JsEvalWithArgsRunnable implements Runnable {

    public final DWebView webView;
    public final String script;
    public final Map params;

    public JsEvalWithArgsRunnable(DWebView webView, String script, Map params) {
        this.webView = webView;
        this.script = script;
        this.params = params;
    }

    @Override
    public void run() {
        if (script != null && script.startsWith("javascript:")) {
            DWebView.loadScriptUrl(webView, script, params);
        } else {
            DWebView.setCalls(webView, new ArrayList());
            DWebView.loadPageUrl(webView, script, params);
        }
    }
}
