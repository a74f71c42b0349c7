package jsbridge;

import android.app.Activity;
import android.content.Context;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebView$1;

public class BackPressRunnable implements Runnable {

    public final DWebView$1 host;

    public BackPressRunnable(DWebView$1 host) {
        this.host = host;
    }

    @Override
    public void run() {
        DWebView.e(host.this$0);
        Context context = host.this$0.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
