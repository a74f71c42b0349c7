/*
 * Reloads the web view after replacing its call list with a new empty ArrayList.
 */
package jsbridge;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import java.util.ArrayList;

public class ReloadRunnable implements Runnable {

    public final DWebView webView;

    public ReloadRunnable(DWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // The list is replaced before the reload starts.
        DWebView.setCalls(webView, new ArrayList());
        DWebView.superReload(webView);
    }
}
