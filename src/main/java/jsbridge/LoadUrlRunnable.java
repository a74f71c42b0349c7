package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import java.util.ArrayList;

public class LoadUrlRunnable implements Runnable {

    public final DWebView webView;
    public final String url;

    public LoadUrlRunnable(DWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        if (url != null && url.startsWith("javascript:")) {
            DWebView.loadScriptUrl(webView, url);
        } else {
            DWebView.setCalls(webView, new ArrayList());
            DWebView.loadPageUrl(webView, url);
        }
    }
}
