package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import java.util.ArrayList;
import java.util.Map;

public class LoadUrlWithHeadersRunnable implements Runnable {

    public final DWebView webView;
    public final String url;
    public final Map headers;

    public LoadUrlWithHeadersRunnable(DWebView webView, String url, Map headers) {
        this.webView = webView;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
        if (url != null && url.startsWith("javascript:")) {
            DWebView.loadScriptUrl(webView, url, headers);
        } else {
            DWebView.setCalls(webView, new ArrayList());
            DWebView.loadPageUrl(webView, url, headers);
        }
    }
}
