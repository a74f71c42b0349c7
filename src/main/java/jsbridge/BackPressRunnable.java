/*
 * Stops loading in the host's web view, then calls onBackPressed when the web view's context is an
 * Activity; with any other context, only the stop takes place.
 */
package jsbridge;

import android.app.Activity;
import android.content.Context;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.BuiltInJsObject;

public class BackPressRunnable implements Runnable {

    public final BuiltInJsObject host;

    public BackPressRunnable(BuiltInJsObject host) {
        this.host = host;
    }

    @Override
    public void run() {
        DWebView.stopLoading(host.webView);
        Context context = host.webView.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
